/*
 * Loads another user's lucky records page by page from RecordServer and shows them in a
 * pull-to-refresh list. The user ID comes in through newInstance's arguments. The first request
 * goes out when the fragment becomes visible; later ones come from pulling the footer (next page)
 * or the header (page 1 again). Replies arrive in praseJson, which appends each page's rows to one
 * growing list and binds the ListView over it. The isLoad flag lets getData send only one request
 * until a refresh handler resets it.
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
import com.caldetro.sanqu.crowfunding.mine.ctrl.RecordLuckyAdapter;
import com.caldetro.sanqu.crowfunding.mine.model.server.RecordServer;
import com.misavan.appservice.model.product.ModelActivityAwards;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

//他的个人中心，幸运记录
public class OtherLuckyFragment extends BaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private View view;
    /**
     * True once a request has been sent. getData skips while it is set, so showing the fragment
     * again does not fetch again; only the two refresh handlers clear it.
     */
    private boolean isLoad = false;
    private RecordServer recordServer = new RecordServer();
    /**
     * Page number sent to the server, starting at 1.
     */
    private int curPage = 1;
    private PullToRefreshView mPullToRefreshView;
    private Long userId;
    /**
     * All rows loaded since the last header refresh, in page order.
     */
    private List<ModelActivityAwards> modelActivityAwardsAll = new ArrayList<>();

    public static OtherLuckyFragment newInstance(Long userId) {
        OtherLuckyFragment
                lf = new OtherLuckyFragment();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle so the ID is still there if the system recreates the
        // fragment.
        args.putLong("userId", userId);
        lf.setArguments(args);
        return lf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.ac_record_lucky, null);

        userId = getArguments().getLong("userId");

        // The layout's own top bar is hidden here; the hosting activity has its own title bar.
        setVisibility(view, R.id.pt, View.GONE);

        initRefreshView();
        return view;
    }

    private void initRefreshView() {
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    protected void onFraVisible() {
        super.onFraVisible();

        getData();
    }

    private void getData() {
        if (!isLoad) {
            showProgressDialog();
            recordServer.getOtherLuckyRecordServer(curPage, netHandler, userId);
            isLoad = true;
        }
    }

    @Override
    protected void praseJson(int reqId, String json) {
        // The progress dialog and both refresh indicators are ended before the request ID is
        // checked, so any reply stops them.
        dismissProgressDialog();
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
        if (reqId == NetReqId.ID_RECORD_ACTIVITY_LUCKY_OTHER) {
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                PageRows<ModelActivityAwards> modelActivityAwardsPageRows = jsonResult.getResult(PageRows.class, ModelActivityAwards.class);
                if (modelActivityAwardsPageRows != null) {
                    List<ModelActivityAwards> modelActivityAwards = modelActivityAwardsPageRows.getRows();
                    if (modelActivityAwards != null && modelActivityAwards.size() > 0) {
                        modelActivityAwardsAll.addAll(modelActivityAwards);
                        initListView(modelActivityAwardsAll);
                        // A page with fewer than 10 rows is taken as the last one, so the footer
                        // is hidden and no further page can be pulled. For example, 7 rows on page
                        // 3 ends paging there.
                        if (modelActivityAwards.size() < 10) {
                            mPullToRefreshView.setFooterVisility(View.GONE);
                        }
                    } else {
                        // An empty page, a missing page object and an unparsable reply all show
                        // the same empty-records toast and hide the footer, even when earlier
                        // pages are already listed.
                        ToastUtils.showToast("无幸运记录");
                        mPullToRefreshView.setFooterVisility(View.GONE);
                    }

                } else {
                    ToastUtils.showToast("无幸运记录");
                    mPullToRefreshView.setFooterVisility(View.GONE);
                }
            } else {
                ToastUtils.showToast("无幸运记录");
                mPullToRefreshView.setFooterVisility(View.GONE);
            }
        }
    }

    private void initListView(List<ModelActivityAwards> pageRows) {
        ListView lv_content = (ListView) view.findViewById(R.id.lv_content);
        // Sets a new adapter over all the rows loaded so far.
        RecordLuckyAdapter recordLuckyAdapter = new RecordLuckyAdapter(pageRows, R.layout.adapter_record_lucky, false);
        lv_content.setAdapter(recordLuckyAdapter);

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Moves to the next page and clears isLoad so that getData really sends the request. The
        // new rows are appended in praseJson.
        curPage = curPage + 1;
        isLoad = false;
        getData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Goes back to page 1 and allows a new request. The footer a short last page hid shows
        // again, and the list is set again over the emptied rows.
        curPage = 1;
        mPullToRefreshView.setFooterVisility(View.VISIBLE);
        modelActivityAwardsAll.clear();
        initListView(modelActivityAwardsAll);
        isLoad = false;
        getData();
    }
}
