/*
 * Binds one dealer per list row. The dealer's name, company address and phone go into text views,
 * and a discount line is shown or hidden. Two image buttons dial the phone number or open the map
 * screen at the dealer's coordinates. Each bind of a non-null dealer replaces both click
 * listeners, so a recycled row acts on the dealer it now shows.
 */
package com.caldetro.sanqu.crowfunding.home.view.search.ctrl;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.UriUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.model.domain.BaiduResult;
import com.caldetro.sanqu.crowfunding.home.view.BaiduMapActivity;
import com.misavan.appservice.model.dealer.ModelDealerDetail;

import java.util.List;

/**
 * 商家列表基本项
 */
public class SearchShopperResultAdapter extends BaseLVAdapter<ModelDealerDetail>{

	public SearchShopperResultAdapter(List<ModelDealerDetail> list, int id) {
		super(list, id);
	}

	@Override
	public View getItemView(final int position, View convertView, ViewGroup parent) {
		final TextView tv_title = ViewHolder.getView(convertView, R.id.txt_title);
		TextView tv_location = ViewHolder.getView(convertView, R.id.tv_location);
		TextView tv_phone = ViewHolder.getView(convertView, R.id.tv_phone);
		TextView txt_info = ViewHolder.getView(convertView, R.id.txt_info);
		
		ImageView img_phone = ViewHolder.getView(convertView, R.id.img_phone);
		ImageView img_location = ViewHolder.getView(convertView, R.id.img_location);
		
		final ModelDealerDetail modelDealerDetail = list.get(position);
		if (modelDealerDetail != null) {
			tv_title.setText(modelDealerDetail.getName());
			tv_location.setText(modelDealerDetail.getCompanyAddress());
			tv_phone.setText(modelDealerDetail.getCompanyPhone());
			// Only values from 1 to 99 show the discount line, divided by 10 for the text, so 85
			// gives 8.5; 0, 100 and anything outside that range hide the line.
			int disCount = modelDealerDetail.getDiscount();
			if (disCount < 100 && disCount > 0) {
				double count = disCount / 10.0;
				txt_info.setText("示例平台会员到店" + count + "折优惠");
				txt_info.setVisibility(View.VISIBLE);
			} else {
				txt_info.setVisibility(View.GONE);
			}
			img_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UriUtils.dialPhone(modelDealerDetail.getCompanyPhone());
				}
			});
			
			img_location.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The map screen is started from the application context held in
					// ApplicationCache, not from the row's view. The intent extra carries the
					// dealer's latitude, longitude and name.
					Intent intent = new Intent(ApplicationCache.context, BaiduMapActivity.class);
					BaiduResult baiduResult = new BaiduResult();
					baiduResult.setLatitude(modelDealerDetail.getLati());
					baiduResult.setLongitude(modelDealerDetail.getLongi());
					baiduResult.setName(modelDealerDetail.getName());
					intent.putExtra("baiduResult", baiduResult);
					ApplicationCache.context.startActivity(intent);					
				}
			});
		}
		
		return convertView;
		
	}

}
