/*
 * Paged list of the user's winning records, with row actions to enter a shipping address, confirm
 * receipt and post a share. Pages come from RecordServer and build up in pageRows, which
 * RecordLuckyAdapter displays. Footer pulls request the next page, and header pulls restart at
 * page 1. Confirming receipt goes through OrderServer; its reply, and a RESULT_OK from the address
 * or share screen, clears the list and reloads page 1.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.mine.ctrl.RecordLuckyAdapter;
import com.caldetro.sanqu.crowfunding.mine.model.server.RecordServer;
import com.caldetro.sanqu.crowfunding.shopcar.model.server.OrderServer;
import com.caldetro.sanqu.crowfunding.shopcar.view.AddrRecordAddActivity;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.product.ModelActivityAwards;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

public class RecordLuckyActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private RecordServer recordServer = new RecordServer();
	private RecordLuckyAdapter recordLuckyAdapter;
	private PullToRefreshView mPullToRefreshView;

	/**
	 * Shared by reference with the adapter. Each page is appended here, and the list is cleared
	 * before every reload from page 1.
	 */
	private List<ModelActivityAwards> pageRows = new ArrayList<ModelActivityAwards>();
	private int curPage = 1;
	/**
	 * Built with netHandler, so replies to the order-state request also reach praseJson.
	 */
	private OrderServer orderServer = new OrderServer(netHandler);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_record_lucky);

		getData();
		initView();
	}

	private void getData() {
		showProgressDialog();
		recordServer.getLuckyRecordServer(curPage, netHandler);
	}

	private void initView() {
		initTopView();
		initRefreshView();
	}

	private void initTopView() {
		PageTopView pt = (PageTopView) findViewById(R.id.pt);
		pt.initTop("幸运记录");
	}

	@Override
	protected void praseJson(int reqId, String json) {
		// These steps run for every reply id, including the order-state reply.
		dismissProgressDialog();

		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete();
		// On page 1 the footer is shown again, undoing a hide from an earlier short page. A short
		// or empty first page hides it again below.
		if (curPage == 1) {
			mPullToRefreshView.setFooterVisility(View.VISIBLE);
		}
		if (reqId == NetReqId.ID_MINE_RECODE_LUCKY) {
			ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
			if (jsonResult != null) {
				PageRows<ModelActivityAwards> modelActivityAwardsPageRows = jsonResult
						.getResult(PageRows.class, ModelActivityAwards.class);
				List<ModelActivityAwards> modelActivityAwards = modelActivityAwardsPageRows.getRows();
				if (modelActivityAwards != null && modelActivityAwards.size() > 0) {
					pageRows.addAll(modelActivityAwards);
					// Ten is treated as the page size. Ten rows keep the footer for another pull,
					// while 4 rows mark the last page and hide it.
					if (modelActivityAwards.size() < 10) {
						mPullToRefreshView.setFooterVisility(View.GONE);
					}
					initListView();
				} else {
					ToastUtils.showToast("无幸运记录");
					mPullToRefreshView.setFooterVisility(View.GONE);
				}
			} else {
				mPullToRefreshView.setFooterVisility(View.GONE);
				ToastUtils.showToast("无幸运记录");
			}
		} else if (reqId == NetReqId.ID_ORDER_STATE_MODIFY) {
			// 修改订单状态成功，重新获取接口刷新页面。
			curPage = 1;
			// After receipt is confirmed, the list is reset to page 1 and cleared before
			// reloading, so the refreshed rows replace the old ones instead of being appended.
			pageRows.clear();
			recordLuckyAdapter.notifyDataSetChanged();
			getData();
		}
	}

	private void initListView() {
		if (recordLuckyAdapter == null) {
			ListView lv_content = (ListView) findViewById(R.id.lv_content);
			recordLuckyAdapter = new RecordLuckyAdapter(pageRows, R.layout.adapter_record_lucky,
					new RecordLuckyAdapter.ItemClick() {

				@Override
				public void onItemClick(int kind, int position) {
					// The adapter reports which row action was tapped. Kind 0 opens the address
					// form, 1 confirms receipt and 2 opens the share form; any other kind does
					// nothing.
					if (kind == 0) {
						// 填写收货地址
						Intent intent = new Intent(ApplicationCache.context, AddrRecordAddActivity.class);
						intent.putExtra("activityId", pageRows.get(position).getActivity().getActivityId());
						// Request codes 273 (address) and 280 (share) are the two that
						// onActivityResult treats as reasons to reload.
						startActivityForResult(intent, 273);
					} else if (kind == 1) {
						// 确认收货
						// 调用确认收货的接口
						if (pageRows.get(position) != null && pageRows.get(position).getActivity() != null) {
							// Receipt is confirmed only when the row has an activity, whose id the
							// order request needs.
							long activityId = pageRows.get(position).getActivity().getActivityId();
							modifyOrderState(activityId);
						}
					} else if (kind == 2 && pageRows.get(position).getActivity() != null) {
						// 晒单
						Intent intent = new Intent(RecordLuckyActivity.this, ShareOrderCreateActivity.class);
						intent.putExtra("activityId", pageRows.get(position).getActivity().getActivityId());
						// goodName is sent as null when the row has no goods.
						intent.putExtra("goodName", pageRows.get(position).getGoods() != null ? pageRows.get(position).getGoods().getName() : null);
						startActivityForResult(intent, 280);
					}
				}
			});
			lv_content.setAdapter(recordLuckyAdapter);
		} else {
			recordLuckyAdapter.notifyDataSetChanged();
		}
	}

	private void modifyOrderState(long activityId) {
		showProgressDialog("", "正在确认收货...");
		// The reply comes back as ID_ORDER_STATE_MODIFY, which triggers the reload in praseJson.
		orderServer.OrderGetBabyStateModifyServer(activityId, "confirm.goods");
	}

	private void initRefreshView() {
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		++curPage;
		getData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Footer visibility is not reset here; praseJson restores it when page 1 arrives.
		curPage = 1;
		pageRows.clear();
		if (recordLuckyAdapter != null) {
			recordLuckyAdapter.notifyDataSetChanged();
		}
		getData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from either child reloads the list; a cancelled return leaves
		// it unchanged.
		if ((requestCode == 273 || requestCode == 280) && resultCode == RESULT_OK) {
			// 填写地址成功、晒单成功
			curPage = 1;
			pageRows.clear();
			if (recordLuckyAdapter != null) {
				recordLuckyAdapter.notifyDataSetChanged();
			}
			getData();
		}
	}

}
