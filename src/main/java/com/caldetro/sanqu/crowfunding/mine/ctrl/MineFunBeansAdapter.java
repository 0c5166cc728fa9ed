/*
 * Fills one list row per reward record with the source type name, the reward value with a plus
 * sign in front and the formatted creation time. The child views are looked up through ViewHolder
 * on the row view that the base adapter supplies.
 */
package com.caldetro.sanqu.crowfunding.mine.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.util.DateUtil;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.product.ModelAuthRewardRecord;
import com.misavan.webcommon.model.ModelType;

import java.util.List;

public class MineFunBeansAdapter extends BaseLVAdapter<ModelAuthRewardRecord> {
    public MineFunBeansAdapter(List<ModelAuthRewardRecord> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        TextView tv_source = ViewHolder.getView(convertView, R.id.tv_source);
        TextView tv_date = ViewHolder.getView(convertView, R.id.tv_date);
        TextView tv_number = ViewHolder.getView(convertView, R.id.tv_number);
        ModelAuthRewardRecord modelAuthRewardRecord=list.get(position);
        if(modelAuthRewardRecord!=null){
            ModelType modelType=modelAuthRewardRecord.getSourceType();
            // Without a source type, the source text keeps whatever the recycled row last showed.
            if(modelType!=null){
                tv_source.setText(modelType.getName());
            }
            // Plain string concatenation, so a reward value of 5 is shown as +5.
            tv_number.setText("+"+modelAuthRewardRecord.getRewardValue());
            // Same millisecond pattern as the other record lists in this package.
            String date= DateUtil.formatDate(modelAuthRewardRecord.getCreateDate(),"yyyy-MM-dd HH:mm:ss.SSS");
            tv_date.setText(date);
        }
        return convertView;
    }
}
