/*
 * Shows one top-level category as a banner of ads, a paged grid of its sub-categories and a list
 * of dealers found by a search. Loading is a chain of three requests through praseJson: getData
 * asks for the ads, the ad reply asks for the category filter, and the filter reply runs the
 * dealer search, whose reply fills the list. The search reads the shared fields classifyId,
 * cityIds, range and curPage. The distance and category popups and both pull-to-refresh handlers
 * change these fields before searching again. Tapping a grid cell opens HomeKindThirdAcitivty with
 * that category's id and the same filter data.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.userage.domain.BaseSimpleItem;
import com.evreto.util.ListUtils;
import com.evreto.util.StringUtils;
import com.evreto.util.net.NetReqId;
import com.evreto.util.net.StringUtil;
import com.evreto.util.viewutils.ViewUtils;
import com.evreto.view.ABViewPager;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.ctrl.ItemClick;
import com.caldetro.sanqu.crowfunding.home.view.search.ctrl.SearchShopperResultAdapter;
import com.caldetro.sanqu.crowfunding.home.view.search.model.server.ShopperServer;
import com.caldetro.sanqu.crowfunding.home.view.search.view.SearchResultActivity;
import com.caldetro.sanqu.crowfunding.newproduct.model.server.MerchatServer;
import com.caldetro.sanqu.crowfunding.utils.PopContentCtrl;
import com.caldetro.sanqu.crowfunding.utils.PopwindowCtrl;
import com.caldetro.sanqu.crowfunding.utils.autogridview.AutoMaticPagerGridView;
import com.caldetro.sanqu.crowfunding.utils.autogridview.MyAutoMaticPageAdapter;
import com.misavan.appservice.model.company.ModelAdvertBodyText;
import com.misavan.appservice.model.company.ModelCompanyAdvert;
import com.misavan.appservice.model.dealer.ModelDealerDetail;
import com.misavan.appservice.model.product.ModelClassify;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

public class HomeKindAcitivty extends BaseActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	/**
	 * Category id from the "class_id" extra, 0 when absent; it goes to the ad request as text, to
	 * the filter request as a number, and into classifyId slot 0.
	 */
	private long classId;
	/**
	 * Distance text of the last popup pick with the unit stripped; it stays empty until a pick,
	 * and getShopperListData reads empty as no distance.
	 */
	private String meters = "";
	private TextView tv_title_a, tv_title_b;
	private LinearLayout ll_second_top;
	private PullToRefreshView mPullToRefreshView;

	/**
	 * Category data passed in under "home_filter"; it feeds the category popup and is forwarded
	 * unchanged to the screens this one opens.
	 */
	ModelJsonResult jsonResultFilter;

	private EditText edt_search;
	private ABViewPager abViewPager;

	private ShopperServer shopperServer = new ShopperServer(netHandler);
	private MerchatServer merchatServer = new MerchatServer(netHandler);
	/**
	 * These are the three category slots sent to the search (root, parent, leaf). This screen's
	 * class id is a top-level one, so it takes slot 0, which a filter pick replaces.
	 */
	private Long[] classifyId = new Long[3];
	/**
	 * Distance used by the chained search in praseJson, 0.0 until a distance is picked.
	 */
	private Double range = 0.0d;
	private String sortOrder01 = "";
	/**
	 * getData replaces this with the "cityIds" extra, so it is null when the starting intent
	 * carries none; the three nulls only last until then.
	 */
	private String[] cityIds = { null, null, null };
	/**
	 * Categories from the "home_filter" extra; the category popup uses one position to index both
	 * this list and classfyStrings.
	 */
	private List<ModelClassify> modelClassifyList = new ArrayList<ModelClassify>();
	private List<BaseSimpleItem> classfyStrings = new ArrayList<BaseSimpleItem>();//筛选列表

	private List<BaseSimpleItem> list_distance;
	/**
	 * Page number for the search: a footer refresh adds one, and a header refresh or any popup
	 * pick sets it back to 1.
	 */
	private int curPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_home_kind);
		getData();
		initView();
	}

	private void initView() {
		initBackBtn(R.id.img_back);
		initSecondTopView();
		initRefreshView();
		abViewPager = (ABViewPager) findViewById(R.id.vp_top);
		edt_search = (EditText) findViewById(R.id.edt_search);
		setListener(R.id.tv_share, this);
	}

	private void initSecondTopView() {
		ll_second_top = (LinearLayout) findViewById(R.id.ll_second_top);
		setListener(R.id.ll_a, this);
		setListener(R.id.ll_b, this);
		setVisibility(R.id.ll_c, View.GONE);
		setVisibility(R.id.ll_d, View.GONE);
		tv_title_a = (TextView) findViewById(R.id.tv_title_a);
		tv_title_b = (TextView) findViewById(R.id.tv_title_b);
	}

	/**
	 * Reads the intent extras into the shared fields and starts the chain with the ad request.
	 * Both refresh handlers call it, so a refresh re-reads the extras, resets slot 0 of classifyId
	 * to classId, and reloads ads and filters before the search.
	 */
	private void getData() {
		classId = getIntent().getLongExtra("class_id", 0);
		cityIds = getIntent().getStringArrayExtra("cityIds");
		classifyId[0] = classId;
		list_distance = PopContentCtrl.getDistance();

		getFilterString();
		showProgressDialog();
		merchatServer.getHomeAdServer(cityIds, classId + "");
	}

	private void getFilterString() {
		jsonResultFilter = (ModelJsonResult) getIntent().getSerializableExtra(
				"home_filter");
		// Without the extra, modelClassifyList keeps its earlier contents (empty on the first
		// call), so the category popup then shows nothing.
		if (jsonResultFilter != null) {
			modelClassifyList = jsonResultFilter.getResult(List.class,
					ModelClassify.class);
		}
		// rebuilt on every refresh, so it must stay index-aligned with modelClassifyList
		classfyStrings.clear();
		for (int i = 0; i < modelClassifyList.size(); i++) {
			ModelClassify modelClassify = modelClassifyList.get(i);
			BaseSimpleItem baseSimpleItem = new BaseSimpleItem();
			baseSimpleItem.setTitle(modelClassify.getName());
			baseSimpleItem.setId(modelClassify.getId() + "");
			classfyStrings.add(baseSimpleItem);
		}
	}

	/**
	 * Loads each ad's original image URL into the banner in list order, so the pager's current
	 * page is also the index into list_ad when a banner is tapped. A tap opens WebViewActivity
	 * with that ad's link and the title "推荐".
	 */
	private void initTopRecommendViewPager(
			final ModelCompanyAdvert modelCompanyAdverts) {
		final List<ModelAdvertBodyText> list_ad = modelCompanyAdverts
				.getAdvertBodyTexts();
		List<String> list_recommend = new ArrayList<String>();
		// A null or empty ad list still shows the pager, just with no pictures.
		if (list_ad != null && list_ad.size() > 0) {
			for (int i = 0; i < list_ad.size(); i++) {
				list_recommend.add(list_ad.get(i).getImageIcon().getOrigin());
			}
		}
		abViewPager.addMainPic(list_recommend);
		abViewPager.setAutoScroll();
		abViewPager.setOnViewPagerClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This local is the banner page and shadows the search page field.
				int curPage = abViewPager.getCurPage();
				Intent intent = new Intent(HomeKindAcitivty.this,
						WebViewActivity.class);
				intent.putExtra("url", list_ad.get(curPage)
						.getLinkUrl());
				intent.putExtra("title", "推荐");
				startActivity(intent);
			}
		});
		abViewPager.show();
	}

	//分类以及筛选
	private void initGvKindView(final List<ModelClassify> modelClassifyList) {
		if (!ListUtils.isEmpty(modelClassifyList)) {
			AutoMaticPagerGridView automatic = (AutoMaticPagerGridView) findViewById(R.id.automatic);
			if (modelClassifyList.size() < 5) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) automatic
						.getLayoutParams();
				layoutParams.height = (int) getResources().getDimension(
						R.dimen.y220);
				automatic.setLayoutParams(layoutParams);
			}
			MyAutoMaticPageAdapter adapter = new MyAutoMaticPageAdapter(this,
					modelClassifyList);
			automatic.setAdapter(adapter);
			automatic
					.setOnItemClickListener(new AutoMaticPagerGridView.OnItemClickCallBack() {

						@Override
						public void OnItemClicked(int position, Object object) {
							// The position indexes the same list the adapter was built from, so
							// the tapped cell's id is the one opened.
							openKindThirdActivity(modelClassifyList.get(position)
									.getId());
						}
					});
		}

	}

	/**
	 * The child screen reads this id as "class_id" and puts it in its own classifyId slot 1, and
	 * it builds its category popup from the forwarded "home_filter".
	 */
	private void openKindThirdActivity(long id) {
		Intent intent = new Intent(HomeKindAcitivty.this,
				HomeKindThirdAcitivty.class);
		intent.putExtra("class_id", id);
		intent.putExtra("home_filter", jsonResultFilter);
		startActivity(intent);
	}

	/**
	 * Sets a new adapter over the given rows each time, so the list shows only the latest search
	 * reply; a tapped row opens ShopperDetailActivity with that row's dealer id.
	 */
	private void initListView(final List<ModelDealerDetail> modelDealerDetails) {
		ListView lv_content = (ListView) findViewById(R.id.lv_content);
		SearchShopperResultAdapter searchShopperResultAdapter = new SearchShopperResultAdapter(
				modelDealerDetails, R.layout.view_merchart_info);
		lv_content.setAdapter(searchShopperResultAdapter);
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HomeKindAcitivty.this,
						ShopperDetailActivity.class);
				intent.putExtra("dealer_id",
						modelDealerDetails.get(position).getDealerId());
				// The discount is divided by 10.0 and sent as "zk": 85 becomes 8.5.
				intent.putExtra("zk", modelDealerDetails.get(position).getDiscount() / 10.0);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void praseJson(int reqId, String json) {
		dismissProgressDialog();
		mPullToRefreshView.onFooterRefreshComplete();//停止转圈
		mPullToRefreshView.onHeaderRefreshComplete();
		if (reqId == NetReqId.ID_AD) {
			ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
			if (jsonResult != null) {
				ModelCompanyAdvert modelCompanyAdverts = jsonResult
						.getResult(ModelCompanyAdvert.class);
				if (modelCompanyAdverts != null) {
					// An exception while building the banner is swallowed, so the chain still goes
					// on to the filter request below.
					try {
						initTopRecommendViewPager(modelCompanyAdverts);
					} catch (Exception e) {

					}
				} else {
					abViewPager.setVisibility(View.GONE);
					ToastUtils.showToast("获取广告信息失败");
				}
			} else {
				abViewPager.setVisibility(View.GONE);
				ToastUtils.showToast("获取广告信息失败");
			}
			// Sent whether or not the ads loaded, which keeps the chain moving to the filter and
			// then the search.
			shopperServer.getKindFilterServerData(classId);
		} else if (reqId == NetReqId.ID_KIND_FILTER) {
			// This local shadows the field: the server's categories fill only the grid, while the
			// popup list stays built from the intent extra.
			ModelJsonResult jsonResultFilter = ModelJsonResult.fromJson(json);
			if (jsonResultFilter != null) {
				List<ModelClassify> modelClassifyList = jsonResultFilter
						.getResult(List.class, ModelClassify.class);
				if (modelClassifyList != null && modelClassifyList.size() > 0) {
					initGvKindView(modelClassifyList);
				} else {
					ToastUtils.showToast("无筛选信息");
				}
			}
			// The first search sends an empty keyword, range 0.0 (or the distance picked since) and
			// an empty sort. Later filter picks send null for keyword and sort.
			shopperServer.getShopperBySearch("", this.classifyId,cityIds, this.range, sortOrder01,
					curPage);
		} else if (reqId == NetReqId.ID_DEALER) {
			ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
			if (jsonResult != null) {
				PageRows<ModelDealerDetail> pageRows = jsonResult.getResult(
						PageRows.class, ModelDealerDetail.class);
				// A null pageRows shows no toast and leaves the list as it was.
				if (pageRows != null) {
					List<ModelDealerDetail> modelDealerDetails = pageRows
							.getRows();
					if (modelDealerDetails != null
							&& modelDealerDetails.size() > 0) {
						initListView(modelDealerDetails);
					} else {
						ToastUtils.showToast("无搜索信息");
					}
				}
			} else {
				ToastUtils.showToast("获取信息失败");
			}
		} else {
			ToastUtils.showToast("获取信息失败");
		}
	}

	/**
	 * Re-runs the search after a popup pick. Empty meters sends a null range; any other text is
	 * parsed as a double, and non-numeric text throws NumberFormatException. A pick searches from page 1,
	 * and a picked distance is kept in range for the refreshes.
	 */
	private void getShopperListData() {
		showProgressDialog();
		curPage = 1;
		Double d_metres = null;
		if (StringUtil.isNotEmpty(meters)) {
			
			d_metres = Double.parseDouble(meters);
			range = d_metres;
		}
		shopperServer.getShopperBySearch(null, this.classifyId,cityIds, d_metres, null,
				curPage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share:
			String content = ViewUtils.getStringOfView(edt_search);
			// Non-blank search text goes to SearchResultActivity; blank text only shows a toast.
			openSearchResultActivity(content);
			break;
		case R.id.ll_a:
			PopwindowCtrl.showFilterPopupWindow(this, ll_second_top,
					list_distance, new ItemClick() {
						@Override
						public void onItemClick(int position) {
							tv_title_a.setText(list_distance.get(position)
									.getTitle());
							// Strips the unit from the title, so a title such as "500米" becomes
							// "500", which getShopperListData parses to 500.0.
							meters = list_distance.get(position).getTitle()
									.replace("米", "");
							getShopperListData();
						}

					});
			break;
		case R.id.ll_b:
			PopwindowCtrl.showFilterPopupWindow(this, ll_second_top,
					classfyStrings, new ItemClick() {
						@Override
						public void onItemClick(int position) {
							tv_title_b.setText(classfyStrings.get(position)
									.getTitle());
							// Slot 0 takes the picked category in place of this screen's class id.
							classifyId[0] = modelClassifyList.get(position)
									.getId();
							getShopperListData();
						}

					});
			break;
		default:
			break;
		}
	}

	private void openSearchResultActivity(String content2) {
		if (StringUtils.isNotBlank(content2)) {
			Intent intent = new Intent(HomeKindAcitivty.this,
					SearchResultActivity.class);
			intent.putExtra("content", content2);
			intent.putExtra("home_filter", jsonResultFilter);
			startActivity(intent);
		} else {
			ToastUtils.showToast("请输入搜索内容");
		}

	}

	/**
	 * The activity itself listens for both pull directions.
	 */
	private void initRefreshView() {
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {//上拉刷新
		// getData reruns ads, filter and search, and the search then asks for the incremented
		// page.
		curPage++;
		getData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {//下拉刷新
		// Back to page 1, then the whole chain reloads from the ads onward.
		curPage = 1;
		getData();
	}

}
