/*
 * Shows how one activity's draw result is computed. onCreate reads the activity id from the
 * launching intent, shows a progress dialog, requests the count detail through OrderHomeServer,
 * and then sets up the page header and the collapsible A section. The reply comes back in
 * praseJson. There the dialog is closed and, when a ModelActivityCountDetail parses,
 * initCotentView fills section A, section B, the result number and the record list. When there is
 * no result or no JSON, a failure toast is shown instead.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.os.Bundle;
import android.view.View;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.StringUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.comp.MyListView;
import com.caldetro.sanqu.crowfunding.home.ctrl.CountDetailAdapter;
import com.caldetro.sanqu.crowfunding.home.model.server.OrderHomeServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.product.ModelActivityCountDetail;
import com.misavan.appservice.model.product.ModelActivityRecordCardinal;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.List;

public class CountDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Read from the "activity_id" extra. It stays 0 when the intent has none, and that 0 is still
     * sent to the server.
     */
    private long activityId = 0;
    private OrderHomeServer orderHomeServer = new OrderHomeServer();
    //A区域
    private View view_a;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_count_detail);
        // The request goes out before the views are looked up; the layout is already set, and the
        // reply is only applied in praseJson.
        getData();
        initView();
    }

    private void getData(){
        activityId = getIntent().getLongExtra("activity_id",0);
        showProgressDialog();
        orderHomeServer.getCountDetailServer(netHandler,activityId);

    }

    private void initView(){
        initTopView();
        initAView();
    }

    private void initTopView(){
        PageTopView pt = (PageTopView)findViewById(R.id.pt);
        pt.initTop("计算详情");
    }

    private void initAView(){
        view_a= findViewById(R.id.view_a);
        setListener(R.id.tv_collase_A,this);
    }

    private void initCotentView(ModelActivityCountDetail modelActivityCountDetail){
        if(modelActivityCountDetail!= null){
            String contentA = "截止该商品最后抽奖时间最后50条全站参与记录="+modelActivityCountDetail.getTimeMappingTotalNum();
            setText(R.id.tv_content_A,contentA);

            String openCodeB = modelActivityCountDetail.getOpenCode();
            String openCodeExpectB = modelActivityCountDetail.getExpect();
            // When the open code is blank, the pending text replaces it and the expect value is
            // appended as received. Otherwise the expect is wrapped as a period label, so code
            // "12345" with expect "20" ends in "=12345(第20期)".
            if (StringUtils.isBlank(openCodeB)){
                openCodeB = "正在揭晓...";
            }else{
                openCodeExpectB = "(第" + openCodeExpectB +"期)";
            }
            String contentB = "=最后一期中国福利彩票“老时时彩”的揭晓结果\n=" + openCodeB + openCodeExpectB;
            setText(R.id.tv_content_B,contentB);

            String prizeNumber = modelActivityCountDetail.getPrizeBatchNumber();
            // A blank batch number shows a waiting text in place of the result.
            if (StringUtils.isBlank(prizeNumber)){
                prizeNumber = "等待揭晓";
            }
            setText(R.id.tv_result_number,prizeNumber);

            List<ModelActivityRecordCardinal> modelActivityRecordCardinalist = modelActivityCountDetail.getTimeMappingBodyText();
            // A null or empty record list leaves the list view without an adapter.
            if (modelActivityRecordCardinalist != null && modelActivityRecordCardinalist.size() >0) {
                initListView(modelActivityRecordCardinalist);
            }

        }
    }

    private void initListView(List<ModelActivityRecordCardinal> modelActivityRecordCardinalist){
        MyListView lv_content = (MyListView)findViewById(R.id.lv_content);
        CountDetailAdapter countDetailAdapter = new CountDetailAdapter(modelActivityRecordCardinalist,R.layout.adapter_count_detail);
        lv_content.setAdapter(countDetailAdapter);
    }

    @Override
    protected void praseJson(int reqId, String json) {
        // Other request ids reach this override but are ignored, so the progress dialog is
        // dismissed only for the count-detail reply.
        if (reqId == NetReqId.ID_ORDER_COUNT_DETAIL){
            dismissProgressDialog();
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null){
                ModelActivityCountDetail modelActivityCountDetail = jsonResult.getResult(ModelActivityCountDetail.class);
                if (modelActivityCountDetail != null){
                    initCotentView(modelActivityCountDetail);
                }else{
                    ToastUtils.showToast("获取信息失败");
                }
            }else{
                ToastUtils.showToast("获取信息失败");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_collase_A:
                // Only GONE expands the section; any other state, INVISIBLE included, collapses
                // it.
                if (view_a.getVisibility() == View.GONE){
                    view_a.setVisibility(View.VISIBLE);
                }else{
                    view_a.setVisibility(View.GONE);
                }
                break;
        }
    }
}
