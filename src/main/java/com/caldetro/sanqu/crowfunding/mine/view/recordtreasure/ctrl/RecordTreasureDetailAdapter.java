/*
 * Lists the participation entries of one activity record. Each row shows the entry's creation time
 * to the millisecond and its count of times. Its link opens RecordTreasureNumberDetailActivity,
 * passing both that entry and the record given to the constructor. With the two-argument
 * constructor the record stays null, and that extra is put as null.
 */
package com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.ctrl;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.DateUtil;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.view.RecordTreasureNumberDetailActivity;
import com.misavan.appservice.model.product.ModelActivityRecord;
import com.misavan.appservice.model.product.ModelActivityRecordDetail;

import java.util.List;

public class RecordTreasureDetailAdapter extends BaseLVAdapter<ModelActivityRecordDetail> {

    /**
     * Only used as an extra for the number-detail screen; it is not shown in the row.
     */
    private ModelActivityRecord modelActivityRecord = null;

    public RecordTreasureDetailAdapter(List<ModelActivityRecordDetail> list, int idLayout) {
        super(list, idLayout);
    }

    public RecordTreasureDetailAdapter(List<ModelActivityRecordDetail> list, int idLayout, ModelActivityRecord modelActivityRecord) {
        super(list, idLayout);
        this.modelActivityRecord = modelActivityRecord;
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        //查看号码
        TextView tv_check_number = ViewHolder.getView(convertView,R.id.tv_check_number);
        //日期
        TextView tv_date = ViewHolder.getView(convertView, R.id.tv_date);
        //参与人次个数
        TextView tv_number = ViewHolder.getView(convertView, R.id.tv_number);


        final ModelActivityRecordDetail modelActivityRecordDetail = list.get(position);

        if (modelActivityRecordDetail != null) {
            // Formats with millisecond precision, giving text like "2020-01-02 03:04:05.678".
            String date = DateUtil.formatDate(modelActivityRecordDetail.getCreateDate(), "yyyy-MM-dd HH:mm:ss.SSS");
            tv_date.setText(date);

            // The entry's count of times, for example 5 gives "5人次".
            tv_number.setText(modelActivityRecordDetail.getTimes()+"人次");
        }

        // Set even when the entry is null, in which case the number-detail screen gets a null
        // entry extra.
        tv_check_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApplicationCache.context, RecordTreasureNumberDetailActivity.class);
                intent.putExtra("modelActivityRecordDetail", modelActivityRecordDetail);
                intent.putExtra("modelActivityRecord", modelActivityRecord);
                ApplicationCache.context.startActivity(intent);
            }
        });




        return convertView;
    }


}
