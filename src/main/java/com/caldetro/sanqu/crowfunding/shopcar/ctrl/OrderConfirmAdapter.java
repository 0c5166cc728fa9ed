/*
 * Binds order goods to rows for confirming an order: first banner image, name, current price and
 * count, plus three count controls. Tapping the count opens an input dialog capped by stock, minus
 * steps down to a floor of 1, and plus steps up to the stock. Each control reads the current count
 * from the row's text rather than the model. It reports goods id, new count and an add flag
 * through GoodOnItemClick, then writes the new count back to the row, so repeated taps build on
 * what is shown.
 */
package com.caldetro.sanqu.crowfunding.shopcar.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.StringUtils;
import com.evreto.util.viewutils.ViewUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.DialogUtils;
import com.misavan.appservice.model.product.ModelGoodsMin;
import com.misavan.appservice.model.product.ModelOrderGoodsSimple;

import java.util.List;

public class OrderConfirmAdapter extends BaseLVAdapter<ModelOrderGoodsSimple> {
    /**
     * Receives every count change. Each listener calls it directly, so it must be set whenever a
     * row's count controls can be tapped.
     */
    private GoodOnItemClick itemClick;

    /**
     * Only chooses the count label: true shows 数量 (quantity), and false, the default of the
     * three-argument constructor, shows 人次 (participations).
     */
    private boolean isOrderIndict = false;

    public OrderConfirmAdapter(List<ModelOrderGoodsSimple> list, int idLayout, GoodOnItemClick itemClick) {
        super(list, idLayout);
        this.itemClick = itemClick;
    }

    public OrderConfirmAdapter(List<ModelOrderGoodsSimple> list, int idLayout, boolean isOrderIndict, GoodOnItemClick itemClick) {
        super(list, idLayout);
        this.itemClick = itemClick;
        this.isOrderIndict = isOrderIndict;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ImageView img_merchat = ViewHolder.getView(convertView, R.id.img_merchat);
        TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
        TextView tv_price = ViewHolder.getView(convertView, R.id.tv_price);
        TextView tv_number = ViewHolder.getView(convertView, R.id.tv_number);
        TextView tv_info = ViewHolder.getView(convertView, R.id.tv_info);
        TextView tv_type = ViewHolder.getView(convertView, R.id.tv_type);
        TextView tv_minus = ViewHolder.getView(convertView, R.id.tv_minus);
        TextView tv_plus = ViewHolder.getView(convertView, R.id.tv_plus);

        if (isOrderIndict) {
            tv_type.setText("数量");
        } else {
            tv_type.setText("人次");
        }
        // The info line is hidden on every row in this adapter.
        tv_info.setVisibility(View.GONE);
        final ModelOrderGoodsSimple modelOrderGoodsSimple = list.get(position);
        if (modelOrderGoodsSimple != null) {
            ModelGoodsMin goods = modelOrderGoodsSimple.getGoods();
            if (goods != null) {
                //设置头像
                if (goods.getBannerImageIcons() != null && goods.getBannerImageIcons().size() > 0) {
                    Glide.with(ApplicationCache.context).load(goods.getBannerImageIcons().get(0).getIcon()).into(img_merchat);
                }
                tv_title.setText(goods.getName());
            } else {
                // Without goods there is no stock or price to show, so the row is skipped.
                return convertView;
            }

            // Stock is captured at bind time and is the upper limit for both the input dialog and
            // the plus button.
            final int goodStock = modelOrderGoodsSimple.getGoods().getStock();
            final long number = modelOrderGoodsSimple.getNumber();
            tv_number.setText(number + "");
            tv_price.setText("价格：￥" + goods.getCurrentPrice());


            //输入人次数量
            tv_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank count text makes the tap do nothing; otherwise the shown count seeds
                    // the dialog.
                    String content = ViewUtils.getStringOfView(tv_number);
                    if (StringUtils.isNotBlank(content)) {
                        int number = Integer.parseInt(content);
                        DialogUtils.showSureDialog(ApplicationCache.context, number + "", goodStock, new DialogUtils.InputClick() {
                            @Override
                            public void clickSure(String number) {
                                // A confirmed value is reported with isAdd false, whether it is
                                // larger or smaller than the old count.
                                int numberResult = Integer.parseInt(number);
                                itemClick.onItemClick(modelOrderGoodsSimple.getGoods().getGoodsId(), numberResult, false);
                                tv_number.setText(numberResult + "");
                            }
                        });
                    }
                }
            });


            tv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = ViewUtils.getStringOfView(tv_number);
                    if (StringUtils.isNotBlank(content)) {
                        int number = Integer.parseInt(content);
                        // Example: shown 5 reports 4; shown 1 becomes 0, is clamped to 1 with a
                        // toast, and 1 is still reported.
                        number--;
                        int numberfact = number;
                        if (numberfact < 1) {
                            numberfact = 1;
                            ToastUtils.showToast("商品数量不能小于1");
                        }
                        itemClick.onItemClick(modelOrderGoodsSimple.getGoods().getGoodsId(), numberfact, false);
                        tv_number.setText(numberfact + "");
                    }
                }
            });

            tv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = ViewUtils.getStringOfView(tv_number);
                    if (StringUtils.isNotBlank(content)) {
                        int number = Integer.parseInt(content);



                        number++;
                        int numberfact = number;
                        // Example with stock 5: shown 4 reports 5 with isAdd true; shown 5 would
                        // give 6, so only a toast appears and nothing is reported or changed.
                        if (numberfact <= goodStock) {
                            itemClick.onItemClick(modelOrderGoodsSimple.getGoods().getGoodsId(), numberfact, true);
                            tv_number.setText(numberfact + "");
                        } else {
                            ToastUtils.showToast("输入的数量不能大于库存数量");
                        }
                    }

                }
            });
        }
        return convertView;
    }


    /**
     * Callback for count changes: goods id, the new count, and true only when the change came from
     * the plus button.
     */
    public interface GoodOnItemClick {
        void onItemClick(long goodsId, int number, boolean isAdd);
    }


}
