/*
 * Binds each winner record to a list row of a past-draws list. The row shows the winner's avatar,
 * a multi-line block with the nickname, last sign-on IP, user id, issue number, lucky number and
 * participation count, then the prize number and the draw time.
 */
package com.caldetro.sanqu.crowfunding.home.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.DateUtil;
import com.evreto.util.net.StringUtil;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.account.ModelProfileMin;
import com.misavan.appservice.model.product.ModelActivityWithPrize;

import java.util.List;

public class AnnounceHistoryListAdapter extends BaseLVAdapter<ModelActivityWithPrize> {

    public AnnounceHistoryListAdapter(List<ModelActivityWithPrize> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Any exception while binding is caught and ignored, so a row that fails partway is still
        // returned with whatever was set before the failure.
        try {
            ImageView img_winners = ViewHolder.getView(convertView, R.id.img_winners);
            TextView tv_name = ViewHolder.getView(convertView, R.id.tv_name);
            TextView tv_order_number = ViewHolder.getView(convertView, R.id.tv_order_number);
            TextView tv_open_time = ViewHolder.getView(convertView, R.id.tv_open_time);
            ModelActivityWithPrize mda = list.get(position);
            if (mda != null) {
                ModelProfileMin pro = mda.getPrizeProfile();
                if (pro != null) {
                    // The avatar loads only when a head icon exists; the view falls back to the
                    // default user image if the load fails.
                    if(pro.getHeadIcon()!=null){
                    Glide.with(ApplicationCache.context).load(pro.getHeadIcon().getId()).error(R.mipmap.ic_default_user).into(img_winners);
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("获奖者:"+ pro.getNickname());
                    sb.append("\n");
                    // An empty or missing IP shows a placeholder instead of empty parentheses.
                    if(StringUtil.isNotEmpty(pro.getLastSignOnIp())){
                        sb.append("IP:"+"("+pro.getLastSignOnIp()+")");
                    }else{
                        sb.append("IP:(暂无)");
                    }
                    sb.append("\n用户ID:"+pro.getUserId()+"(唯一不变标示)");
                    sb.append("\n期号:"+mda.getActivityNo());
                    sb.append("\n幸运号码:"+mda.getPrizeBatchNumber());
                    sb.append("\n本期参与:"+mda.getJoinTime()+"人次");
                    tv_name.setText(sb.toString());
                }
                // These two lines sit outside the profile check, so the prize number and draw time
                // show even when the winner profile is null.
                tv_order_number.setText("获奖号："+mda.getPrizeBatchNumber());
                String date = DateUtil.formatDate(mda.getPrizeAwardDate(),"yyyy-MM-dd HH:mm:ss.SSS");
                tv_open_time.setText("揭晓时间："+date);
            }
        }catch (Exception e){}
        return convertView;
    }
}
