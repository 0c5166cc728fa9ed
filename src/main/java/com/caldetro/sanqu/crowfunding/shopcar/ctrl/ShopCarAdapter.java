/*
 * Binds shopping cart entries to rows: banner image and name from the goods and, when an activity
 * is attached, the total and remaining participations with count controls. Unlike the order
 * adapters, the dialog, minus and plus read the count from the model and do not update the row
 * text. The shown count therefore changes only after the caller rebinds with updated data.
 * Deletion selection lives in the static shopCartIdsToDelete list, and checkbox visibility follows
 * the static ShopCarFullFm.isEdit flag. Every tick change calls notifyBtmcChange on the fragment.
 */
package com.caldetro.sanqu.crowfunding.shopcar.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.storage.ApplicationCache;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.shopcar.view.ShopCarFullFm;
import com.caldetro.sanqu.crowfunding.utils.DialogUtils;
import com.misavan.appservice.model.product.ModelActivityMin;
import com.misavan.appservice.model.product.ModelGoodsMin;
import com.misavan.appservice.model.product.ModelShoppingCart;

import java.util.ArrayList;
import java.util.List;

/**
 * Shopping cart list adapter. Quantity changes are reported through OnItemClick with the shopping
 * cart id. In edit mode a checkbox marks rows for deletion.
 */
public class ShopCarAdapter extends BaseLVAdapter<ModelShoppingCart> {
    private OnItemClick itemClick;
    /**
     * Static, so ticked ids outlive any one adapter instance and are shared by every instance of
     * this class. This class only adds and removes ids and never clears the list.
     */
    public static List<Long> shopCartIdsToDelete = new ArrayList<>();
    /**
     * Set only by the four-argument constructor and called on every tick change.
     */
    private ShopCarFullFm shopCarFullFm;

    public ShopCarAdapter(List<ModelShoppingCart> list, int idLayout) {
        super(list, idLayout);
    }

    public ShopCarAdapter(List<ModelShoppingCart> list, int idLayout, ShopCarFullFm shopCarFullFm, OnItemClick itemClick) {
        super(list, idLayout);
        this.itemClick = itemClick;
        this.shopCarFullFm = shopCarFullFm;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CheckBox ck_isChecked = ViewHolder.getView(convertView, R.id.ck_isChecked);

        ImageView img_merchat = ViewHolder.getView(convertView, R.id.img_merchat);
        TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
        TextView tv_info = ViewHolder.getView(convertView, R.id.tv_info);
        final TextView tv_number = ViewHolder.getView(convertView, R.id.tv_number);
        TextView tv_minus = ViewHolder.getView(convertView, R.id.tv_minus);
        TextView tv_plus = ViewHolder.getView(convertView, R.id.tv_plus);
        final ModelShoppingCart shoppingCart = list.get(position);
        if (shoppingCart != null) {
            ModelGoodsMin modelGoodsMin = shoppingCart.getGoods();
            if (modelGoodsMin != null) {
                //设置头像
                if (modelGoodsMin.getBannerImageIcons() != null && modelGoodsMin.getBannerImageIcons().size() > 0) {
                    Glide.with(ApplicationCache.context).load(modelGoodsMin.getBannerImageIcons().get(0).getIcon()).into(img_merchat);
                }
                tv_title.setText(modelGoodsMin.getName());
            }


            final ModelActivityMin modelActivityMin = shoppingCart.getActivity();

            // Count text, info text and all three count listeners are bound only for entries with
            // an activity.
            if (modelActivityMin != null) {
                final long time_all = modelActivityMin.getPlanTime();
                final long time_join = modelActivityMin.getJoinTime();
                // Example: plan 100 and joined 60 leaves 40, which caps the dialog and the plus
                // button.
                final long timeLeft = time_all - time_join;
                tv_info.setText("总需人次" + time_all + "人次" + " 剩余" + timeLeft + "次");
                final long number = shoppingCart.getNumber();
                tv_number.setText(number + "");
                tv_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog starts from the count captured at bind time. Its result is
                        // reported with isAdd false, and the row text is left for the rebind.
                        DialogUtils.showSureDialog(ApplicationCache.context, number + "", timeLeft, new DialogUtils.InputClick() {
                            @Override
                            public void clickSure(String number) {
                                int numberResult = Integer.parseInt(number);
                                itemClick.onItemClick(shoppingCart.getShopCartId(), numberResult, false);
                            }
                        });
                    }
                });

                tv_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int number = shoppingCart.getNumber();
                        // Counts below 2 only show a toast; otherwise one less is reported, e.g. 3
                        // reports 2.
                        if (number < 2) {
                            ToastUtils.showToast("数量不能小于1");
                        } else {
                            itemClick.onItemClick(shoppingCart.getShopCartId(), number - 1, false);
                        }

                    }
                });

                tv_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int number = shoppingCart.getNumber();
                        // Strict less-than keeps the new count at most timeLeft: with 40 left, 39
                        // reports 40 with isAdd true, while 40 only shows a toast.
                        if (number < timeLeft) {
                            itemClick.onItemClick(shoppingCart.getShopCartId(), number + 1, true);
                        } else {
                            ToastUtils.showToast("输入的数量不能大于剩余数量");
                        }
                    }
                });

            }

            // The edit flag is read at bind time, so switching modes needs the list to be redrawn.
            if (ShopCarFullFm.isEdit) {
                ck_isChecked.setVisibility(View.VISIBLE);
            } else {
                ck_isChecked.setVisibility(View.GONE);
            }

            // The tick state comes from shopCartIdsToDelete, so selections persist when rows are
            // rebound. A recycled row still holds the listener of the item it showed before, so it
            // is dropped before the tick is set.
            ck_isChecked.setOnCheckedChangeListener(null);
            if (shopCartIdsToDelete.contains(shoppingCart.getShopCartId())) {
                ck_isChecked.setChecked(true);
            } else {
                ck_isChecked.setChecked(false);
            }

            ck_isChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The id is boxed once, so add and remove act on list elements by value.
                    Long shopCartId = shoppingCart.getShopCartId();
                    if (isChecked) {
                        shopCartIdsToDelete.add(shopCartId);
                    } else {
                        shopCartIdsToDelete.remove(shopCartId);
                    }
                    // The fragment is notified after the list changes, so it sees the updated
                    // selection.
                    shopCarFullFm.notifyBtmcChange();
                }
            });
        }
        return convertView;
    }


    /**
     * Callback for count changes keyed by shopping cart id; isAdd is true only for the plus
     * button.
     */
    public interface OnItemClick {
        void onItemClick(long shopCartId, int number, boolean isAdd);
    }


}
