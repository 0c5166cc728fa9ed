/*
 * Backs the BaseAutoAdapter contract with a list of ModelClassify entries. The count and the items
 * come straight from that list. getItemView inflates a new adapter_home_kind view for a position
 * and fills it with the entry's icon and name.
 */
package com.caldetro.sanqu.crowfunding.utils.autogridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.adapter.ViewHolder;
import com.evreto.storage.ApplicationCache;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.product.ModelClassify;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyAutoMaticPageAdapter extends BaseAutoAdapter {
    private Context context;
    List<ModelClassify> modelClassifyList;

    /**
     * The list is stored by reference, so later changes to it show up in getCounts and getItem.
     */
    public MyAutoMaticPageAdapter(Context context, List<ModelClassify> modelClassifyList) {
        this.context = context;
        this.modelClassifyList = modelClassifyList;
    }

    @Override
    public int getCounts() {
        return modelClassifyList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelClassifyList.get(position);
    }

    @Override
    public View getItemView(int position, ViewGroup parent) {
        // The view is inflated with no parent and is never reused, so each call builds a fresh
        // view and the parent argument plays no part.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_kind, null);
        CircleImageView img_photo = ViewHolder.getView(view, R.id.img_photo);
        TextView tv_title = ViewHolder.getView(view, R.id.tv_title);
        // The position must be a valid index. A null entry returns the view unfilled.
        ModelClassify modelClassify = modelClassifyList.get(position);
        if (modelClassify != null) {
            if (modelClassify.getImageIcon() != null) {
                // Loading goes through the application-wide context from ApplicationCache. A
                // failed load shows icon_default, and an entry with no icon leaves the image view
                // as inflated.
                Glide.with(ApplicationCache.context).load(modelClassify.getImageIcon().getOrigin()).error(R.mipmap.icon_default).into(img_photo);
            }
            tv_title.setText(modelClassify.getName());
        }
        return view;
    }
}
