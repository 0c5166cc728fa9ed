/*
 * Lists the dealers of one category, opened from the first category screen, with a search box and
 * distance and category popups but no banner or grid. getData sends a single search with this
 * screen's class id in slot 1 of classifyId and no city ids, and praseJson fills the list from the
 * dealer reply. The popups change meters or slot 0 of classifyId and then search again through
 * getShopperListData. The search box hands its text to SearchResultActivity, and every search
 * sends page curpage.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.userage.domain.BaseSimpleItem;
import com.evreto.util.StringUtils;
import com.evreto.util.net.NetReqId;
import com.evreto.util.net.StringUtil;
import com.evreto.util.viewutils.ViewUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.ctrl.ItemClick;
import com.caldetro.sanqu.crowfunding.home.view.search.ctrl.SearchShopperResultAdapter;
import com.caldetro.sanqu.crowfunding.home.view.search.model.server.ShopperServer;
import com.caldetro.sanqu.crowfunding.home.view.search.view.SearchResultActivity;
import com.caldetro.sanqu.crowfunding.utils.PopContentCtrl;
import com.caldetro.sanqu.crowfunding.utils.PopwindowCtrl;
import com.misavan.appservice.model.dealer.ModelDealerDetail;
import com.misavan.appservice.model.product.ModelClassify;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

public class HomeKindThirdAcitivty extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Category id from the "class_id" extra, 0 when absent.
	 */
	private long classId;
	private String meters = "";
	private TextView tv_title_a, tv_title_b;
	private View view_second_top;
	ModelJsonResult jsonResultFilter;
	private EditText edt_search;

	private ShopperServer shopperServer = new ShopperServer(netHandler);
	/**
	 * Slot 1 holds this screen's class id, set in getData; slot 0 takes a category picked from the
	 * popup, and slot 2 is never set here.
	 */
	private Long[] classifyId = new Long[3];
	/**
	 * Read only by the first search in getData, so that search sends 0.0.
	 */
	private Double range = 0.0d;
	private String sortOrder01 = "";
	/**
	 * Nothing here changes it, so every search asks for page 1.
	 */
	int curpage = 1;
	private List<ModelClassify> modelClassifyList = new ArrayList<ModelClassify>();
	private List<BaseSimpleItem> classfyStrings = new ArrayList<BaseSimpleItem>();

	private List<BaseSimpleItem> list_distance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_home_kind_third);
		getData();
		initView();
	}

	private void initView() {
		initBackBtn(R.id.img_back);
		initSecondTopView();
		edt_search = (EditText) findViewById(R.id.edt_search);
		setListener(R.id.tv_share, this);
	}

	private void initSecondTopView() {
		view_second_top = findViewById(R.id.view_second_top);
		setListener(R.id.ll_a, this);
		setListener(R.id.ll_b, this);
		setVisibility(R.id.ll_c, View.GONE);
		setVisibility(R.id.ll_d, View.GONE);
		tv_title_a = (TextView) findViewById(R.id.tv_title_a);
		tv_title_b = (TextView) findViewById(R.id.tv_title_b);
	}

	/**
	 * Sends an empty keyword, null city ids and the empty sort order along with classifyId; the
	 * reply arrives in praseJson as ID_DEALER.
	 */
	private void getData() {
		classId = getIntent().getLongExtra("class_id", 0);
		classifyId[1] = classId;
		list_distance = PopContentCtrl.getDistance();
		getFilterString();
		showProgressDialog();
		shopperServer.getShopperBySearch("", this.classifyId,null, this.range, sortOrder01,
				curpage);
	}

	/**
	 * Appends without clearing, and it runs once, through getData from onCreate, so the popup list
	 * matches modelClassifyList position for position.
	 */
	private void getFilterString() {
		jsonResultFilter = (ModelJsonResult) getIntent().getSerializableExtra(
				"home_filter");
		if (jsonResultFilter != null) {
			modelClassifyList = jsonResultFilter.getResult(List.class,
					ModelClassify.class);
		}
		for (int i = 0; i < modelClassifyList.size(); i++) {
			ModelClassify modelClassify = modelClassifyList.get(i);
			BaseSimpleItem baseSimpleItem = new BaseSimpleItem();
			baseSimpleItem.setTitle(modelClassify.getName());
			baseSimpleItem.setId(modelClassify.getId() + "");
			classfyStrings.add(baseSimpleItem);
		}
	}

	private void initListView(final List<ModelDealerDetail> modelDealerDetails) {
		ListView lv_content = (ListView) findViewById(R.id.lv_content);
		SearchShopperResultAdapter searchShopperResultAdapter = new SearchShopperResultAdapter(
				modelDealerDetails, R.layout.view_merchart_info);
		lv_content.setAdapter(searchShopperResultAdapter);
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HomeKindThirdAcitivty.this,
						ShopperDetailActivity.class);
				intent.putExtra("dealer_id",
						modelDealerDetails.get(position).getDealerId());
				// The discount is divided by 10.0 and sent as "zk": 85 becomes 8.5.
				intent.putExtra("zk", modelDealerDetails.get(position).getDiscount() / 10.0);
				startActivity(intent);
			}
		});
	}

	/**
	 * Only ID_DEALER replies fill the list, each with a new adapter; any other reqId shows a
	 * failure toast.
	 */
	@Override
	protected void praseJson(int reqId, String json) {
		dismissProgressDialog();
		if (reqId == NetReqId.ID_DEALER) {
			ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
			if (jsonResult != null) {
				PageRows<ModelDealerDetail> pageRows = jsonResult.getResult(
						PageRows.class, ModelDealerDetail.class);
				List<ModelDealerDetail> modelDealerDetails = pageRows.getRows();
				if (modelDealerDetails != null && modelDealerDetails.size() > 0) {
					initListView(modelDealerDetails);
				} else {
					ToastUtils.showToast("无搜索信息");
				}
			} else {
				ToastUtils.showToast("获取信息失败");
			}
		} else {
			ToastUtils.showToast("获取信息失败");
		}
	}

	/**
	 * Keyword and sort are sent as null and the range comes from meters. Empty meters means a null
	 * range, and non-numeric text throws NumberFormatException.
	 */
	private void getShopperListData() {
		showProgressDialog();
		Double d_metres = null;
		if (StringUtil.isNotEmpty(meters)) {

			d_metres = Double.parseDouble(meters);
		}
		shopperServer.getShopperBySearch(null, classifyId,null, d_metres, null,
				curpage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share:
			String content = ViewUtils.getStringOfView(edt_search);
			openSearchResultActivity(content);
			break;
		case R.id.ll_a:
			PopwindowCtrl.showFilterPopupWindow(this, view_second_top,
					list_distance, new ItemClick() {
						@Override
						public void onItemClick(int position) {
							tv_title_a.setText(list_distance.get(position)
									.getTitle());
							// Strips the unit from the title, so a title such as "500米" leaves
							// "500" for getShopperListData.
							meters = list_distance.get(position).getTitle()
									.replace("米", "");
							getShopperListData();
						}

					});
			break;
		case R.id.ll_b:
			PopwindowCtrl.showFilterPopupWindow(this, view_second_top,
					classfyStrings, new ItemClick() {
						@Override
						public void onItemClick(int position) {
							tv_title_b.setText(classfyStrings.get(position)
									.getTitle());
							// The popup items were built from modelClassifyList in order, so the
							// same position gives the picked category's id; slot 1 keeps this
							// screen's class id.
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

	/**
	 * Non-blank text opens the result screen with the filter data forwarded; blank text only shows
	 * a toast.
	 */
	private void openSearchResultActivity(String content2) {
		if (StringUtils.isNotBlank(content2)) {
			Intent intent = new Intent(HomeKindThirdAcitivty.this,
					SearchResultActivity.class);
			intent.putExtra("content", content2);
			intent.putExtra("home_filter", jsonResultFilter);
			startActivity(intent);
		} else {
			ToastUtils.showToast("请输入搜索内容");
		}

	}

}
