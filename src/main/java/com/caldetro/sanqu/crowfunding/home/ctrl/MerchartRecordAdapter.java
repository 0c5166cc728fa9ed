/*
 * Binds each participation record to a recycled list row: the participant's avatar and nickname
 * from the attached profile, the IP the record was created from, and one line joining the
 * participation count with the creation time. Each row view is found through ViewHolder on the
 * convertView given by the base adapter, and that same view is returned.
 */
package com.caldetro.sanqu.crowfunding.home.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.DateUtil;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.account.ModelProfileMin;
import com.misavan.appservice.model.product.ModelActivityParticipateRecord;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MerchartRecordAdapter extends BaseLVAdapter<ModelActivityParticipateRecord> {

    public MerchartRecordAdapter(List<ModelActivityParticipateRecord> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CircleImageView img_user = ViewHolder.getView(convertView, R.id.img_user);
        TextView tv_name = ViewHolder.getView(convertView, R.id.tv_name);
        TextView tv_ip = ViewHolder.getView(convertView, R.id.tv_ip);
        TextView tv_date_number = ViewHolder.getView(convertView, R.id.tv_date_number);
        ModelActivityParticipateRecord modelActivityRecord = list.get(position);
        if (modelActivityRecord != null) {
            ModelProfileMin modelProfileMin = modelActivityRecord.getProfile();
            // A record without a profile leaves the name and avatar untouched, but the IP and
            // count/date line are still set below.
            if(modelProfileMin!=null){
                if(modelProfileMin.getHeadIcon()!=null) {
                    // The head icon's id is what is loaded; a failed load falls back to the
                    // default user icon.
                    Glide.with(ApplicationCache.context).load(modelProfileMin.getHeadIcon().getId()).error(R.mipmap.ic_default_user).into(img_user);
                }
                tv_name.setText(modelProfileMin.getNickname());
            }
            tv_ip.setText("IP:"+modelActivityRecord.getCreateIp());
            // Millisecond precision is kept in the shown time.
            String date=DateUtil.formatDate(modelActivityRecord.getCreateDate(),"yyyy-MM-dd HH:mm:ss.SSS");
            // The count label ends in two spaces that separate it from the date, e.g. times 3
            // gives the count text for 3 followed by the formatted creation time.
            String number="参与了"+modelActivityRecord.getTimes()+"人次"+"  ";
            tv_date_number.setText(number+date);
        }
        return convertView;
    }
}
