/*
 * Shows one won-prize record per list row in a ListView, filling a row layout from a
 * ModelActivityAwards entry. The row shows the goods' first banner image and name, and the prize
 * fields of the linked activity. A flag chosen at construction decides whether the activity number
 * line is written.
 */
package com.caldetro.sanqu.crowfunding.luckyrecord.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.DateUtil;
import com.evreto.util.ListUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.product.ModelActivityAwards;
import com.misavan.appservice.model.product.ModelActivityWithPrize;
import com.misavan.appservice.model.product.ModelGoodsMin;
import com.misavan.webcommon.model.image.ModelHeadIcon;

import java.util.List;

public class RecordLuckyAdapter extends BaseLVAdapter<ModelActivityAwards> {
    /**
     * Starts true, so the two-argument constructor always shows the activity number; only the
     * three-argument form can turn it off.
     */
    private boolean isShowNumber = true;

    public RecordLuckyAdapter(List<ModelActivityAwards> data, int idLayout) {
        super(data, idLayout);
    }

    public RecordLuckyAdapter(List<ModelActivityAwards> data, int idLayout, boolean isShowNumber) {
        super(data, idLayout);
        this.isShowNumber = isShowNumber;

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Views are looked up by id inside convertView, so the layout given to the constructor
        // must contain all seven ids.
        ImageView img_merchat = (ImageView) ViewHolder.getView(convertView, R.id.img_merchat);
        TextView tv_title = (TextView) ViewHolder.getView(convertView, R.id.tv_title);
        TextView tv_number = (TextView) ViewHolder.getView(convertView, R.id.tv_number);
        TextView tv_time = (TextView) ViewHolder.getView(convertView, R.id.tv_time);
        TextView tv_buy_number = (TextView) ViewHolder.getView(convertView, R.id.tv_buy_number);
        TextView tv_luck_number = (TextView) ViewHolder.getView(convertView, R.id.tv_luck_number);
        TextView tv_number_state = (TextView) ViewHolder.getView(convertView, R.id.tv_number_state);

        // A null entry skips all setters, so the row keeps whatever its views already show.
        ModelActivityAwards modelActivityAwards = list.get(position);

        if (modelActivityAwards != null) {
            List<ModelHeadIcon> modelHeadIcons = modelActivityAwards.getGoods().getBannerImageIcons();

            // Only the first banner image is loaded; with no images the ImageView is not touched.
            if (!ListUtils.isEmpty(modelHeadIcons) && modelHeadIcons.size() > 0) {
                String icon = modelHeadIcons.get(0).getIcon();
                // If the image fails to load, Glide shows the default icon in its place.
                Glide.with(ApplicationCache.context).load(icon).error(R.mipmap.icon_default).into(img_merchat);
            }

            ModelGoodsMin modelGoodsMin = modelActivityAwards.getGoods();
            if (modelActivityAwards != null) {
                tv_title.setText(modelGoodsMin.getName());
            }

            ModelActivityWithPrize modelActivityWithPrize = modelActivityAwards.getActivity();
            if (modelActivityWithPrize != null) {
                // With the flag off, tv_number is never written.
                if (isShowNumber) {
                    tv_number.setText("核销号：" + modelActivityWithPrize.getActivityNo());
                    tv_number_state.setText("核销状态：未核销");
                }
                // These lines run whenever the activity is present, whatever the flag says.
                tv_number_state.setText("总需：" + modelActivityWithPrize.getPlanTime() + "人次");
                tv_luck_number.setText("幸运号码:" + modelActivityWithPrize.getPrizeBatchNumber());
                tv_buy_number.setText("本期参与：" + modelActivityAwards.getMyHaveTime() + "人次");
                // The draw time is formatted down to milliseconds, in year-month-day
                // hour:minute:second.millis order.
                String dates = DateUtil.formatDate(modelActivityWithPrize.getPrizeAwardDate(), "yyyy-MM-dd HH:mm:ss.SSS");
                tv_time.setText("揭晓时间：" + dates);
            }
        }
        return convertView;
    }
}
