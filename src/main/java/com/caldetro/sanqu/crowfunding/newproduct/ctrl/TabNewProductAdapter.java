/*
 * Binds each ModelGoodsWithActivity in the list to one list row: the first banner image, the goods
 * name, the planned and bought counts, and a status area. The status area takes one of three
 * forms, chosen from the activity. A canceled activity shows a canceled label. Once the end date
 * has passed it shows the revealed label, plus the winner and award time when a prize profile
 * exists. Otherwise the activity is still running and gettCountNumber builds a remaining-time
 * text. Rows whose goods or activity is null are returned without any field set.
 */
package com.caldetro.sanqu.crowfunding.newproduct.ctrl;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.DateUtil;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.product.ModelActivityWithPrize;
import com.misavan.appservice.model.product.ModelGoodsSimple;
import com.misavan.appservice.model.product.ModelGoodsWithActivity;
import com.misavan.webcommon.model.image.ModelHeadIcon;

import java.util.List;

/**
 * The list and row layout id go to BaseLVAdapter; getItemView receives the row view to fill and
 * returns that same view.
 */
public class TabNewProductAdapter extends BaseLVAdapter<ModelGoodsWithActivity> {

    public TabNewProductAdapter(List<ModelGoodsWithActivity> list, int idlayout) {
        super(list, idlayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Most child views are looked up through ViewHolder.getView; tv_timer_new below is found
        // with findViewById on each call.
        ImageView img_new_product = ViewHolder.getView(convertView, R.id.img_new_product);
        ImageView img_is_new = ViewHolder.getView(convertView, R.id.img_is_new);
        TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
        TextView tv_prize_content = ViewHolder.getView(convertView, R.id.tv_prize_content);
        TextView tv_content = ViewHolder.getView(convertView, R.id.tv_content);
        TextView tv_buy_time = ViewHolder.getView(convertView, R.id.tv_buy_time);
        TextView tv_state = ViewHolder.getView(convertView, R.id.tv_state);
        TextView tv_timer_new = (TextView) convertView.findViewById(R.id.tv_timer_new);
        ModelGoodsWithActivity modelGoodsWithActivity = list.get(position);
        if (modelGoodsWithActivity != null) {
            // Both parts must be present, because the text fields below read goods and activity
            // without further null checks.
            if (modelGoodsWithActivity.getGoods() != null && modelGoodsWithActivity.getActivity() != null) {
                List<ModelHeadIcon> modelHeadIcons = modelGoodsWithActivity.getGoods().getBannerImageIcons();
                if (modelHeadIcons != null && modelHeadIcons.size() > 0) {
                    ModelHeadIcon modelHeadIcon = modelHeadIcons.get(0);
                    if (modelHeadIcon != null) {
                        // Only the first banner icon is shown, and if loading fails Glide puts
                        // R.mipmap.icon_default in its place; the load uses the application-wide
                        // context held by ApplicationCache.
                        Glide.with(ApplicationCache.context).load(modelHeadIcon.getIcon()).error(R.mipmap.icon_default).into(img_new_product);//error 加载失败时显示的图片
                    }
                }
                ModelActivityWithPrize modelActivityWithPrize = modelGoodsWithActivity.getActivity();
                ModelGoodsSimple modelGoodsSimple = modelGoodsWithActivity.getGoods();
                tv_title.setText(modelGoodsSimple.getName());
                // Planned and bought person-times are shown as raw numbers after fixed Chinese
                // labels.
                tv_content.setText("共需" + modelGoodsWithActivity.getActivity().getPlanTime() + "人次");
                tv_buy_time.setText("购买" + modelGoodsWithActivity.getActivity().getHaveTime());
                //未取消时，获得结束时间进行比较，
                //如果结束时间小于当前时间，则活动揭晓,否则（大于当前时间），活动还在继续，显示剩余时间
                //(时间戳单位为毫秒，1970 年1 月1 日0 时开始所经过的毫秒数)
                if (modelGoodsWithActivity.getActivity().getProceedStatus().getCode().equals("canceled")) {
                    // A canceled activity shows only the state label, and both the timer and the
                    // winner text are hidden.
                    tv_state.setText("已取消");
                    tv_state.setVisibility(View.VISIBLE);
                    tv_timer_new.setVisibility(View.GONE);
                    tv_prize_content.setVisibility(View.GONE);
                } else {
                    // The end date and System.currentTimeMillis are both milliseconds since the
                    // epoch, so they compare directly; an end time equal to now falls to the
                    // running branch.
                    long endTime = modelActivityWithPrize.getEndDate().getTime();
                    if (endTime < System.currentTimeMillis()) {
                        Log.i("222", System.currentTimeMillis() + "bb" + modelActivityWithPrize.getEndDate().getTime());
                        tv_state.setVisibility(View.VISIBLE);
                        tv_state.setText("已揭晓");
                        tv_timer_new.setVisibility(View.GONE);
                        // Without a prize profile there is no winner to show.
                        tv_prize_content.setVisibility(modelGoodsWithActivity.getActivity().getPrizeProfile() != null ? View.VISIBLE : View.GONE);
                        if (modelGoodsWithActivity.getActivity() != null) {
                            // The award date is formatted as year-month-day hour:minute, but the
                            // text is only set when a prize profile exists.
                            String dateAward = DateUtil.formatDate(modelGoodsWithActivity.getActivity().getPrizeAwardDate(), "yyyy-MM-dd HH:mm");
                            if (modelGoodsWithActivity.getActivity().getPrizeProfile() != null) {
                                tv_prize_content.setText("获奖者：" + modelGoodsWithActivity.getActivity().getPrizeProfile().getNickname() + "\n揭晓时间：" + dateAward);
                            }
                        }
                    } else {  //处于未公开的状态
                        tv_state.setVisibility(View.GONE);
                        tv_prize_content.setVisibility(View.GONE);
                        tv_timer_new.setVisibility(View.VISIBLE);
                        // Remaining milliseconds are taken again from the end date, and 20 is
                        // passed as the divisor for the last segment.
                        long timeInterval = modelActivityWithPrize.getEndDate().getTime() - System.currentTimeMillis();
                        gettCountNumber(timeInterval, 20, tv_timer_new);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * 把剩余时间格式化为 分:秒:余数 并显示
     *
     * @param timeInterval 剩余的毫秒数
     * @param counts       计算最后一段时的除数
     * @param tv_timer_new 显示的控件
     */
    private void gettCountNumber(long timeInterval, long counts, final TextView tv_timer_new) {
        StringBuffer buff = new StringBuffer();

        // For 125345 ms left, min is 125345 / 1000 / 60 % 60 = 2, sec is 125 % 60 = 5 and the last
        // part is 125345 % 20 = 5, giving 02:05:05; minutes wrap at 60, so whole hours are not
        // shown.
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
        // With the divisor of 20 this last part stays within 0 to 19, and like the others it gets
        // a leading zero when below 10.
        long misec = timeInterval % counts;
        if (misec >= 0 && misec < 10) {
            buff.append("0").append(String.valueOf(misec));
        } else {
            buff.append(String.valueOf(misec));
        }
        tv_timer_new.setText(buff.toString());

    }


}
