/*
 * Shows one help question in full. onCreate reads domainId from the intent and requests the detail
 * with a progress dialog up. praseJson takes the detail reply, puts the subject in the title view
 * and hands the abstract to WebViewUtils for the WebView. Replies with other ids are ignored.
 */
package com.caldetro.sanqu.crowfunding.mine.view.question.view;

import android.os.Bundle;
import android.webkit.WebView;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.viewutils.WebViewUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.mine.view.question.ctrl.QuestionServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.company.ModelCompanyDomainDetail;
import com.misavan.webcommon.model.ModelJsonResult;

public class QuestionDetailActivity extends BaseActivity {
    private QuestionServer questionServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_question_detail);
        questionServer = new QuestionServer();
        getData();
        initView();
    }

    private void getData() {
        // A missing domainId extra falls back to 0, which is still sent as the request's domain
        // id.
        long domainId = getIntent().getLongExtra("domainId", 0);
        showProgressDialog();
        questionServer.getQuestionDetailServer(domainId, netHandler);
    }

    private void initView() {
        initTopView();
    }

    private void initTopView() {
        ((PageTopView) findViewById(R.id.pt)).initTop("问题详情");
    }

    /**
     * 问题的详情
     *
     * @param modelCompanyDomainDetail
     */
    private void initContentView(ModelCompanyDomainDetail modelCompanyDomainDetail) {
        // initContentView needs a non-null detail; praseJson checks for null before calling it.
        setText(R.id.tv_title, modelCompanyDomainDetail.getSubject());
        WebView webView = findViewById(R.id.wv_content);
        WebViewUtils.loadDataWithHtml(webView, modelCompanyDomainDetail.getDomainAbstract());
    }

    @Override
    protected void praseJson(int reqId, String json) {
        if (reqId == NetReqId.ID_QUESTION_DETAIL) {
            // The dialog closes first, so every outcome of the reply, including an unreadable one,
            // leaves it dismissed.
            dismissProgressDialog();
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                // Here the result is read as a single object, not as a list as on the other
                // question screens.
                ModelCompanyDomainDetail modelCompanyDomainDetail = jsonResult.getResult(ModelCompanyDomainDetail.class);
                if (modelCompanyDomainDetail != null) {
                    initContentView(modelCompanyDomainDetail);
                } else {
                    ToastUtils.showToast("获取信息失败");
                }
            } else {
                ToastUtils.showToast("获取信息失败");
            }
        }
    }
}
