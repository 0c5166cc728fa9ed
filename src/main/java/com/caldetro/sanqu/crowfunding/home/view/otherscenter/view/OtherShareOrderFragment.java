/*
 * Loads another user's share-order records page by page from RecordServer into a pull-to-refresh
 * list. The user ID arrives through newInstance's arguments. The first request goes out when the
 * fragment first becomes visible; footer pulls fetch the next page and header pulls start again at
 * page 1. praseJson appends each page's rows to one list and binds the ListView over it. The
 * isLoad guard here sits only in onFraVisible, so the refresh handlers call getData directly.
 */
package com.caldetro.sanqu.crowfunding.home.view.otherscenter.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evreto.activity.fragment.BaseFragment;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.ctrl.ShareOrderAdapter;
import com.caldetro.sanqu.crowfunding.mine.model.server.RecordServer;
import com.misavan.appservice.model.product.ModelActivityBaskRecord;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

// 他的个人中心，晒单记录
public class OtherShareOrderFragment extends BaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private View view;
    /**
     * Set after the first visible-time load, so later visibility changes send no request. The
     * refresh handlers do not touch it.
     */
    private boolean isLoad = false;
    private RecordServer recordServer = new RecordServer();
    private int curPage = 1;
    private PullToRefreshView mPullToRefreshView;
    /**
     * All rows loaded since the last header refresh. The adapter is given this list itself, not a
     * copy made here.
     */
    List<ModelActivityBaskRecord> modelActivityBaskRecordsAll = new ArrayList<>();

    private Long userId;

    public static OtherShareOrderFragment newInstance(Long userId) {
        OtherShareOrderFragment
                lf = new OtherShareOrderFragment();
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        lf.setArguments(args);
        return lf;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.ac_simple_with_lv, null);

        // Read back as a primitive long and boxed into the Long field.
        userId = getArguments().getLong("userId");
        setVisibility(view, R.id.pt, View.GONE);

        initRefreshView();

        return view;
    }

    @Override
    protected void onFraVisible() {
        super.onFraVisible();
        if (!isLoad) {
            getData();
            isLoad = true;
        }
    }

    private void initRefreshView() {
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    private void getData() {
        showProgressDialog();
        // Requests curPage. The reply comes back through praseJson under the share-record request
        // ID.
        recordServer.getOtherShareOrderServer(curPage, netHandler, userId);

    }

    private void initListView() {
        ListView lv_content = (ListView) view.findViewById(R.id.lv_content);
        // A new adapter is made each time, over the whole accumulated list rather than just the
        // latest page.
        ShareOrderAdapter shareOrderAdapter = new ShareOrderAdapter(modelActivityBaskRecordsAll, R.layout.adapter_share_order);
        lv_content.setAdapter(shareOrderAdapter);
    }

    @Override
    protected void praseJson(int reqId, String json) {
        // Every reply ends the dialog and both refresh indicators before the request ID is
        // checked.
        dismissProgressDialog();
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
        if (reqId == NetReqId.ID_RECORD_ACTIVITY_SHARE_OTHER) {
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                PageRows<ModelActivityBaskRecord> modelActivityBaskRecordPageRows = jsonResult.getResult(PageRows.class, ModelActivityBaskRecord.class);
                if (modelActivityBaskRecordPageRows != null) {
                    List<ModelActivityBaskRecord> modelActivityBaskRecords = modelActivityBaskRecordPageRows.getRows();
                    if (modelActivityBaskRecords != null && modelActivityBaskRecords.size() > 0) {
                        modelActivityBaskRecordsAll.addAll(modelActivityBaskRecords);
                        initListView();
                        // Fewer than 10 rows marks the last page. For example, 4 rows on page 2
                        // hides the footer, so page 3 is never asked for.
                        if (modelActivityBaskRecords.size() < 10) {
                            mPullToRefreshView.setFooterVisility(View.GONE);
                        }
                    } else {
                        // Empty rows, no page object and unparsable JSON are all handled the same
                        // way: the footer is hidden, the toast is shown, and earlier rows stay
                        // listed.
                        mPullToRefreshView.setFooterVisility(View.GONE);
                        ToastUtils.showToast("无晒单信息");
                    }

                } else {
                    mPullToRefreshView.setFooterVisility(View.GONE);
                    ToastUtils.showToast("无晒单信息");
                }
            } else {
                mPullToRefreshView.setFooterVisility(View.GONE);
                ToastUtils.showToast("无晒单信息");
            }
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Next page, requested straight away with no isLoad check.
        curPage = curPage + 1;
        getData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        curPage = 1;
        // A short or empty last page may have hidden the footer; page 1 can be followed again.
        mPullToRefreshView.setFooterVisility(View.VISIBLE);
        // Cleared before page 1 is requested, so the reloaded rows are not appended to the old
        // ones. The list is set again over the emptied rows, so it does not keep the old count.
        modelActivityBaskRecordsAll.clear();
        initListView();
        getData();

    }
}
