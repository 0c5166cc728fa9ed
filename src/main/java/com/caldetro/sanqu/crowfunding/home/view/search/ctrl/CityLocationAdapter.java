/*
 * Fills one list row per area by writing the area's name into tv_title, which ViewHolder.getView
 * finds inside the recycled convertView.
 */
package com.caldetro.sanqu.crowfunding.home.view.search.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.product.ModelArea;

import java.util.List;

/**
 * 区域列表项的适配器
 */
public class CityLocationAdapter extends BaseLVAdapter<ModelArea>{

	public CityLocationAdapter(List<ModelArea> list, int idLayout) {
		super(list, idLayout);
	}

	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent) {
		final TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
		
		final ModelArea modelArea = list.get(position);
		// Null areas are skipped, so the row keeps its previous text.
		if (modelArea != null) {
			tv_title.setText(modelArea.getName());
		}
		
		return convertView;
		
	}
	
}
