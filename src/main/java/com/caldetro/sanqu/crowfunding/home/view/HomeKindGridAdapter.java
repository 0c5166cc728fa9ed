/*
 * A list adapter over BaseSimpleItem rows whose getItemView hands back the recycled view as given,
 * setting no item fields; the row layout id goes to BaseLVAdapter.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.view.View;
import android.view.ViewGroup;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.userage.domain.BaseSimpleItem;

import java.util.List;

/**
 * 分類
 */
public class HomeKindGridAdapter extends
		BaseLVAdapter<BaseSimpleItem> {

	public HomeKindGridAdapter(
			List<BaseSimpleItem> list, int idLayout) {
		super(list, idLayout);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

}
