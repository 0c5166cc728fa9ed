/*
 * Binds each row of a purchase-order list. It shows the creation time, the status name, and the
 * image, name, unit price and quantity of the order's first goods item, then reveals at most one
 * of three action panels, chosen by the order's status code. The payment panel builds a
 * ResultOrderPay and opens OrderPayActivity. The shipping panel shows delivery details and opens
 * TransportationActivity. Confirm-receipt taps go to the owner's OnItemClick, and tapping the row
 * body opens the first item's detail screen. Rows are recycled, so panel visibility is set again
 * on every bind.
 */
package com.caldetro.sanqu.crowfunding.mine.view.recordbuy.ctrl;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.DateUtil;
import com.evreto.util.ListUtils;
import com.evreto.util.StringUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.MerchartDetailActiivty;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultOrderPay;
import com.caldetro.sanqu.crowfunding.shopcar.view.OrderPayActivity;
import com.caldetro.sanqu.crowfunding.transportation.view.TransportationActivity;
import com.misavan.appservice.model.product.ModelGoodsMin;
import com.misavan.appservice.model.product.ModelOrderGoodsSimple;
import com.misavan.appservice.model.product.ModelOrderSimple;
import com.misavan.webcommon.model.ModelStatus;
import com.misavan.webcommon.model.ModelType;
import com.misavan.webcommon.model.image.ModelHeadIcon;

import java.util.Date;
import java.util.List;

public class RecordBuyAdapter extends BaseLVAdapter<ModelOrderSimple> {
    /**
     * The panel of the row being bound: each row sets it from its status code, 0 (no panel) for a
     * null status or another code.
     */
    private int kind;
    private OnItemClick itemClick;

    /**
     * The list and row layout id go to BaseLVAdapter. itemClick is the owner callback that
     * receives confirm-receipt taps for any row.
     */
    public RecordBuyAdapter(List<ModelOrderSimple> list, int idLayout, int kind, OnItemClick itemClick) {
        super(list, idLayout);
        this.kind = kind;
        this.itemClick = itemClick;
    }


    /**
     * Child views are looked up through ViewHolder.getView on the recycled convertView, and the
     * same view is returned. The confirm-receipt listener is attached before the null check, so it
     * is set even when the order at this position is null.
     */
    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        TextView tv_date = ViewHolder.getView(convertView, R.id.tv_date);
        TextView tv_state = ViewHolder.getView(convertView, R.id.tv_state);
        ImageView img_head_photo = ViewHolder.getView(convertView, R.id.img_head_photo);
        TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
        TextView tv_money_top = ViewHolder.getView(convertView, R.id.tv_money_top);
        TextView tv_part_number = ViewHolder.getView(convertView, R.id.tv_part_number);
        LinearLayout ll_all = ViewHolder.getView(convertView, R.id.ll_all);
        TextView tv_ordername = ViewHolder.getView(convertView, R.id.tv_ordername);
        //        先付款显示的布局
        View view_record_buy_daifukuan = ViewHolder.getView(convertView, R.id.view_record_buy_daifukuan);
        TextView tv_money = ViewHolder.getView(convertView, R.id.tv_money);
        Button btn_fukuan = ViewHolder.getView(convertView, R.id.btn_fukuan);
        //        待发货的布局
        View view_record_buy_daifahuo = ViewHolder.getView(convertView, R.id.view_record_buy_daifahuo);
        TextView tv_money_daifahuo = ViewHolder.getView(convertView, R.id.tv_money_daifahuo);
        //        待收货的布局
        View view_record_buy_daishouhuo = ViewHolder.getView(convertView, R.id.view_record_buy_daishouhuo);
        TextView tv_content = ViewHolder.getView(convertView, R.id.tv_content);
        TextView tv_kuaidizhuizong = ViewHolder.getView(convertView, R.id.tv_kuaidizhuizong);
        TextView tv_querenshouhuo = ViewHolder.getView(convertView, R.id.tv_querenshouhuo);
        tv_querenshouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(0, position);
            }
        });
        // A null order skips all of the binding below, and the row view is returned unchanged.
        final ModelOrderSimple modelOrderSimple = list.get(position);
        if (modelOrderSimple != null) {
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first goods item is used. With an empty goods list or a null goods
                    // object, the tap does nothing.
                    if (!ListUtils.isEmpty(modelOrderSimple.getOrderGoodsList())) {

                        if (modelOrderSimple.getOrderGoodsList().get(0).getGoods() != null) {
                            Intent intent = new Intent(ApplicationCache.context, MerchartDetailActiivty.class);
                            intent.putExtra("goods_id", modelOrderSimple.getOrderGoodsList().get(0).getGoods().getGoodsId());
                            intent.putExtra("is_from_activity", false);
                            ApplicationCache.context.startActivity(intent);
                        }
                    }
                }
            });
            Date date = modelOrderSimple.getCreateDate();
            // The pattern keeps millisecond precision in the displayed creation time.
            String str_date = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss.SSS");
            tv_date.setText(str_date);
            String state = "";
            // kind is reset on every bind so that the previous row's value cannot leak in. A null
            // status leaves it at 0, and the final else branch then hides all three panels.
            kind = 0;
            ModelStatus modelStatus = modelOrderSimple.getOrderStatus();
            if (modelStatus != null) {
                String code = modelStatus.getCode();
                // Each status code maps to one panel number. "completed" gives 4, which has no
                // panel of its own and also falls into the hide-all else branch.
                if (code.equals("wait.payment")) {
                    kind = 1;
                } else if (code.equals("wait.delivery")) {
                    kind = 2;
                } else if (code.equals("wait.goods")) {
                    kind = 3;
                } else if (code.equals("completed")) {
                    kind = 4;
                }
                // The label shows the status name rather than its code. A null status leaves the
                // label empty.
                state = modelStatus.getName();
            }
            tv_state.setText(state);

            List<ModelOrderGoodsSimple> modelOrderGoodsSimples = modelOrderSimple.getOrderGoodsList();
            ModelGoodsMin modelGoodsMin = null;
            if (!ListUtils.isEmpty(modelOrderGoodsSimples)) {
                ModelOrderGoodsSimple modelOrderGoodsSimple = modelOrderGoodsSimples.get(0);
                if (modelOrderGoodsSimple != null) {
                    modelGoodsMin = modelOrderGoodsSimple.getGoods();
                    if (modelGoodsMin != null) {
                        ModelType modelType = modelGoodsMin.getGoodsFormType();

                        if (modelType != null) {
                            // A goods form type code of "entity" labels the order number one way,
                            // and any other code labels it the other way. A null form type leaves
                            // tv_ordername as the recycled view last had it.
                            if (modelType.getCode().equals("entity")) {
                                tv_ordername.setText("订单号:" + modelOrderSimple.getOrderNo());
                            } else {
                                tv_ordername.setText("核销号:" + modelOrderSimple.getOrderNo());
                            }
                        }
                        // Hiding all three panels here clears any panel left over from a recycled
                        // row before the status branch below reveals the right one.
                        view_record_buy_daifukuan.setVisibility(View.GONE);
                        view_record_buy_daifahuo.setVisibility(View.GONE);
                        view_record_buy_daishouhuo.setVisibility(View.GONE);

                        // Only the first icon is shown; with no banner icons the default one is.
                        String icon = ListUtils.isEmpty(modelGoodsMin.getBannerImageIcons()) ? null : modelGoodsMin.getBannerImageIcons().get(0).getIcon();
                        //        显示图片
                        Glide.with(ApplicationCache.context).load(icon).error(R.mipmap.icon_default).into(img_head_photo);
                        tv_title.setText(modelGoodsMin.getName());
                        // The price is joined into the label as it is, with no number formatting.
                        tv_money_top.setText("单价：" + "￥" + modelGoodsMin.getCurrentPrice() + "元");
                        tv_part_number.setText("数量：" + modelOrderGoodsSimple.getNumber() + "件");
                    }
                }
            }

            // kind 1, waiting for payment, shows only the payment panel with the order's payment
            // price.
            if (kind == 1) {
                view_record_buy_daifukuan.setVisibility(View.VISIBLE);
                view_record_buy_daifahuo.setVisibility(View.GONE);
                view_record_buy_daishouhuo.setVisibility(View.GONE);
                tv_money.setText("￥" + modelOrderSimple.getPaymentPrice());
                // The goods are copied into a final local so the anonymous click listener can
                // capture them.
                final ModelGoodsMin finalModelGoodsMin = modelGoodsMin;
                btn_fukuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ApplicationCache.context, OrderPayActivity.class);
                        ResultOrderPay resultOrderPay = new ResultOrderPay();
                        // Both amounts come from the payment price cast to int, so any fractional
                        // part is dropped; for example, 12.9 becomes 12.
                        resultOrderPay.setMoney_all((int) modelOrderSimple.getPaymentPrice());
                        resultOrderPay.setMoney_fact((int) modelOrderSimple.getPaymentPrice());
                        resultOrderPay.setOrderNo(modelOrderSimple.getOrderNo());
                        resultOrderPay.setTitles(finalModelGoodsMin.getName());
                        resultOrderPay.setFromRecord(true);
                        intent.putExtra("resultOrderPay", resultOrderPay);

                        ApplicationCache.context.startActivity(intent);
                    }
                });

            } else if (kind == 2) {
                view_record_buy_daifukuan.setVisibility(View.GONE);
                view_record_buy_daifahuo.setVisibility(View.VISIBLE);
                view_record_buy_daishouhuo.setVisibility(View.GONE);
                // kind 2, waiting for delivery, shows only the delivery panel with the payment
                // price.
                tv_money_daifahuo.setText("￥" + modelOrderSimple.getPaymentPrice());

            } else if (kind == 3) {
                // kind 3, waiting for goods, shows only the receipt panel with the delivery text,
                // the tracking link and the confirm button.
                view_record_buy_daifukuan.setVisibility(View.GONE);
                view_record_buy_daifahuo.setVisibility(View.GONE);
                view_record_buy_daishouhuo.setVisibility(View.VISIBLE);

                // 配送类型
                String content = "快递:" + (modelOrderSimple.getDeliveryType() != null
                        ? modelOrderSimple.getDeliveryType().getName() : "") + "\n";
                if (modelOrderSimple.getDeliveryType() != null) {
                    content += "单号：" + modelOrderSimple.getDeliveryNo();
                } else {
                    content += "单号：" + "暂无";
                }
                tv_content.setText(content);

                view_record_buy_daishouhuo.setVisibility(View.VISIBLE);
                // The tracking text always starts with the delivery number. The courier name is
                // added on a second line only when the delivery type exists and its name is not
                // blank.
                StringBuilder wuliu = new StringBuilder();
                String wuliuNo = modelOrderSimple.getDeliveryNo();
                if (StringUtils.isNotBlank(wuliuNo)) {
                    wuliu.append("物流单号：" + wuliuNo);
                } else {
                    wuliu.append("物流单号：" + wuliuNo);
                }
                if (modelOrderSimple.getDeliveryType() != null &&
                        StringUtils.isNotBlank(modelOrderSimple.getDeliveryType().getName())) {
                    wuliu.append("\n快递:" + modelOrderSimple.getDeliveryType().getName());
                }
                tv_content.setVisibility(View.VISIBLE);
                // This text replaces the content set just above, so the tracking-number text is
                // what the row ends up showing.
                tv_content.setText(wuliu.toString());
                tv_kuaidizhuizong.setText("快递追踪");
                tv_kuaidizhuizong.setVisibility(View.VISIBLE);
                tv_kuaidizhuizong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The tracking screen receives the order id, the fixed order type code
                        // "activity", a small goods summary, the shipper code when a delivery type
                        // exists, and the delivery number.
                        Intent intent = new Intent(ApplicationCache.context, TransportationActivity.class);

                        intent.putExtra("orderId", modelOrderSimple.getOrderId());
                        intent.putExtra("orderTypeCode", "activity");
                        modelOrderSimple.getOrderGoodsList().get(0);
                        ModelGoodsMin goods = new ModelGoodsMin();
                        if (modelOrderSimple.getOrderGoodsList() != null &&
                                modelOrderSimple.getOrderGoodsList().get(0) != null) {
                            // The summary carries the order's payment price, cast to int, as its
                            // current price, together with the first item's name and banner icons.
                            goods.setCurrentPrice((int) modelOrderSimple.getPaymentPrice());
                            goods.setName(modelOrderSimple.getOrderGoodsList().get(0).getGoods().getName());
                            goods.setBannerImageIcons(modelOrderSimple.getOrderGoodsList().get(0).getGoods().getBannerImageIcons());
                        }
                        intent.putExtra("goods", goods);
                        if (modelOrderSimple.getDeliveryType() != null) {
                            intent.putExtra("shipperCode", modelOrderSimple.getDeliveryType().getCode());
                        }
                        intent.putExtra("logisticCode", modelOrderSimple.getDeliveryNo());
                        ApplicationCache.context.startActivity(intent);
                    }
                });
                // This replaces the listener set at the top with the same action: flag 0 and this
                // row's position are passed to the owner.
                tv_querenshouhuo.setText("确认收货");
                tv_querenshouhuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClick.onItemClick(0, position);
                    }
                });
            } else {
                // kind 0 (no status or an unknown code) and kind 4 (completed) show no action
                // panel.
                view_record_buy_daifukuan.setVisibility(View.GONE);
                view_record_buy_daifahuo.setVisibility(View.GONE);
                view_record_buy_daishouhuo.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Implemented by the list's owner. This adapter only ever sends flag 0, together with the
     * tapped row's position.
     */
    public interface OnItemClick {
        // 返回 0 ,收货  ,
        public void onItemClick(int flag, int postion);
    }
}
