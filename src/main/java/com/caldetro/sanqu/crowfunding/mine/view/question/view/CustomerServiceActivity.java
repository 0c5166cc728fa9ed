/*
 * Runs the customer service screen as a two-step load. onCreate sends the category request. When
 * categories arrive, praseJson requests the question list of the first category and lays all
 * categories out as tags in a FlowLayout, and the later list reply fills the MyListView. Tapping a
 * tag opens BaseQuestionActivity for that category, with its name as the title. Tapping a question
 * opens QuestionDetailActivity with its domainId. Both requests share the progress dialog shown in
 * getQuestionKindServer.
 */
package com.caldetro.sanqu.crowfunding.mine.view.question.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.StringUtils;
import com.evreto.view.flowlayout.FlowLayout;
import com.evreto.view.flowlayout.FlowLayoutUtil;
import com.evreto.view.flowlayout.Tag;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.comp.MyListView;
import com.caldetro.sanqu.crowfunding.mine.view.question.ctrl.QuestionAdapter;
import com.caldetro.sanqu.crowfunding.mine.view.question.ctrl.QuestionServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.company.ModelCompanyDomainCategory;
import com.misavan.appservice.model.company.ModelCompanyDomainSimple;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {
    private QuestionServer questionServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_customer_service);
        questionServer = new QuestionServer();
        getData();
        initView();
    }


    private void getData() {
        getQuestionKindServer(null);
    }

    private void getQuestionKindServer(Long categoryId) {
        // The dialog stays up across both requests: the list reply (110) dismisses it, or the
        // category reply (112) when it brings no category.
        showProgressDialog();
        questionServer.getQuestionKindServer(netHandler);
    }

    @Override
    public void onClick(View v) {
    }

    private void initView() {
        initTopView();

    }

    private void initTopView() {
        PageTopView pt = findViewById(R.id.pt);
        // The header title is fixed here rather than taken from the intent.
        pt.initTop("抽奖客服");
    }


    private void initListView(final List<ModelCompanyDomainSimple> modelCompanyDomainSimples) {
        MyListView lv_content = findViewById(R.id.lv_content);
        QuestionAdapter questionAdapter = new QuestionAdapter(modelCompanyDomainSimples, R.layout.adapter_simple_base);
        lv_content.setAdapter(questionAdapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same list given to the adapter, so a tap maps to the
                // question shown in that row.
                openQuestionDetailActivity(modelCompanyDomainSimples.get(position));
            }
        });
    }

    private void openQuestionDetailActivity(ModelCompanyDomainSimple modelCompanyDomainSimple) {
        Intent intent = new Intent(this, QuestionDetailActivity.class);
        intent.putExtra("domainId", modelCompanyDomainSimple.getDomainId());
        startActivity(intent);
    }

    @Override
    protected void praseJson(int reqId, String json) {
        // This reply answers the request sent from the category branch below, so it holds the
        // first category's questions. If it is empty, the tags still show but the list gets no
        // adapter.
        if (reqId == NetReqId.ID_QUESTION_LIST) {//获取问题列表
            dismissProgressDialog();
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                List<ModelCompanyDomainSimple> modelCompanyDomainSimples = jsonResult.getResult(List.class, ModelCompanyDomainSimple.class);
                if (modelCompanyDomainSimples != null && modelCompanyDomainSimples.size() > 0) {
                    initListView(modelCompanyDomainSimples);
                } else {
                    ToastUtils.showToast("获取信息失败");
                }
            } else {
                ToastUtils.showToast("获取信息失败");
            }
        } else if (reqId == NetReqId.ID_QUESTION_KIND) {//获取分类
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                List<ModelCompanyDomainCategory> modelCompanyDomainCategories = jsonResult.getResult(List.class, ModelCompanyDomainCategory.class);
                if (modelCompanyDomainCategories != null && modelCompanyDomainCategories.size() > 0) {
                    // The first category's questions are loaded up front: with categories 5 and 9
                    // the list for 5 is fetched here, and the dialog is left up for that reply.
                    questionServer.getQuestionListServer(modelCompanyDomainCategories.get(0).getCategoryId(), netHandler);
                    initContentKindView(modelCompanyDomainCategories);
                } else {
                    dismissProgressDialog();
                    ToastUtils.showToast("获取信息失败");
                }
            } else {
                dismissProgressDialog();
                ToastUtils.showToast("获取信息失败");
            }
        }
    }

    private void initContentKindView(List<ModelCompanyDomainCategory> modelCompanyDomainCategories) {
        FlowLayout fl_kind = findViewById(R.id.fl_kind);
        FlowLayoutUtil flowLayoutUtil = new FlowLayoutUtil<>(fl_kind, R.drawable.bg_white_corner_stroke, false);
        flowLayoutUtil.setBgColorPressed(getResources().getColor(R.color.app_theme));
        List<Tag> list = getContentKind(modelCompanyDomainCategories);
        flowLayoutUtil.initFlowLayout(list);
        flowLayoutUtil.setCheckedSingle(true);
        flowLayoutUtil.setOnTagClickListener(new FlowLayoutUtil.OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag) {
                // The tag holds the category id as text in out_id, so openQuestionListActivity
                // parses it back to a long.
                openQuestionListActivity(tag.getOut_id(), tag.getTitle());
            }
        });
    }

    /**
     * Maps each category to a Tag in order: id is the list index, out_id is the category id as
     * text and title is the name. For example, categories (5, "Orders") and (9, "Prizes") become
     * tags (0, "5", "Orders") and (1, "9", "Prizes").
     */
    private List<Tag> getContentKind(List<ModelCompanyDomainCategory> modelCompanyDomainCategories) {
        List<Tag> tags = new ArrayList<>();
        for (int i = 0; i < modelCompanyDomainCategories.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setOut_id(modelCompanyDomainCategories.get(i).getCategoryId() + "");
            tag.setTitle(modelCompanyDomainCategories.get(i).getName());
            tags.add(tag);
        }
        return tags;
    }

    private void openQuestionListActivity(String categratId, String title) {
        Intent intent = new Intent(this, BaseQuestionActivity.class);
        // With a blank id no extra is put, and BaseQuestionActivity then falls back to category 0.
        if (StringUtils.isNotBlank(categratId)) {
            intent.putExtra("categoryId", Long.parseLong(categratId));
        }
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
