/*
 * Lists lottery records in a pull-to-refresh ListView, one page at a time. The kind argument picks
 * the query: 1 and 2 map to the progress and publish types, OTHER_RECORD fetches another user's
 * records by the userId argument, and any other kind sends a null type. Loading starts when the
 * fragment becomes visible and is guarded by isLoad, so repeated visibility does not refetch.
 * Pulling the header resets to page 1 and clears the list, while pulling the footer asks for the
 * next page. Replies are appended to modelActivityRecordsAll, and tapping a row opens the goods
 * detail page.
 */
package com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evreto.activity.fragment.BaseFragment;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.MerchartDetailActiivty;
import com.caldetro.sanqu.crowfunding.mine.model.server.RecordServer;
import com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.ctrl.RecordTreasureAdapter;
import com.misavan.appservice.model.product.ModelActivityRecord;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

public class RecordTreasureFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private int kind;
    private PullToRefreshView mPullToRefreshView;

    private RecordTreasureAdapter recordTreasureAdapter;
    private View view;

    /**
     * Set once a request for the current page is sent; both refresh handlers clear it so
     * loadServerData can run again.
     */
    private boolean isLoad = false;

    private RecordServer recordServer = new RecordServer();

    /**
     * Page number sent with each request, starting at 1; it is incremented before a footer load
     * and reset to 1 by a header refresh.
     */
    private int curPage = 1;
    private String activityRecord = "";
    /**
     * Accumulates rows from every page loaded since the last header refresh; list row positions
     * index into it.
     */
    private List<ModelActivityRecord> modelActivityRecordsAll = new ArrayList<>();

    public static final int OTHER_RECORD = 99;


    public static RecordTreasureFragment newInstance(int kind) {
        RecordTreasureFragment lf = new RecordTreasureFragment();
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        lf.setArguments(args);
        return lf;
    }

    /**
     * putLong unboxes userId, so it must not be null.
     */
    public static RecordTreasureFragment newInstance(int kind, Long userId) {
        RecordTreasureFragment lf = new RecordTreasureFragment();
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        args.putLong("userId", userId);
        lf.setArguments(args);
        return lf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.view_lv_with_refresh, null);
        initRefreshView();
        return view;
    }

    @Override
    protected void onFraVisible() {
        super.onFraVisible();
        // kind is read again on each visibility, but only the first call, or the first after a
        // refresh, reaches the server.
        kind = getArguments().getInt("kind");
        loadServerData();
    }

    private Long userId;

    private void loadServerData() {
        if (!isLoad) {
            if (kind == OTHER_RECORD) {
                // userId is only set on this branch, so for other kinds it stays null when handed
                // to the adapter.
                userId = getArguments().getLong("userId");
                getOtherServerData();
            } else {
                activityRecord = getTypeByKind();
                getServerData();
            }
            isLoad = true;
        }
    }

    /**
     * Kind 1 gives progress and kind 2 gives publish; kind 0 (the 全部 tab) and any other value fall
     * through and return null.
     */
    private String getTypeByKind() {
        String str = null;
        switch (kind) {
            case 1:
                str = "progress";
                break;
            case 2:
                str = "publish";
                break;

        }
        return str;
    }


    /**
     * 获取抽奖记录
     */
    private void getServerData() {
        showProgressDialog();
        recordServer.getActivityRecordServer(curPage, netHandler, activityRecord);
    }

    private void getOtherServerData() {
        showProgressDialog();
        recordServer.getOtherRecordServer(curPage, netHandler, userId);
    }


    @Override
    protected void praseJson(int reqId, String json) {
        // The dialog and both refresh indicators are finished for every reply before parsing. On
        // page 1 the footer is first made visible, then hidden again if the page is short or
        // empty. So a first page of 7 rows ends with no footer, while a page of 10 rows leaves the
        // footer as it was.
        dismissProgressDialog();
        if (curPage == 1) {
            mPullToRefreshView.setFooterVisility(View.VISIBLE);
        }
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();

        switch (reqId) {
            case NetReqId.ID_RECORD_ACTIVITY:
            case NetReqId.ID_RECORD_ACTIVITY_OTHER:
                ModelJsonResult modelJsonResult = ModelJsonResult.fromJson(json);
                if (modelJsonResult != null) {
                    PageRows<ModelActivityRecord> modelActivityRecordPageRows =
                            modelJsonResult.getResult(PageRows.class, ModelActivityRecord.class);
                    if (modelActivityRecordPageRows != null) {
                        List<ModelActivityRecord> modelActivityRecords = modelActivityRecordPageRows.getRows();
                        if (modelActivityRecords != null && modelActivityRecords.size() > 0) {
                            modelActivityRecordsAll.addAll(modelActivityRecords);
                            iniListView();
                            // fewer than a full page means there is nothing more to load
                            if (modelActivityRecords.size() < 10) {
                                mPullToRefreshView.setFooterVisility(View.GONE);
                            }
                        } else {
                            ToastUtils.showToast("暂无相关记录");
                            mPullToRefreshView.setFooterVisility(View.GONE);
                        }
                    } else {
                        ToastUtils.showToast("暂无相关记录");
                        mPullToRefreshView.setFooterVisility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast("暂无相关记录");
                    mPullToRefreshView.setFooterVisility(View.GONE);
                }
                break;
            // Only a toast is shown for this id; the list is left as it is.
            case NetReqId.ID_SHOPCAR_ADD:
                ToastUtils.showToast("加入购物车成功");
                break;

        }
    }

    private void iniListView() {
        // The adapter and both click listeners are created on the first non-empty page; later
        // pages only call notifyDataSetChanged after addAll.
        if (recordTreasureAdapter == null) {
            ListView lv_content = (ListView) view.findViewById(R.id.lv_content);
            recordTreasureAdapter = new RecordTreasureAdapter(modelActivityRecordsAll, R.layout.adapter_record_treasure, userId, new RecordTreasureAdapter.OnItemClick() {
                @Override
                public void onItemClick(long position) {
                    // The adapter reports a long position, which is cast to int to index the
                    // accumulated list.
                    openMerchantDetailActivity(modelActivityRecordsAll.get((int) position));
                }
            });
            lv_content.setAdapter(recordTreasureAdapter);
            lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    openMerchantDetailActivity(modelActivityRecordsAll.get(position));
                }
            });

        } else {
            recordTreasureAdapter.notifyDataSetChanged();
        }

    }

    private void initRefreshView() {
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Advances the page, then clears isLoad so the guarded load sends the request for that
        // page.
        curPage++;
        isLoad = false;
        loadServerData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        curPage = 1;
        isLoad = false;
        // Clearing before the request empties the visible list at once; the adapter is still null
        // if no page has been shown yet.
        modelActivityRecordsAll.clear();
        if (recordTreasureAdapter != null) {
            recordTreasureAdapter.notifyDataSetChanged();
        }
        loadServerData();
    }

    /**
     * 打开商品详情页
     */
    private void openMerchantDetailActivity(ModelActivityRecord modelActivityRecord) {
        // Both getActivity() and getGoods() of the record are dereferenced directly, so they must
        // be non-null.
        Intent i = new Intent(getActivity(), MerchartDetailActiivty.class);
        i.putExtra("activity_id", modelActivityRecord.getActivity().getActivityId());
        i.putExtra("goods_id", modelActivityRecord.getGoods().getGoodsId());
        i.putExtra("is_from_activity", false);
        startActivity(i);
    }

}
