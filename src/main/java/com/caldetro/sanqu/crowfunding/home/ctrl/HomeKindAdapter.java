/*
 * Binds goods categories to rows that show a circular category image and the category name; the
 * image loads from the icon's origin source and falls back to a default image.
 */
package com.caldetro.sanqu.crowfunding.home.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.storage.ApplicationCache;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.product.ModelClassify;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeKindAdapter extends BaseLVAdapter<ModelClassify> {

    public HomeKindAdapter(List<ModelClassify> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CircleImageView img_photo = ViewHolder.getView(convertView, R.id.img_photo);
        TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
        ModelClassify model = list.get(position);
        if (model != null) {
            if((model.getImageIcon())!=null){
                Glide.with(ApplicationCache.context).load(model.getImageIcon().getOrigin()).error(R.mipmap.icon_default).into(img_photo);
            }
            tv_title.setText(model.getName());
        }
        return convertView;
    }
}
