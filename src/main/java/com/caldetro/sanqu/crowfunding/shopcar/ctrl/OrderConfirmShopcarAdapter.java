/*
 * Binds order activity rows for an order view whose layout depends on orderState. State 1 is
 * read-only: the modify controls are hidden and the price line shows the participation count.
 * Other states keep the controls, and state 2 with an activity replaces the price with the total
 * required participations. Count changes read the shown count, are capped by the activity's
 * remaining participations, are reported through OnItemClick with the goods id, and are written
 * back to the row.
 */
package com.caldetro.sanqu.crowfunding.shopcar.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.misavan.appservice.model.product.ModelActivityMin;
import com.misavan.appservice.model.product.ModelGoodsMin;
import com.misavan.appservice.model.product.ModelOrderActivitySimple;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmShopcarAdapter extends BaseLVAdapter<ModelOrderActivitySimple> {
    /**
     * Set only by the four-argument constructor; the three-argument one leaves it null, while
     * every count listener calls it directly.
     */
    private OnItemClick itemClick;
    /**
     * Selects the row layout: 1 means read-only, 2 shows the total required participations in
     * place of the price, and any other value shows the price with an editable count.
     */
    private byte orderState;
    public static List<Long> goodsId_delete = new ArrayList<>();


    public OrderConfirmShopcarAdapter(List<ModelOrderActivitySimple> list, int idLayout, byte orderState) {
        super(list, idLayout);
        this.orderState = orderState;
    }

    public OrderConfirmShopcarAdapter(List<ModelOrderActivitySimple> list, int idLayout, byte orderState, OnItemClick itemClick) {
        super(list, idLayout);
        this.orderState = orderState;
        this.itemClick = itemClick;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ImageView img_merchat = ViewHolder.getView(convertView, R.id.img_merchat);
        TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
        TextView tv_price = ViewHolder.getView(convertView, R.id.tv_price);
        final TextView tv_number = ViewHolder.getView(convertView, R.id.tv_number);
        TextView tv_info = ViewHolder.getView(convertView, R.id.tv_info);
        LinearLayout ll_modify = ViewHolder.getView(convertView, R.id.ll_modify);
        TextView tv_minus = ViewHolder.getView(convertView, R.id.tv_minus);
        TextView tv_plus = ViewHolder.getView(convertView, R.id.tv_plus);

        final ModelOrderActivitySimple modelOrderActivitySimple = list.get(position);
        if (modelOrderActivitySimple != null) {

            ModelGoodsMin goods = modelOrderActivitySimple.getGoods();
            if (goods != null) {
                //设置头像
                if (goods.getBannerImageIcons() != null && goods.getBannerImageIcons().size() > 0) {
                    Glide.with(ApplicationCache.context).load(goods.getBannerImageIcons().get(0).getIcon()).into(img_merchat);
                }
                tv_title.setText(goods.getName());
            } else {
                // Without goods there is no price to show, so the row is skipped.
                return convertView;
            }


            // Remaining participations are plan minus joined, e.g. plan 100 and joined 60 gives
            // 40. This caps both the input dialog and the plus button; a row without an activity
            // has none left.
            final long timeLeft = modelOrderActivitySimple.getActivity() == null ? 0
                    : modelOrderActivitySimple.getActivity().getPlanTime() - modelOrderActivitySimple.getActivity().getJoinTime();
            // The model count seeds the row; the listeners below read the row text, not this
            // value.
            long number = modelOrderActivitySimple.getNumber();
            tv_number.setText(number + "");
            // Default price text. Later steps overwrite it for state 2 with an activity and for
            // state 1.
            tv_price.setText("价格：￥" + goods.getCurrentPrice());

            // Example: plan 100 turns the price line into 总需：100人次.
            if (orderState == 2 && modelOrderActivitySimple.getActivity() != null) {
                tv_price.setText("总需：" + modelOrderActivitySimple.getActivity().getPlanTime() + "人次");
            }

            //输入人次数量
            tv_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank count text ignores the tap; a row without an activity opens the dialog
                    // with a limit of 0.
                    String content = ViewUtils.getStringOfView(tv_number);
                    if (StringUtils.isNotBlank(content)) {
                        int number = Integer.parseInt(content);
                        DialogUtils.showSureDialog(ApplicationCache.context, number + "", timeLeft, new DialogUtils.InputClick() {
                            @Override
                            public void clickSure(String number) {
                                int numberResult = Integer.parseInt(number);
                                // The dialog result is reported with isAdd false and shown on the
                                // row.
                                itemClick.onItemClick(modelOrderActivitySimple.getGoods().getGoodsId(), numberResult, false);
                                tv_number.setText(numberResult + "");
                            }
                        });
                    }
                }
            });


            // In state 1 the info line first gets the count. For rows with an activity, the total
            // and remaining text set further down replaces it, so the count then survives only on
            // the price line.
            if (orderState == 1) {
                tv_info.setVisibility(View.VISIBLE);
                ll_modify.setVisibility(View.GONE);
                tv_info.setText(number + "人次");
                tv_price.setText("参与：" + modelOrderActivitySimple.getNumber() + "人次");

            } else {
                tv_info.setVisibility(View.GONE);
                ll_modify.setVisibility(View.VISIBLE);
            }

            // The minus and plus listeners are attached only when an activity exists; without one,
            // this bind attaches no step listeners.
            final ModelActivityMin modelActivityMin = modelOrderActivitySimple.getActivity();

            if (modelActivityMin != null) {
                final long time_all = modelActivityMin.getPlanTime();
                final long time_join = modelActivityMin.getJoinTime();
                // Example: plan 100 and joined 60 shows 总需人次100人次 剩余40次.
                tv_info.setText("总需人次" + time_all + "人次" + " 剩余" + (time_all - time_join) + "次");
                tv_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = ViewUtils.getStringOfView(tv_number);
                        if (StringUtils.isNotBlank(content)) {
                            int number = Integer.parseInt(content);
                            // Example: shown 3 reports 2; shown 1 becomes 0, is clamped to 1 with
                            // a toast, and 1 is still reported with isAdd false.
                            number--;
                            int numberfact = number;
                            if (numberfact < 1) {
                                numberfact = 1;
                                ToastUtils.showToast("商品数量不能小于1");
                            }
                            itemClick.onItemClick(modelOrderActivitySimple.getGoods().getGoodsId(), numberfact, false);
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
                            // Example with 40 left: shown 39 reports 40 with isAdd true; shown 40
                            // gives 41, so a toast appears and nothing is reported.
                            if (numberfact <= timeLeft) {
                                itemClick.onItemClick(modelOrderActivitySimple.getGoods().getGoodsId(), numberfact, true);
                                tv_number.setText(numberfact + "");
                            } else {
                                ToastUtils.showToast("输入的数量不能大于库存数量");
                            }
                        }

                    }
                });

            }
        }
        return convertView;
    }


    /**
     * Callback for count changes keyed by goods id; isAdd is true only for the plus button.
     */
    public interface OnItemClick {
        void onItemClick(long goodsId, int number, boolean isAdd);
    }


}
