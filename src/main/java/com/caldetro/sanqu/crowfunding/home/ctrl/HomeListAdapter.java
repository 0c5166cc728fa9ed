/*
 * Adapter for simple items that returns each row exactly as the base adapter supplies it, with no
 * data bound.
 */
package com.caldetro.sanqu.crowfunding.home.ctrl;

import android.view.View;
import android.view.ViewGroup;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.userage.domain.BaseSimpleItem;

import java.util.List;

public class HomeListAdapter extends BaseLVAdapter<BaseSimpleItem> {
    public HomeListAdapter(List<BaseSimpleItem> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }


}
