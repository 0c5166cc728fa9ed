/*
 * Shows one row per message with its subject and its send time formatted to millisecond precision.
 * It fills the views of the row that the base adapter supplies, and a null message leaves the row
 * unchanged.
 */
package com.caldetro.sanqu.crowfunding.mine.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.util.DateUtil;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.custom.ModelMessageSimple;

import java.util.List;

public class NoticeAdapter extends BaseLVAdapter<ModelMessageSimple> {
    public NoticeAdapter(List<ModelMessageSimple> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
        TextView tv_date = ViewHolder.getView(convertView, R.id.tv_date);
        ModelMessageSimple modelMessageSimple=list.get(position);
        if(modelMessageSimple!=null){
            tv_title.setText(modelMessageSimple.getSubject());
            // DateUtil.formatDate gets the yyyy-MM-dd HH:mm:ss.SSS pattern, the same as the other
            // record lists in this package.
            String date=DateUtil.formatDate(modelMessageSimple.getSendTime(),"yyyy-MM-dd HH:mm:ss.SSS");
            tv_date.setText(date);

        }
        return convertView;
    }
}
