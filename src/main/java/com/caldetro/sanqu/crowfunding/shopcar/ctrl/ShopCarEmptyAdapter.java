/*
 * List adapter that binds nothing: getItemView returns the given row view unchanged for every
 * position, without reading the BaseSimpleItem list.
 */
package com.caldetro.sanqu.crowfunding.shopcar.ctrl;

import android.view.View;
import android.view.ViewGroup;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.userage.domain.BaseSimpleItem;

import java.util.List;

public class ShopCarEmptyAdapter extends BaseLVAdapter<BaseSimpleItem> {

    public ShopCarEmptyAdapter(List<BaseSimpleItem> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
