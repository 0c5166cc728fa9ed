/*
 * Binds each saved city search history entry to one list row by writing its name into the row's
 * tv_title view, which ViewHolder.getView finds inside the recycled convertView.
 */
package com.caldetro.sanqu.crowfunding.home.view.search.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.search.model.domain.CitySearchHistory;

import java.util.List;

/**
 * 城市搜索历史列表项的适配器
 */
public class CityHistoryAdapter extends BaseLVAdapter<CitySearchHistory>{

	public CityHistoryAdapter(List<CitySearchHistory> list, int idLayout) {
		super(list, idLayout);
	}

	@Override
	public View getItemView(final int position, View convertView,
			ViewGroup parent) {
		final TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
		
		final CitySearchHistory citySearchHistory = list.get(position);
		// A null entry is skipped, so the recycled row keeps whatever title text it held before.
		if (citySearchHistory != null) {
			tv_title.setText(citySearchHistory.getName());
		}
		
		return convertView;
	}

}
