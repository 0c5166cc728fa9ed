/*
 * Renders the list of prizes the user has won: product image, name, the activity's required count,
 * winning number, the user's own participation count and award time, then a section that depends
 * on the goods type. Physical goods show an activity number and delivery state. Depending on the
 * address and delivery status, they also show either an add-address button or a tracking link with
 * a confirm-receipt button. Other goods show a redemption number and state. Button taps go back to
 * the host through ItemClick with action 0 (add address), 1 (confirm receipt) or 2 (share) plus
 * the row position.
 */
package com.caldetro.sanqu.crowfunding.mine.ctrl;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.DateUtil;
import com.evreto.util.ListUtils;
import com.evreto.util.StringUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.transportation.view.TransportationActivity;
import com.misavan.appservice.model.product.ModelActivityAwards;
import com.misavan.appservice.model.product.ModelActivityWithPrize;
import com.misavan.appservice.model.product.ModelDeliveryInfo;
import com.misavan.appservice.model.product.ModelGoodsMin;
import com.misavan.webcommon.model.ModelStatus;
import com.misavan.webcommon.model.ModelType;
import com.misavan.webcommon.model.image.ModelHeadIcon;

import java.util.Date;
import java.util.List;

public class RecordLuckyAdapter extends BaseLVAdapter<ModelActivityAwards> {

    /**
     * Receives row actions; only the first constructor sets it.
     */
    private ItemClick itemClick;

    /**
     * Defaults to true. The second constructor can turn it off, and that constructor does not set
     * itemClick.
     */
    private boolean isShowNumber=true;

    public RecordLuckyAdapter(List<ModelActivityAwards> list, int idLayout, ItemClick itemClick) {
        super(list, idLayout);
        this.itemClick=itemClick;
    }
    public RecordLuckyAdapter(List<ModelActivityAwards> list, int idLayout, boolean isShowNumber) {
        super(list, idLayout);
        this.isShowNumber=isShowNumber;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        ImageView img_merchat = (ImageView) ViewHolder.getView(convertView, R.id.img_merchat);
        TextView tv_title = (TextView) ViewHolder.getView(convertView, R.id.tv_title);
        TextView tv_number = (TextView) ViewHolder.getView(convertView, R.id.tv_number);
        TextView tv_need_all = (TextView) ViewHolder.getView(convertView, R.id.tv_need_all);
        TextView tv_luck_number = (TextView) ViewHolder.getView(convertView, R.id.tv_luck_number);
        TextView tv_part_in_number = (TextView) ViewHolder.getView(convertView, R.id.tv_part_in_number);
        TextView tv_date = (TextView) ViewHolder.getView(convertView, R.id.tv_date);
        TextView tv_number_state=(TextView) ViewHolder.getView(convertView, R.id.tv_number_state);
        RelativeLayout view_record_buy_daishouhuo=(RelativeLayout) ViewHolder.getView(convertView, R.id.view_record_buy_daishouhuo);
        TextView tv_content = (TextView) ViewHolder.getView(convertView, R.id.tv_content);
        TextView tv_kuaidizhuizong=(TextView) ViewHolder.getView(convertView, R.id.tv_kuaidizhuizong);
        TextView tv_querenshouhuo=(TextView) ViewHolder.getView(convertView, R.id.tv_querenshouhuo);
        TextView tv_share = (TextView) ViewHolder.getView(convertView, R.id.tv_share);
        // The share listener is attached on every bind, before any data checks, and reports action
        // 2 with this row's final position.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(2,position);
            }
        });
        final ModelActivityAwards modelActivityAwards = list.get(position);
        if(modelActivityAwards!=null) {
            // Banner images are read only when goods exist, and only the first one is shown. With
            // no images, the recycled image view keeps its previous picture.
            List<ModelHeadIcon> modelHeadIcons = modelActivityAwards.getGoods() != null ? modelActivityAwards.getGoods().getBannerImageIcons() : null;
            if (!ListUtils.isEmpty(modelHeadIcons) && modelHeadIcons.size() > 0) {
                ModelHeadIcon head = modelHeadIcons.get(0);
                String icon = head.getIcon();
                // Glide loads in the background and falls back to the default icon when loading
                // fails.
                Glide.with(ApplicationCache.context).load(icon).error(R.mipmap.icon_default).into(img_merchat);
            }
            ModelActivityWithPrize modelActivityWithPrize=modelActivityAwards.getActivity();
            // The four activity texts are set together. Without an activity they keep the recycled
            // row's previous values, and the award time is formatted to milliseconds.
            if(modelActivityWithPrize!=null) {
                tv_need_all.setText("总需：" + modelActivityWithPrize.getPlanTime() + "人次");
                tv_luck_number.setText("幸运号码:" + modelActivityWithPrize.getPrizeBatchNumber());
                tv_part_in_number.setText("本期参与：" + modelActivityAwards.getMyHaveTime() + "人次");
                Date date=modelActivityWithPrize.getPrizeAwardDate();
                String dates=DateUtil.formatDate(date,"yyyy-MM-dd HH:mm:ss.SSS");
                tv_date.setText("揭晓时间：" + dates);
            }
            ModelGoodsMin modelGoodsMin=modelActivityAwards.getGoods();
            if(modelGoodsMin!=null){
                tv_title.setText(modelGoodsMin.getName());
                // When this is false and goods exist, the else branch hides the number, state,
                // share and delivery views.
                if(isShowNumber) {
                    ModelType modelType = modelGoodsMin.getGoodsFormType();
                    if (modelType != null) {
                        ModelDeliveryInfo modelDeliveryInfo = modelActivityAwards.getDeliveryInfo();
                        // Only the type code entity takes the physical goods path; every other
                        // code takes the redemption path.
                        if (modelType.getCode().equals("entity")) {//实物
                            // Physical goods without delivery info or activity get no number, state or
                            // actions in this branch.
                            if(modelDeliveryInfo!=null && modelActivityWithPrize!=null) {
                                tv_number.setText("活动号:" + modelActivityWithPrize.getActivityNo());
                                ModelStatus modelStatuss=modelDeliveryInfo.getDeliveryStatus();
                                // Without a delivery status, the state line is hidden rather than
                                // cleared.
                                if(modelStatuss!=null){
                                    tv_number_state.setText("商品状态:"+modelStatuss.getName());
                                }else{
                                    tv_number_state.setVisibility(View.GONE);
                                }

                                // With an address, the delivery status code chooses the section.
                                // wait.goods shows the logistics text plus the tracking and
                                // confirm buttons, and wait.delivery and completed hide the
                                // section. Any other code leaves the section as the recycled row
                                // had it.
                                if (modelActivityWithPrize.isWithAddress()) {
                                    ModelStatus modelStatus = modelDeliveryInfo.getDeliveryStatus();
                                    if (modelStatus != null) {
                                        if (modelStatus.getCode().equals("wait.delivery")) {
                                            view_record_buy_daishouhuo.setVisibility(View.GONE);
                                        } else if (modelStatus.getCode().equals("wait.goods")) {
                                            view_record_buy_daishouhuo.setVisibility(View.VISIBLE);
                                            // Builds the logistics text: first the tracking number
                                            // line, then, on a new line, the courier name when one
                                            // exists. A number with a named courier gives two
                                            // lines.
                                            StringBuilder wuliu = new StringBuilder();
                                            String wuliuNo = modelDeliveryInfo.getDeliveryNo();
                                            if (StringUtils.isNotBlank(wuliuNo)) {
                                                wuliu.append("物流单号：" + wuliuNo);
                                            } else {
                                                wuliu.append("物流单号：" + wuliuNo);
                                            }
                                            if (modelDeliveryInfo.getDeliveryType() != null) {
                                                if (StringUtils.isNotBlank(modelDeliveryInfo.getDeliveryType().getName())) {
                                                    wuliu.append("\n快递:" + modelDeliveryInfo.getDeliveryType().getName());
                                                }
                                            }
                                            tv_content.setVisibility(View.VISIBLE);
                                            tv_content.setText(wuliu.toString());
                                            tv_kuaidizhuizong.setText("快递追踪");
                                            tv_kuaidizhuizong.setVisibility(View.VISIBLE);
                                            // Opens the tracking screen with these extras: the
                                            // activity id as orderId, the fixed order type
                                            // activity, the goods object, the courier code as
                                            // shipperCode when known, and the tracking number as
                                            // logisticCode.
                                            tv_kuaidizhuizong.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(ApplicationCache.context, TransportationActivity.class);
                                                    intent.putExtra("orderId", modelActivityAwards.getActivity().getActivityId());
                                                    intent.putExtra("orderTypeCode", "activity");
                                                    intent.putExtra("goods", modelGoodsMin);
                                                    if (modelDeliveryInfo.getDeliveryType() != null) {
                                                        intent.putExtra("shipperCode", modelDeliveryInfo.getDeliveryType().getCode());
                                                    }
                                                    intent.putExtra("logisticCode", modelDeliveryInfo.getDeliveryNo());
                                                    ApplicationCache.context.startActivity(intent);
                                                }
                                            });
                                            tv_querenshouhuo.setText("确认收货");
                                            // Confirming receipt is left to the host through
                                            // action 1.
                                            tv_querenshouhuo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    itemClick.onItemClick(1,position);
                                                }
                                            });
                                        } else if (modelStatus.getCode().equals("completed")) {
                                            view_record_buy_daishouhuo.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // No address yet: the section shows only the add-address
                                    // button, which reports action 0.
                                    tv_content.setVisibility(View.GONE);
                                    view_record_buy_daishouhuo.setVisibility(View.VISIBLE);
                                    tv_kuaidizhuizong.setVisibility(View.GONE);
                                    tv_querenshouhuo.setText("添加收货地址");
                                    tv_querenshouhuo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            itemClick.onItemClick(0,position);
                                        }
                                    });
                                }
                            }
                        } else {
                            // Non-physical goods: the delivery section is hidden, and the
                            // redemption number comes from the activity, or is empty without one.
                            // The redemption state is set only when the delivery info has a
                            // status.
                            view_record_buy_daishouhuo.setVisibility(View.GONE);
                            tv_number.setText("核销号："+(modelActivityWithPrize!=null ? modelActivityWithPrize.getActivityNo() : ""));
                            if(modelDeliveryInfo!=null && modelDeliveryInfo.getDeliveryStatus()!=null){
                                tv_number_state.setText("核销状态："+modelDeliveryInfo.getDeliveryStatus().getName());
                            }
                        }
                    }
                }else{
                    // The number, state, share and delivery views are all hidden for this row.
                    tv_number.setVisibility(View.GONE);
                    tv_number_state.setVisibility(View.GONE);
                    tv_share.setVisibility(View.GONE);
                    view_record_buy_daishouhuo.setVisibility(View.GONE);

                }
            }
        }


        return convertView;
    }
    /**
     * Callback for the row buttons; action 0 is add address, 1 confirm receipt and 2 share, and
     * position is the row's list index.
     */
    public interface ItemClick{
        void onItemClick(int action, int position);
    }


}
