/*
 * Paged list of system notices. onCreate requests the first page, and each reply for the notice id
 * is appended to modelMessageSimplesAll, the single list that both the adapter and item clicks
 * read. Pulling the footer loads the next page; pulling the header clears the list and starts
 * again from page 1. A page with fewer than 10 items, or no items, hides the footer so no further
 * page is offered. Tapping an item opens NoticeDetailActivity with that notice.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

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
import com.caldetro.sanqu.crowfunding.mine.ctrl.NoticeAdapter;
import com.caldetro.sanqu.crowfunding.mine.model.server.MineServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.custom.ModelMessageSimple;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Shared by reference with NoticeAdapter and changed in place, so the adapter shows new
	 * contents after notifyDataSetChanged.
	 */
	private List<ModelMessageSimple> modelMessageSimplesAll = new ArrayList<ModelMessageSimple>();
	private MineServer mineServer = new MineServer();
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Page number sent to the server, starting at 1. Footer refresh increments it and header
	 * refresh resets it to 1.
	 */
	private int curPage = 1;
	private NoticeAdapter noticeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_simple_with_lv);
		// praseJson uses mPullToRefreshView, so the reply to this request must be delivered after
		// initView has assigned it.
		getData();
		initView();
	}

	private void getData() {
		showProgressDialog();
		mineServer.getNoticeListServer(curPage, netHandler);
	}

	private void initView() {
		initPageTopView();
		initRefreshView();
	}

	private void initPageTopView() {
		PageTopView pt = (PageTopView) findViewById(R.id.pt);
		pt.initTop("通知");
	}

	@Override
	protected void praseJson(int reqId, String json) {
		if (reqId == NetReqId.ID_MINE_RECODE_NOTICE) {
			dismissProgressDialog();
			// Both refresh indicators are stopped whichever gesture, or onCreate, started the
			// load.
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.onHeaderRefreshComplete();
			ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
			if (jsonResult != null) {
				List<ModelMessageSimple> modelMessageSimples = jsonResult.getResult(
						List.class, ModelMessageSimple.class);
				if (modelMessageSimples != null && modelMessageSimples.size() > 0) {
					modelMessageSimplesAll.addAll(modelMessageSimples);
					// Ten is treated as the page size. A reply of 7 notices marks the last page
					// and hides the footer, while exactly 10 keeps it so the next pull asks for
					// another page.
					if (modelMessageSimples.size() < 10) {
						mPullToRefreshView.setFooterVisility(View.GONE);
					}
					initListView();
				} else {
					// An empty page also hides the footer. On pages after the first, this toast
					// appears while earlier notices stay listed.
					ToastUtils.showToast("无系统消息");
					mPullToRefreshView.setFooterVisility(View.GONE);
				}
			} else {
				ToastUtils.showToast("无系统消息");
				mPullToRefreshView.setFooterVisility(View.GONE);
			}
		}
	}

	private void initListView() {
		// The adapter and click listener are created once, on the first non-empty page; later
		// pages only notify the adapter.
		if (noticeAdapter == null) {
			ListView lv_content = (ListView) findViewById(R.id.lv_content);
			noticeAdapter = new NoticeAdapter(modelMessageSimplesAll, R.layout.adapter_notice);
			lv_content.setAdapter(noticeAdapter);
			lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes the shared list directly, so the list must match what the
					// adapter is showing.
					openNoticeDetailActivity(modelMessageSimplesAll.get(position));
				}
			});
		} else {
			noticeAdapter.notifyDataSetChanged();
		}

	}

	private void openNoticeDetailActivity(ModelMessageSimple modelMessageSimple) {
		Intent intent = new Intent(this, NoticeDetailActivity.class);
		// Sent as a Serializable extra, which NoticeDetailActivity reads back under the same key.
		intent.putExtra("modelMessageSimple", modelMessageSimple);
		startActivity(intent);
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
		// The footer is shown again because an earlier short page may have hidden it.
		mPullToRefreshView.setFooterVisility(View.VISIBLE);
		curPage = 1;
		// Clearing before the request keeps a header refresh from duplicating items, since
		// praseJson always appends.
		modelMessageSimplesAll.clear();
		if (noticeAdapter != null) {
			noticeAdapter.notifyDataSetChanged();
		}
		getData();
	}
}
