/*
 * Binds one participation record to a list row. The row shows its creation time to the
 * millisecond, its time-mapping number with a leading minus sign and the participant's nickname.
 */
package com.caldetro.sanqu.crowfunding.home.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.util.DateUtil;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.product.ModelActivityRecordCardinal;

import java.util.Date;
import java.util.List;

public class CountDetailAdapter extends BaseLVAdapter<ModelActivityRecordCardinal> {

    public CountDetailAdapter(List<ModelActivityRecordCardinal> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        TextView tv_date = ViewHolder.getView(convertView, R.id.tv_date);
        TextView tv_number = ViewHolder.getView(convertView, R.id.tv_number);
        TextView tv_name = ViewHolder.getView(convertView, R.id.tv_name);
        ModelActivityRecordCardinal mda = list.get(position);
        if (mda != null) {
            // getCreateTime is a millisecond epoch value, so it is wrapped in a Date before
            // formatting.
            long time = mda.getCreateTime();
            tv_date.setText(DateUtil.formatDate(new Date(time),"yyyy-MM-dd HH:mm:ss.SSS"));
            tv_number.setText("-"+mda.getTimeMappingNum());
            tv_name.setText(mda.getNickname());
        }
        return convertView;
    }
}
