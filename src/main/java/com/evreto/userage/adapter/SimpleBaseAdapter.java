/*
 * Fills list rows by setting each BaseSimpleItem's title into the txt_title view of the row layout
 * passed to the constructor.
 */
package com.evreto.userage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.andbaselibrary.R;
import com.evreto.userage.domain.BaseSimpleItem;

import java.util.List;

public class SimpleBaseAdapter extends BaseLVAdapter<BaseSimpleItem> {

    public SimpleBaseAdapter(List<BaseSimpleItem> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        TextView tv_title = ViewHolder.getView(convertView, R.id.txt_title);

        BaseSimpleItem baseSimpleItem = list.get(position);
        // A null item leaves the title untouched, so a recycled row keeps its previous text.
        if (baseSimpleItem != null) {
            tv_title.setText(baseSimpleItem.getTitle());
        }
        return convertView;
    }
}
