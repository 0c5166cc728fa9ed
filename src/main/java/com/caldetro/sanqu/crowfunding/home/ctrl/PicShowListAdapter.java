/*
 * Fills a list of goods pictures, each row loading the image's origin URL into img_photo with
 * Glide and showing its explain text in tv_title.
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
import com.misavan.webcommon.model.image.ModelGoodsImage;

import java.util.List;

public class PicShowListAdapter extends BaseLVAdapter<ModelGoodsImage> {

    public PicShowListAdapter(List<ModelGoodsImage> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ImageView img_photo = ViewHolder.getView(convertView, R.id.img_photo);
        TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
        ModelGoodsImage modelGoodsImage = list.get(position);
        if (modelGoodsImage != null) {
            // The image load is only started when an image is attached; the caption is set for
            // every non-null entry.
            if(modelGoodsImage.getImage()!=null){
                Glide.with(ApplicationCache.context).load(modelGoodsImage.getImage().getOrigin()).into(img_photo);
            }
            tv_title.setText(modelGoodsImage.getExplain());
        }
        return convertView;
    }
}
