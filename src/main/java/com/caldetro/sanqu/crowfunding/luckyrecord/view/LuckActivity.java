/*
 * Shows the signed-in user's prize records as a pull-to-refresh list that loads 10 rows per page.
 * Pages are requested through RecordServer, and the replies arrive in praseJson. praseJson appends
 * rows to one shared list, which the adapter reads directly. A pull from the top resets to page 1
 * and clears the list. A pull from the bottom asks for the next page. The footer is hidden once a
 * page comes back short or empty.
 */
package com.caldetro.sanqu.crowfunding.luckyrecord.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.luckyrecord.ctrl.RecordLuckyAdapter;
import com.caldetro.sanqu.crowfunding.luckyrecord.model.server.RecordServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.product.ModelActivityAwards;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

public class LuckActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView mPullToRefreshView;
    private RecordLuckyAdapter recordLuckyAdapter;
    private RecordServer recordServer = new RecordServer();
    /**
     * This list is shared with the adapter, so adding or clearing here changes what the ListView
     * shows once notified.
     */
    private List<ModelActivityAwards> pageRows = new ArrayList<>();
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck);
        // The request is sent before initView assigns mPullToRefreshView, which praseJson uses, so
        // the reply must be handled after onCreate finishes.
        getData();
        initView();
        initTopView();
    }

    /**
     * 获取数据
     */
    private void getData() {
        showProgressDialog();
        // netHandler comes from BaseActivity, and each call asks for whatever page curPage holds
        // at that moment.
        recordServer.getLuckyRecordServer(curPage, netHandler);
    }

    private void initView() {
        initTopView();
        initRefreshView();
    }

    /**
     * 加载头部
     */
    private void initTopView() {
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        pt.initTop("幸运记录");
    }

    @Override
    protected void praseJson(int whichInterface, String strresult) {
        dismissProgressDialog();
        // Both completions are called, so whichever pull started the load stops its indicator.
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
        // On the first page the footer is shown again, since a short page earlier may have hidden
        // it.
        if (curPage == 1) {
            mPullToRefreshView.setFooterVisility(View.VISIBLE);
        }
        if (whichInterface == NetReqId.ID_MINE_RECODE_LUCKY) {
            ModelJsonResult modelJsonResult = ModelJsonResult.fromJson(strresult);
            if (modelJsonResult != null) {
                PageRows<ModelActivityAwards> modelActivityAwardsPageRows = modelJsonResult.getResult(PageRows.class, ModelActivityAwards.class);
                List<ModelActivityAwards> modelActivityAwards = modelActivityAwardsPageRows.getRows();
                if (modelActivityAwards != null && modelActivityAwards.size() > 0) {
                    pageRows.addAll(modelActivityAwards);
                    // Fewer than 10 rows marks the last page: for example, 7 rows are appended and
                    // the footer is hidden.
                    if (modelActivityAwards.size() < 10) {
                        mPullToRefreshView.setFooterVisility(View.GONE);
                    }
                    initListView();
                } else {
                    // An empty later page also shows this toast: after a full page 2, an empty
                    // page 3 toasts and hides the footer.
                    ToastUtils.showToast("无幸运记录");
                    mPullToRefreshView.setFooterVisility(View.GONE);
                }
            } else {
                mPullToRefreshView.setFooterVisility(View.GONE);
                ToastUtils.showToast("无幸运记录");
            }
        }
    }

    /**
     * 设置数据
     */
    private void initListView() {
        // The adapter is created once over pageRows; later pages reach the screen by appending to
        // that list and notifying.
        if (recordLuckyAdapter == null) {
            ListView lv_content = (ListView) findViewById(R.id.lv_content);
            recordLuckyAdapter = new RecordLuckyAdapter(pageRows, R.layout.adapter_luck);
            lv_content.setAdapter(recordLuckyAdapter);
        } else {
            recordLuckyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下拉刷新布局
     */
    private void initRefreshView() {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // curPage is raised before the request and is not lowered if that page comes back empty.
        ++curPage;
        getData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        curPage = 1;
        // The list is cleared and the adapter notified before the reload, so old rows vanish while
        // page 1 is loading.
        pageRows.clear();
        if (recordLuckyAdapter != null) {
            recordLuckyAdapter.notifyDataSetChanged();
        }
        getData();

    }
}
