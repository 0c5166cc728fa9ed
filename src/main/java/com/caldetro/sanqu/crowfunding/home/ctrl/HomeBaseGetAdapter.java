/*
 * Binds goods that each have a crowdfunding activity to list rows. A row shows the first banner
 * image, the goods name and the activity's progress as both a percentage label and a progress bar.
 * A tap on the add-to-cart view reports the goods id through an optional onItemClick callback.
 */
package com.caldetro.sanqu.crowfunding.home.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.storage.ApplicationCache;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.product.ModelActivityWithPrize;
import com.misavan.appservice.model.product.ModelGoodsSimple;
import com.misavan.appservice.model.product.ModelGoodsWithActivity;
import com.misavan.webcommon.model.image.ModelHeadIcon;

import java.util.List;

public class HomeBaseGetAdapter extends BaseLVAdapter<ModelGoodsWithActivity> {
    /**
     * Set only by the three-argument constructor.
     */
    onItemClick onItemClick;

    public HomeBaseGetAdapter(List<ModelGoodsWithActivity> list, int idLayout, onItemClick onItemClick) {
        super(list, idLayout);
        this.onItemClick = onItemClick;
    }

    public HomeBaseGetAdapter(List<ModelGoodsWithActivity> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, final ViewGroup parent) {
        ImageView img_is_new = ViewHolder.getView(convertView, R.id.img_is_new);
        TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
        TextView tv_progress = ViewHolder.getView(convertView, R.id.tv_progress);
        TextView tv_in_car = ViewHolder.getView(convertView, R.id.tv_in_car);
        ProgressBar pb_merchat = ViewHolder.getView(convertView, R.id.pb_merchat);
        ModelGoodsWithActivity mda = list.get(position);

        if (mda != null) {
            List<ModelHeadIcon> headIcons = mda.getGoods().getBannerImageIcons();
            // Only the first banner image is used; an empty or null list leaves the image view as
            // it is.
            if(headIcons!=null && headIcons.size()>0) {
                ModelHeadIcon headIcon = headIcons.get(0);
                if(headIcon!=null){
                    Glide.with(ApplicationCache.context).load(headIcon.getIcon()).error(R.mipmap.icon_default).centerCrop().into(img_is_new);
                }
            }
            final ModelGoodsSimple modelGoodsSimple = mda.getGoods();
            if (modelGoodsSimple != null) {
                tv_title.setText(modelGoodsSimple.getName());
                // The listener is reset on every bind, so a recycled row always reports the goods
                // of its current position.
                tv_in_car.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the two-argument constructor sets no listener
                        if (onItemClick != null) {
                            onItemClick.onItemClick(modelGoodsSimple.getGoodsId());
                        }

                    }
                });
            }
            ModelActivityWithPrize modelActivityWithPrize = mda.getActivity();
            if (modelActivityWithPrize != null) {
                // The same integer drives both the label and the bar; for example, 37 shows "37%"
                // and sets the bar to 37.
                int progress = modelActivityWithPrize.getProgress();
                tv_progress.setText(progress + "%");
                pb_merchat.setProgress(progress);
            }
        }
        return convertView;
    }


    /**
     * Callback that receives the goods id of the row whose add-to-cart view was tapped.
     */
    public interface  onItemClick{
        void onItemClick(long id);
    }
}
