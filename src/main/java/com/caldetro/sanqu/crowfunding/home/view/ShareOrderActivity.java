/*
 * Paged list of order-sharing records, either for one activity or, when the "isMineShareOder"
 * extra is true, the current user's own. getData sends the request for curPage through
 * orderServer, and praseJson appends the returned rows to modelActivityBaskRecords and creates or
 * refreshes the adapter. Pulling up at the footer asks for the next page; pulling down at the
 * header clears the list and starts again at page 1. Tapping a row opens that poster's profile in
 * OtherCenterActivity.
 */
package com.caldetro.sanqu.crowfunding.home.view;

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
import com.caldetro.sanqu.crowfunding.home.ctrl.ShareOrderAdapter;
import com.caldetro.sanqu.crowfunding.home.model.server.OrderHomeServer;
import com.caldetro.sanqu.crowfunding.home.view.otherscenter.view.OtherCenterActivity;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.account.ModelProfileMin;
import com.misavan.appservice.model.product.ModelActivityBaskRecord;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

//晒单分享
public class ShareOrderActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {


    private boolean isMineShareOder;
    private OrderHomeServer orderServer = new OrderHomeServer();
    private List<ModelActivityBaskRecord> modelActivityBaskRecords = new ArrayList<>();
    private PullToRefreshView mPullToRefreshView;
    /**
     * Page number sent with the next request; starts at 1, incremented by footer refresh and reset
     * to 1 by header refresh.
     */
    private int curPage = 1;
    /**
     * Created on the first non-empty response and null until then, which is why onHeaderRefresh
     * checks it.
     */
    private ShareOrderAdapter shareOrderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_simple_with_lv);
        isMineShareOder = getIntent().getBooleanExtra("isMineShareOder", false);
        // The request goes out before initView looks up the refresh view, and praseJson uses
        // mPullToRefreshView, so this order relies on the response arriving after onCreate has
        // finished.
        getData();
        initView();
    }

    private void getData() {
        if (!isMineShareOder) {
            // 0 is the default when no "activityId" extra is present; it is turned into null
            // before being passed to getShareOrderServer.
            Long activityId = getIntent().getLongExtra("activityId", 0l);
            if (activityId == 0l)
                activityId = null;
            getServerData(activityId);
        } else {
            showProgressDialog();
            orderServer.getMyShareOrderServer(netHandler, curPage);
        }
    }

    private void getServerData(Long activityId) {
        showProgressDialog();
        orderServer.getShareOrderServer(netHandler, curPage, activityId);
    }

    private void initView() {
        initTopView();
        initRefreshView();
    }

    private void initTopView() {
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        pt.initTop("晒单分享");
    }

    private void initListView() {
        // The first call builds the adapter and click listener; later calls only notify the
        // existing adapter, since the new rows were already appended to the list.
        if (shareOrderAdapter == null) {
            ListView lv_content = (ListView) findViewById(R.id.lv_content);
            shareOrderAdapter = new ShareOrderAdapter(modelActivityBaskRecords, R.layout.adapter_share_order);
            lv_content.setAdapter(shareOrderAdapter);

            lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes this activity's list directly, so that list must stay
                    // in step with what the adapter shows.
                    openOtherCenterActivity(modelActivityBaskRecords.get(position).getProfile());
                }
            });
        } else
            shareOrderAdapter.notifyDataSetChanged();

    }

    private void openOtherCenterActivity(ModelProfileMin modelProfileMin) {
        Intent intent = new Intent(this, OtherCenterActivity.class);
        intent.putExtra("modelProfileMin", modelProfileMin);
        startActivity(intent);
    }

    @Override
    protected void praseJson(int reqId, String json) {
        dismissProgressDialog();
        // Both refresh indicators are completed whichever gesture started the request.
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
        // On page 1 the footer is made visible again, undoing a GONE left by an earlier last page,
        // so paging can resume after a header refresh.
        if (curPage == 1)
            mPullToRefreshView.setFooterVisility(View.VISIBLE);
        if (reqId == NetReqId.ID_ORDER_SHARE || reqId == NetReqId.ID_ORDER_SHARE_MY) {
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                PageRows<ModelActivityBaskRecord> modelActivityBaskRecordPageRows = jsonResult.getResult(PageRows.class, ModelActivityBaskRecord.class);
                if (modelActivityBaskRecordPageRows != null) {
                    List<ModelActivityBaskRecord> modelActivityBaskRecordsNew = modelActivityBaskRecordPageRows.getRows();
                    if (modelActivityBaskRecordsNew != null && modelActivityBaskRecordsNew.size() > 0) {
                        modelActivityBaskRecords.addAll(modelActivityBaskRecordsNew);
                        initListView();
                        // A page with fewer than 10 rows is taken as the last one and the footer
                        // is hidden; e.g. 7 rows on page 3 stops further paging, while exactly 10
                        // rows keeps it.
                        if (modelActivityBaskRecordsNew.size() < 10)
                            mPullToRefreshView.setFooterVisility(View.GONE);
                    } else {
                        // An empty page, including one reached by paging past the end, shows the
                        // no-records toast and hides the footer.
                        ToastUtils.showToast("无晒单信息");
                        mPullToRefreshView.setFooterVisility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast("无晒单信息");
                    mPullToRefreshView.setFooterVisility(View.GONE);
                }

            } else {
                mPullToRefreshView.setFooterVisility(View.GONE);
                ToastUtils.showToast("无晒单信息");
            }
        }
    }

    private void initRefreshView() {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // curPage is advanced before the request, so it asks for the next page while the earlier
        // rows stay in the list.
        curPage++;
        getData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        curPage = 1;
        // Old rows are cleared and the adapter notified before the request, so the list shows
        // empty while page 1 loads.
        modelActivityBaskRecords.clear();
        if (shareOrderAdapter != null)
            shareOrderAdapter.notifyDataSetChanged();
        getData();
    }
}
