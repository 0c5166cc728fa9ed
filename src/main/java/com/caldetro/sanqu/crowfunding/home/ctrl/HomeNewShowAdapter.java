/*
 * Binds goods with activities to rows that show the first banner image, the goods name and a
 * timer. An activity whose end date has passed shows a fixed "revealed" label. Otherwise the
 * remaining time is formatted by gettCountNumber into a second label. The text is computed once
 * per bind and changes only when the row is bound again.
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
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.product.ModelGoodsWithActivity;
import com.misavan.webcommon.model.image.ModelHeadIcon;

import java.util.List;

public class HomeNewShowAdapter extends BaseLVAdapter<ModelGoodsWithActivity> {

    public HomeNewShowAdapter(List<ModelGoodsWithActivity> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ImageView img_is_new = ViewHolder.getView(convertView, R.id.img_is_new);
        TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
        TextView tv_timer = ViewHolder.getView(convertView, R.id.tv_timer);
        TextView tv_timer_new = ViewHolder.getView(convertView, R.id.tv_timer_new);
        ModelGoodsWithActivity mda = list.get(position);

        if(mda!=null){
            List<ModelHeadIcon> headIcons = mda.getGoods().getBannerImageIcons();
            if(headIcons!=null && headIcons.size()>0){
                ModelHeadIcon headIcon = headIcons.get(0);
                if(headIcon!=null){
                    // Load errors from Glide are caught here, so a failed image request leaves the
                    // row bound without the image.
                    try {
                        Glide.with(ApplicationCache.context).load(headIcon.getIcon()).error(R.mipmap.icon_default).centerCrop().into(img_is_new);
                    }catch (Exception e){}
                }
            }
            tv_title.setText(mda.getGoods().getName());
            long endtime = mda.getActivity().getEndDate().getTime();
            // An activity that ends before now hides the countdown label and shows the fixed text;
            // otherwise the countdown label replaces it.
            if (endtime < System.currentTimeMillis()) {
                tv_timer.setVisibility(View.VISIBLE);
                tv_timer.setText("已揭晓");
                tv_timer_new.setVisibility(View.GONE);
            } else {
                long count = mda.getActivity().getEndDate().getTime() - System.currentTimeMillis();
                tv_timer.setVisibility(View.GONE);
                tv_timer_new.setVisibility(View.VISIBLE);
                gettCountNumber(count, 20, tv_timer_new);

            }
        }
        return convertView;
    }
    /**
     * Formats milliseconds as minutes, seconds and a third field, each padded to two digits and
     * joined by colons. Minutes are taken mod 60, so whole hours never show. The third field is
     * the interval mod counts. With counts 20 it runs from 0 to 19. Example: 125347 ms gives 125
     * s, which is 2 min and 5 s, and 125347 % 20 = 7, so the text is "02:05:07".
     */
    private void gettCountNumber(long timeInterval, long counts, TextView tv_timer_new) {
        StringBuffer buff = new StringBuffer();
        long min = timeInterval / 1000 / 60 % 60;
        if (min >= 0 && min < 10) {
            buff.append("0").append(String.valueOf(min)).append(":");
        } else {
            buff.append(String.valueOf(min)).append(":");
        }
        long sec = timeInterval / 1000 % 60;
        if (sec >= 0 && sec < 10) {
            buff.append("0").append(String.valueOf(sec)).append(":");
        } else {
            buff.append(String.valueOf(sec)).append(":");
        }
        long misec = timeInterval % counts;
        if (misec >= 0 && misec < 10) {
            buff.append("0").append(String.valueOf(misec));
        } else {
            buff.append(String.valueOf(misec));
        }
        tv_timer_new.setText(buff.toString());

    }

}
