/*
 * Lets the user pick a city and returns it to the caller. The screen shows the located address
 * passed in as addrDetail, recommended cities from the server, the user's saved search history and
 * the results of a typed search. Network replies are handled in praseJson, which branches on the
 * request id. Tapping a recommended or result tag finishes with RESULT_OK, the city name and its
 * id. Typed searches are saved per user before the server call, and the history tags are rebuilt
 * from the database after each change.
 */
package com.caldetro.sanqu.crowfunding.home.view.search.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.ListUtils;
import com.evreto.util.viewutils.ViewUtils;
import com.evreto.view.flowlayout.FlowLayout;
import com.evreto.view.flowlayout.FlowLayoutUtil;
import com.evreto.view.flowlayout.Tag;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.search.model.dao.CityHistoryDao;
import com.caldetro.sanqu.crowfunding.home.view.search.model.domain.CitySearchHistory;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.city.CityServer;
import com.galmetra.android.mdl.core.MDL;
import com.misavan.appservice.model.product.ModelArea;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择所在城市界面
 */
public class LocationCityActivity extends BaseActivity {

	private CityServer cityServer = new CityServer();
	private CityHistoryDao cityHistoryDao = new CityHistoryDao();
	
	private Button btn_clear;
	private String addrDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ac_location_city);
		
		initView();
	}

	private void initView() {
		// btn_clear must be found before initHistoryView runs, because initClearButtonView sets
		// its visibility and listener.
		btn_clear = (Button) findViewById(R.id.btn_clear);
		
		initLocationView();
		
		// Starts the recommendation request behind a progress dialog, which praseJson dismisses
		// when a reply arrives.
		getData();
		
		initSearchView();
		
		initEdtView();
		
		initHistoryView();
	}

	/**
	 * 初始化定位地址监听
	 */
	private void initLocationView() {
		addrDetail = getIntent().getStringExtra("addrDetail");
		setText(R.id.tv_location, addrDetail);
		setListener(R.id.ll_location, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picking the located address finishes with RESULT_OK and no intent, so the caller
				// gets no city or cityId extras.
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}
	
	/**
	 * 从服务器获取数据
	 */
	private void getData() {
		showProgressDialog("", "正在获取推荐城市");
		cityServer.getCityRecommendServer(netHandler);
	}

	private void initSearchView() {
		initBackBtn(R.id.iv_back);
	}
	
	/**
	 * 初始化地址输入框
	 */
	private void initEdtView() {
		final EditText edt_search = (EditText) findViewById(R.id.edt_search);
		setListener(R.id.tv_share, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] strArray = {"请输入搜索内容"};
				// A null result from ViewUtils.isEdtNull skips both the history insert and the
				// search; otherwise the first element is used as the search word.
				String[] str = ViewUtils.isEdtNull(strArray, edt_search);
				if (str != null) {
					insertDb(str[0]);
					getCitySearchServer(str[0]);
				}
			}
		});
	}

	/**
	 * 数据库查重插入
	 * @param city
	 */
	private void insertDb(String city) {
		// A name this user already saved is neither stored again nor redrawn; only a newly saved
		// row triggers a rebuild of the history tags.
		if (!cityHistoryDao.isCityExistDao(city)) {
			CitySearchHistory citySearchHistory = new CitySearchHistory();
			citySearchHistory.setName(city);
			citySearchHistory.setUserId(AppContext.getUid()+"");
			MDL.getMDL().saveOrUpdate(citySearchHistory);
			initHistoryView();
		}
	}

	/**
	 * 调用城市搜索接口
	 * @param content
	 */
	private void getCitySearchServer(String content) {
		showProgressDialog("", "正在搜索");
		cityServer.getCityByWordsServer(netHandler, content);
	}

	private void initRecommendView(List<ModelArea> list) {
		FlowLayout fl_recommend = (FlowLayout) findViewById(R.id.fl_recommend);
		FlowLayoutUtil<Tag> flowLayoutUtil = new FlowLayoutUtil<Tag>(fl_recommend, R.drawable.bg_white_corner_stroke, false);
		flowLayoutUtil.setBgColorPressed(getResources().getColor(R.color.app_theme));
		List<Tag> itemList = getRecommend(list);
		flowLayoutUtil.initFlowLayout(itemList);
		flowLayoutUtil.setCheckedSingle(true);
		flowLayoutUtil.setOnTagClickListener(new FlowLayoutUtil.OnTagClickListener() {
			@Override
			public void onTagClick(Tag tag) {
				// out_id carries the area id as text (getRecommend writes id 42 as "42"), so
				// Long.parseLong turns it back into 42 for the result.
				setResult(tag.getTitle(), Long.parseLong(tag.getOut_id()));
			}
		});
	}
	
	/**
	 * Used by both the recommend and search-result layouts. Each area becomes a tag whose id is
	 * its list index, whose title is the area name and whose out_id is the area id as text.
	 */
	private List<Tag> getRecommend(List<ModelArea> list) {
		List<Tag> tagList = new ArrayList<Tag>();
		for (int i = 0; i < list.size(); i++) {
			Tag tag = new Tag();
			tag.setId(i);
			tag.setOut_id(list.get(i).getId()+"");
			tag.setTitle(list.get(i).getName());
			tagList.add(tag);
		}
		return tagList;
	}

	/**
	 * Works like initRecommendView but fills fl_result. This overload takes the area list; the one
	 * without arguments only wires the back button.
	 */
	private void initSearchView(List<ModelArea> list) {
		FlowLayout fl_result = (FlowLayout) findViewById(R.id.fl_result);
		FlowLayoutUtil<Tag> flowLayoutUtil = new FlowLayoutUtil<Tag>(fl_result, R.drawable.bg_white_corner_stroke, false);
		flowLayoutUtil.setBgColorPressed(getResources().getColor(R.color.app_theme));
		List<Tag> itemList = getRecommend(list);
		flowLayoutUtil.initFlowLayout(itemList);
		flowLayoutUtil.setCheckedSingle(true);
		flowLayoutUtil.setOnTagClickListener(new FlowLayoutUtil.OnTagClickListener() {
			@Override
			public void onTagClick(Tag tag) {
				setResult(tag.getTitle(), Long.parseLong(tag.getOut_id()));
			}
		});
	}
	
	/**
	 * Reloads history from the database and rebuilds fl_history on every call, so calling it again
	 * after an insert or a clear shows the change.
	 */
	private void initHistoryView() {
		final List<CitySearchHistory> citySearchHistoryList = getHistoryData();
		
		initClearButtonView(citySearchHistoryList);
		
		FlowLayout fl_history = (FlowLayout) findViewById(R.id.fl_history);
		FlowLayoutUtil<Tag> flowLayoutUtil = new FlowLayoutUtil<Tag>(fl_history, R.drawable.bg_white_corner_stroke, false);
		flowLayoutUtil.setBgColorPressed(getResources().getColor(R.color.app_theme));
		List<Tag> itemList = getHistoryList(citySearchHistoryList);
		flowLayoutUtil.initFlowLayout(itemList);
		flowLayoutUtil.setCheckedSingle(true);
		flowLayoutUtil.setOnTagClickListener(new FlowLayoutUtil.OnTagClickListener() {
			@Override
			public void onTagClick(Tag tag) {
				// History tags start a new server search with the saved name instead of finishing,
				// because their out_id holds the history row id, not an area id.
				String cityName = tag.getTitle();
				getCitySearchServer(cityName);
			}
		});
	}

	private List<Tag> getHistoryList(List<CitySearchHistory> citySearchHistoryList) {
		List<Tag> tagList = new ArrayList<Tag>();
		for (int i = 0; i < citySearchHistoryList.size(); i++) {
			Tag tag = new Tag();
			tag.setId(i);
			tag.setOut_id(citySearchHistoryList.get(i).getId()+"");
			tag.setTitle(citySearchHistoryList.get(i).getName());
			tagList.add(tag);
		}
		return tagList;
	}

	private void initClearButtonView(List<CitySearchHistory> citySearchHistoryList) {
		if (ListUtils.isEmpty(citySearchHistoryList)) {
			btn_clear.setVisibility(View.GONE);
		} else {
			btn_clear.setVisibility(View.VISIBLE);
		}
		
		// The listener is replaced on every rebuild. After clearing, initHistoryView reloads an
		// empty list, which hides this button.
		btn_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cityHistoryDao.clearCityHistory();
				initHistoryView();
			}
		});
	}

	private List<CitySearchHistory> getHistoryData() {
		return cityHistoryDao.getCityHistoryDao();
	}
	
	private void setResult(String city, long cityId) {
		Intent intent = new Intent();
		intent.putExtra("city", city);
		intent.putExtra("cityId", cityId);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void praseJson(int req_id, String json) {
		// The progress dialog is dismissed first, whichever request id arrived.
		dismissProgressDialog();
		switch (req_id) {
			// 推荐城市
			case NetReqId.ID_CITY_RECOMMEND: {
				ModelJsonResult modelJsonResult = ModelJsonResult.fromJson(json);
				if (modelJsonResult != null) {
					List<ModelArea> areaList = modelJsonResult.getResult(List.class, ModelArea.class);
					if (!ListUtils.isEmpty(areaList)) {
						initRecommendView(areaList);
					} else {
						ToastUtils.showToast("暂无推荐城市");
					}
				} else {
					ToastUtils.showToast("暂无推荐城市");
				}
			}break;
			// 城市搜索结果
			case NetReqId.ID_CITY_SEARCH: {
				ModelJsonResult modelJsonResult = ModelJsonResult.fromJson(json);
				if (modelJsonResult != null) {
					List<ModelArea> areaList = modelJsonResult.getResult(List.class, ModelArea.class);
					// The ll_search section is shown only when the search returned at least one
					// area; an empty list or a null parse result only shows a toast.
					if (!ListUtils.isEmpty(areaList)) {
						initSearchView(areaList);
						setVisibility(R.id.ll_search, View.VISIBLE);
					} else {
						ToastUtils.showToast("暂无推荐城市");
					}
				} else {
					ToastUtils.showToast("暂无推荐城市");
				}
			}break;
		}
	}
	
	
}
