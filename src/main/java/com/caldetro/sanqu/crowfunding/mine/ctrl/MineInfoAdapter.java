/*
 * Renders a profile list such as the one MineInfoCtrl.getDatas builds, where each item's title is
 * the label and its content is either a photo address or plain text. The row position decides the
 * layout: the first row loads its content as an image into the circular avatar. Every other row
 * hides the avatar and shows the content as text.
 */
package com.caldetro.sanqu.crowfunding.mine.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.storage.ApplicationCache;
import com.evreto.userage.domain.BaseSimpleItem;
import com.caldetro.sanqu.crowfunding.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MineInfoAdapter extends BaseLVAdapter<BaseSimpleItem> {

    public MineInfoAdapter(List<BaseSimpleItem> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
        CircleImageView img_head_photo = ViewHolder.getView(convertView, R.id.img_head_photo);
        TextView tv_content = ViewHolder.getView(convertView, R.id.tv_content);
        ImageView img_arrow = ViewHolder.getView(convertView, R.id.img_arrow);
        BaseSimpleItem baseSimpleItem = list.get(position);
        if(baseSimpleItem!=null){
                tv_title.setText(baseSimpleItem.getTitle());
                if(position==0) {
                    String headPhoto = baseSimpleItem.getContent();
                    // Glide loads the image in the background and shows the default user icon if
                    // loading fails.
                    Glide.with(ApplicationCache.context).load(headPhoto).error(R.mipmap.ic_default_user).into(img_head_photo);
                    img_head_photo.setVisibility(View.VISIBLE);
                }else{
                    img_head_photo.setVisibility(View.GONE);
                    // The second row hides its arrow. In MineInfoCtrl.openMineInfoActivity that
                    // row has no case, so tapping it does nothing.
                    if(position==1){
                        img_arrow.setVisibility(View.GONE);
                    }
                    tv_content.setText(baseSimpleItem.getContent());
                }
        }
        return convertView;
    }
}
