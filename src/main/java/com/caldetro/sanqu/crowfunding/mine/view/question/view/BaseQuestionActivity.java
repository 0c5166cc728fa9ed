/*
 * Shows the questions of one help category, which the screen that starts it chooses. onCreate
 * reads the category id and title from the intent and sends the list request with a progress
 * dialog showing, then sets the header. praseJson handles the list reply, fills the ListView and
 * makes each item tap open QuestionDetailActivity with the tapped question's domainId. Replies
 * with any other request id are ignored.
 */
package com.caldetro.sanqu.crowfunding.mine.view.question.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.mine.view.question.ctrl.QuestionAdapter;
import com.caldetro.sanqu.crowfunding.mine.view.question.ctrl.QuestionServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.company.ModelCompanyDomainSimple;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.List;

/**
 * 标题：帮助问题
 * 功能：按分类显示帮助问题列表
 */
public class BaseQuestionActivity extends BaseActivity {
    private String title;
    private QuestionServer questionServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_simple_base);
        questionServer = new QuestionServer();
        // getData must run before initView because it fills title, which initTopView puts in the
        // header.
        getData();
        initView();
    }

    private void getData() {
        // Without a categoryId extra the default 0 is sent; the primitive is boxed and never null,
        // so QuestionServer always sets a category id from this screen.
        long categoryId = getIntent().getLongExtra("categoryId", 0l);
        title = getIntent().getStringExtra("title");
        getQuestionListServer(categoryId);
    }

    private void getQuestionListServer(long categoryId) {
        showProgressDialog();
        questionServer.getQuestionListServer(categoryId, netHandler);
    }

    private void initView() {
        initTopView();
    }

    private void initTopView() {
        PageTopView pt = findViewById(R.id.pt);
        pt.initTop(title);
    }

    private void initListView(final List<ModelCompanyDomainSimple> modelCompanyDomainSimples) {
        ListView lv_content = findViewById(R.id.lv_content);
        QuestionAdapter questionAdapter = new QuestionAdapter(modelCompanyDomainSimples, R.layout.adapter_simple_base);
        lv_content.setAdapter(questionAdapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same list backs the adapter and this listener, so position indexes it
                // directly.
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
        if (reqId == NetReqId.ID_QUESTION_LIST) {
            // Dismissed before parsing, so the dialog also closes when the reply cannot be read.
            dismissProgressDialog();
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                List<ModelCompanyDomainSimple> modelCompanyDomainSimples = jsonResult.getResult(List.class, ModelCompanyDomainSimple.class);
                // A null list and an empty list both show the same failure toast and leave the
                // list view without an adapter.
                if (modelCompanyDomainSimples != null && modelCompanyDomainSimples.size() > 0) {
                    initListView(modelCompanyDomainSimples);
                } else {
                    ToastUtils.showToast("获取信息失败");
                }
            } else {
                ToastUtils.showToast("获取信息失败");
            }
        }
    }
}
