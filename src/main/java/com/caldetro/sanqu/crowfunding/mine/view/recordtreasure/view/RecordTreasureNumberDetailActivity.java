/*
 * Shows the lottery numbers of one participation detail. The batch numbers from the
 * ModelActivityRecordDetail extra are joined into one text, and their count is shown as the number
 * of participations. The goods name and period number come from the ModelActivityRecord extra, and
 * nothing is fetched from the server.
 */
package com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.view;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.evreto.activity.BaseActivity;
import com.evreto.util.ListUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.product.ModelActivityRecord;
import com.misavan.appservice.model.product.ModelActivityRecordDetail;

import java.util.List;

public class RecordTreasureNumberDetailActivity extends BaseActivity {
    private LinearLayout ll_all;

    /**
     * Count of batch numbers; stays 0 when the list is empty or missing.
     */
    private int len = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_record_treasure_number_detail);
        getData();
        setContentData();

        initView();
    }

    private void getData() {
        ModelActivityRecordDetail modelActivityRecordDetail = (ModelActivityRecordDetail) getIntent().getSerializableExtra("modelActivityRecordDetail");
        if (modelActivityRecordDetail != null) {
            List<String> list = modelActivityRecordDetail.getBatchNumbers();
            // Each number is followed by two spaces, so ["A", "B"] becomes "A  B  " with len 2. An
            // empty list still sets both texts and shows 0. A null detail leaves both views as the
            // layout defines them.
            StringBuilder stringBuilder = new StringBuilder();
            if (!ListUtils.isEmpty(list)) {
                len = list.size();
                for (int i = 0; i < len; i++) {
                    stringBuilder.append(list.get(i) + "  ");
                }
            }
            setText(R.id.tv_number_detail, stringBuilder.toString());
            setText(R.id.tv_content, "我参与：" + len + "人次，以下是抽奖记录");
        }
    }

    private void setContentData() {
        ModelActivityRecord modelActivityRecord = (ModelActivityRecord) getIntent().getSerializableExtra("modelActivityRecord");
        // Name and period number are each set only when their part of the record is present.
        if (modelActivityRecord != null) {
            if (modelActivityRecord.getGoods() != null) {
                setText(R.id.tv_name, modelActivityRecord.getGoods().getName());
            }
            if (modelActivityRecord.getActivity() != null) {
                setText(R.id.tv_number,  "期号：" + modelActivityRecord.getActivity().getActivityNo());
            }
        }
    }

    @Override
    protected void praseJson(int reqId, String json) {

    }



    private void initView() {
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        initTopView();
        initContentView();
    }

    private void initTopView() {
        PageTopView pageTopView = (PageTopView) findViewById(R.id.pt);
        pageTopView.initTop("抽奖号码");
    }



    private void initContentView() {
    }

}
