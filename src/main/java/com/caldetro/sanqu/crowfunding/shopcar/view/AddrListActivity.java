/*
 * Shows the user's addresses as a paged list with pull-to-refresh. Each load asks AddrServer for
 * page curPage, and the ID_ADDR_LIST reply is parsed into modelCustomerAddressSimpleAll. Page 1
 * replaces the list and later pages append to it. A page with fewer than 10 rows, or no rows,
 * hides the footer loader. Pulling the header resets to page 1 and pulling the footer advances the
 * page. Tapping a row, or the title's add action, opens the editor with request code 545, and a
 * RESULT_OK from it reloads from page 1.
 */
package com.caldetro.sanqu.crowfunding.shopcar.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.AddrListAdaper;
import com.caldetro.sanqu.crowfunding.shopcar.model.server.AddrServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.product.ModelCustomerAddressSimple;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

public class AddrListActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView mPullToRefreshView;

	private AddrServer addrServer = new AddrServer();

	/**
	 * Accumulates every page loaded since the last page-1 reload; the adapter and the item click
	 * both read this same list.
	 */
	private List<ModelCustomerAddressSimple> modelCustomerAddressSimpleAll = new ArrayList<ModelCustomerAddressSimple>();

	/**
	 * Starts at 1 and returns to 1 on a header refresh or a successful edit.
	 */
	private int curPage = 1;// 当前第几页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_simple_with_lv);
		getAddrListServerData();
		initView();
	}

	private void getAddrListServerData() {
		showProgressDialog();
		addrServer.getAddrListServer(netHandler, curPage);
	}

	@Override
	protected void praseJson(int reqId, String json) {
		if (reqId == NetReqId.ID_ADDR_LIST) {
			praseAddrListJson(json);
		}

	}

	private void initView() {
		initTopView();
		initRefreshView();
	}

	private void initTopView() {
		PageTopView pt = (PageTopView) findViewById(R.id.pt);
		pt.initTop("地址列表", "添加地址", this);
	}

	// 解析地址列表信息
	private void praseAddrListJson(String json) {
		// Both refresh indicators are stopped here, whichever kind of refresh started the load.
		dismissProgressDialog();
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete();

		// Clearing on page 1 keeps a refresh or a reload from duplicating rows.
		if (curPage == 1) {
			modelCustomerAddressSimpleAll.clear();
		}

		ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
		if (jsonResult != null) {
			List<ModelCustomerAddressSimple> modelCustomerAddressSimple = jsonResult
					.getResult(List.class, ModelCustomerAddressSimple.class);
			if (modelCustomerAddressSimple != null
					&& modelCustomerAddressSimple.size() > 0) {
				// Fewer than 10 rows is taken as the last page: a page of 10 keeps the footer, a
				// page of 4 hides it.
				if (modelCustomerAddressSimple.size() < 10) {
					mPullToRefreshView.setFooterVisility(View.GONE);
				}
				// Rows are appended, so the list keeps the server's page order.
				modelCustomerAddressSimpleAll.addAll(modelCustomerAddressSimple);
			} else {
				mPullToRefreshView.setFooterVisility(View.GONE);
				ToastUtils.showToast("暂无地址");
			}
		} else {
			mPullToRefreshView.setFooterVisility(View.GONE);
			ToastUtils.showToast("暂无地址");
		}

		// A new adapter is built over the shared list after every reply, including replies with no
		// rows.
		initListView();
	}

	private void initListView() {
		ListView lv_content = (ListView) findViewById(R.id.lv_content);
		AddrListAdaper addrListAdapter = new AddrListAdaper(
				modelCustomerAddressSimpleAll, R.layout.adapter_addr_list);
		lv_content.setAdapter(addrListAdapter);

		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes straight into the shared list, which matches the adapter's rows
				// because both use the same list.
				openAddrEditActivity(modelCustomerAddressSimpleAll.get(position));
			}
		});
	}

	private void openAddrEditActivity(
			ModelCustomerAddressSimple modelCustomerAddressSimple) {
		Intent intent = new Intent(this, AddrEditAndCreateActivity.class);
		intent.putExtra("addr_detail", modelCustomerAddressSimple);
		// 545 is the request code that onActivityResult checks before reloading.
		startActivityForResult(intent, 545);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_pt_right:
			// A null extra makes the editor open in create mode.
			openAddrEditActivity(null);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from the first page only when the editor finished with RESULT_OK.
		if (resultCode == RESULT_OK
				&& requestCode == 545) {
			curPage = 1;
			getAddrListServerData();
		}
	}

	private void initRefreshView() {
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Asks for the next page; the reply appends because curPage is no longer 1.
		curPage += 1;
		getAddrListServerData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		curPage = 1;
		getAddrListServerData();
	}
}
