/*
 * Shows one lottery record's calculation details. The goods name and period number come from the
 * ModelActivityRecord passed in the Intent, and a server request then fetches the per-entry
 * details for that activity: for the current user, or for another user when a non-zero userId
 * extra is given. praseJson receives the reply through netHandler, fills the grid with one cell
 * per detail and shows the summed participation count. The title bar's share button opens a share
 * popup anchored on ll_all.
 */
package com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.gridview.GridViewWithLine;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.ListUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.ctrl.ItemClick;
import com.caldetro.sanqu.crowfunding.mine.model.server.MineServer;
import com.caldetro.sanqu.crowfunding.mine.view.question.view.BaseQuestionActivity;
import com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.ctrl.RecordTreasureDetailAdapter;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.caldetro.sanqu.crowfunding.utils.PopwindowCtrl;
import com.misavan.appservice.model.product.ModelActivityRecord;
import com.misavan.appservice.model.product.ModelActivityRecordDetail;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.List;

/**
 * 抽奖记录详情
 */
public class RecordTreasureDetailActivity extends BaseActivity {

    /**
     * Used only as the anchor for the share popup; it is looked up in initView, after the request
     * has been sent.
     */
    private LinearLayout ll_all;
    private ModelActivityRecord modelActivityRecord;
    /**
     * Stays 0 when the record or its activity is missing from the Intent, and is sent to the
     * server as 0 in that case.
     */
    private long activityId = 0;
    private MineServer mineServer = new MineServer();


    /**
     * Boxed from getLongExtra with a default of 0, so after getData it always holds a value.
     */
    private Long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_record_treasure_detail);
        // getData runs before initView, so the request is already sent before the title bar and
        // ll_all are set up.
        getData();
        initView();
    }

    private void getData() {
        modelActivityRecord = (ModelActivityRecord) getIntent().getSerializableExtra("modelActivityRecord");
        userId = getIntent().getLongExtra("userId", 0);
        if (modelActivityRecord != null) {
            if (modelActivityRecord.getGoods() != null) {
                setText(R.id.tv_name, modelActivityRecord.getGoods().getName());
            }
            if (modelActivityRecord.getActivity() != null) {
                activityId = modelActivityRecord.getActivity().getActivityId();
                setText(R.id.tv_number, "期号：" + modelActivityRecord.getActivity().getActivityNo());
            }
        }
        getServerData();
    }


    private void getServerData() {
        showProgressDialog();
        // a non-zero userId means another user's record
        if (userId != null && userId != 0) {
            mineServer.getOtherCountListServer(netHandler, activityId, userId);
        } else {
            mineServer.getCountListServer(netHandler, activityId);
        }
    }

    @Override
    protected void praseJson(int reqId, String json) {
        // Both request ids carry the same list shape, so the current-user and other-user replies
        // share one path. The progress dialog is dismissed only for these ids. A null result or an
        // empty list shows the same failure toast and leaves the grid untouched.
        switch (reqId) {
            case NetReqId.ID_MINE_COUNT_DETAIL:
            case NetReqId.ID_MINE_COUNT_DETAIL_OTHER:
                dismissProgressDialog();
                ModelJsonResult modelJsonResult = ModelJsonResult.fromJson(json);
                if (modelJsonResult != null) {
                    List<ModelActivityRecordDetail> modelActivityRecordDetails = modelJsonResult.getResult(List.class, ModelActivityRecordDetail.class);
                    if (modelActivityRecordDetails != null && modelActivityRecordDetails.size() > 0) {
                        initGridView(modelActivityRecordDetails);
                        initContentNumberView(modelActivityRecordDetails);
                    } else {
                        ToastUtils.showToast("获取计算详情失败");
                    }
                } else {
                    ToastUtils.showToast("获取计算详情失败");
                }
                break;
        }
    }

    /**
     * Adds up getTimes over all details. For example, details with times 2, 3 and 5 give 10, shown
     * as "我参与：10人次…". An empty list would show 0, but praseJson calls this only with a non-empty
     * list.
     */
    private void initContentNumberView(List<ModelActivityRecordDetail> modelActivityRecordDetails) {
        int numerAll = 0;
        if (!ListUtils.isEmpty(modelActivityRecordDetails)) {
            for (int i = 0; i < modelActivityRecordDetails.size(); i++) {
                ModelActivityRecordDetail modelActivityRecordDetail = modelActivityRecordDetails.get(i);
                numerAll += modelActivityRecordDetail.getTimes();
            }
        }
        setText(R.id.tv_content, "我参与：" + numerAll + "人次，以下是抽奖记录");

    }


    private void initView() {
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        initTopView();
    }

    private void initTopView() {
        PageTopView pageTopView = (PageTopView) findViewById(R.id.pt);
        pageTopView.initTop("抽奖详情", R.mipmap.ic_share_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever position the share popup reports, the click opens BaseQuestionActivity.
                PopwindowCtrl.showSharePopupWindow(RecordTreasureDetailActivity.this, ll_all, new ItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        openActivty(BaseQuestionActivity.class);
                    }
                });
            }
        });
    }

    private void initGridView(List<ModelActivityRecordDetail> modelActivityRecordDetails) {

        GridViewWithLine gv_title = (GridViewWithLine) findViewById(R.id.gv_title);
        // Each cell is built from its detail plus modelActivityRecord, which is null if the Intent
        // carried none.
        RecordTreasureDetailAdapter recordTreasureDetailAdapter = new RecordTreasureDetailAdapter(modelActivityRecordDetails, R.layout.adapter_record_treasure_detail, modelActivityRecord);
        gv_title.setAdapter(recordTreasureDetailAdapter);
    }


}
