/*
 * Pages through past results for the goods id passed in the goodsId_delete extra. onCreate asks
 * for page 1; each reply arrives in praseJson, which appends the rows to
 * modelActivityWithPrizesAll, creates the adapter on the first non-empty page and only notifies it
 * afterwards. Pulling the footer advances curPage and asks again, pulling the header clears the
 * rows and starts over at page 1. A page of fewer than 10 rows, an empty page or an unreadable
 * reply hides the footer, so no further page is offered. Tapping a row opens OtherCenterActivity
 * with that row's prize profile.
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
import com.caldetro.sanqu.crowfunding.home.ctrl.AnnounceHistoryListAdapter;
import com.caldetro.sanqu.crowfunding.home.view.otherscenter.view.OtherCenterActivity;
import com.caldetro.sanqu.crowfunding.newproduct.model.server.MerchatServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.account.ModelProfileMin;
import com.misavan.appservice.model.product.ModelActivityWithPrize;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

public class AnnounceHistoryListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView mPullToRefreshView;
    /**
     * Built with the activity's netHandler, so replies to its requests come back through
     * praseJson.
     */
    private MerchatServer merchatServer = new MerchatServer(netHandler);
    private AnnounceHistoryListAdapter announceHistoryListAdapter = null;
    /**
     * All loaded pages accumulate in this one list, which is handed to the adapter and indexed by
     * the item click listener.
     */
    private List<ModelActivityWithPrize> modelActivityWithPrizesAll = new ArrayList<>();
    /**
     * One-based page number sent with each request.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_annouce_list);
        getData();
        initView();
    }

    private void getData(){
        // A missing extra yields goods id 0.
        long goodsId=getIntent().getLongExtra("goodsId_delete",0);
        getServerData(goodsId);
    }

    private void getServerData(long goodsId){
        showProgressDialog();
        merchatServer.getActivityPastRecordServer(goodsId, curPage);
    }

    private void initView(){
        initTopView();
        initRefreshView();
    }

    private void initTopView(){
        PageTopView pt=(PageTopView)findViewById(R.id.pt);
        pt.initTop("往期揭晓");
    }

    private void initListView(){
        // The adapter and click listener are set up only once, on the first non-empty page; later
        // pages just notify the existing adapter.
        if(announceHistoryListAdapter==null)
        {
            ListView lv_content=(ListView)findViewById(R.id.lv_content);
            announceHistoryListAdapter = new AnnounceHistoryListAdapter(modelActivityWithPrizesAll, R.layout.adapter_announce_list);
            lv_content.setAdapter(announceHistoryListAdapter);
            lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position is used directly as an index into the accumulated list.
                    openOtherCenterActivity(modelActivityWithPrizesAll.get(position).getPrizeProfile());
                }
            });
        }else{
            announceHistoryListAdapter.notifyDataSetChanged();
        }
    }

    private void openOtherCenterActivity(ModelProfileMin modelProfileMin){
        Intent intent=new Intent(this,OtherCenterActivity.class);
        intent.putExtra("modelProfileMin",modelProfileMin);
        startActivity(intent);
    }


    @Override
    protected void praseJson(int reqId, String json) {
        dismissProgressDialog();
        // Both refresh indicators are stopped on every reply, whichever pull started it.
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
        // On page 1 the footer is shown again, since an earlier short or empty page may have
        // hidden it.
        if (curPage == 1)
            mPullToRefreshView.setFooterVisility(View.VISIBLE);
        if(reqId==NetReqId.ID_RECORD_ACTIVITY_PAST){
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                PageRows<ModelActivityWithPrize> modelActivityWithPrizePageRows=jsonResult.getResult(PageRows.class,ModelActivityWithPrize.class);
                if(modelActivityWithPrizePageRows!=null){
                    List<ModelActivityWithPrize> modelActivityWithPrizes=modelActivityWithPrizePageRows.getRows();
                    if (modelActivityWithPrizes != null && modelActivityWithPrizes.size() > 0) {
                        modelActivityWithPrizesAll.addAll(modelActivityWithPrizes);
                        initListView();
                        // A short page is taken as the last: e.g. 7 rows hides the footer, while
                        // exactly 10 keeps it, and the next pull may then return no rows, hiding
                        // it and showing the toast.
                        if(modelActivityWithPrizes.size()<10){
                            mPullToRefreshView.setFooterVisility(View.GONE);
                        }
                    } else {
                        // The toast is also shown when a later page comes back empty, not only the
                        // first.
                        mPullToRefreshView.setFooterVisility(View.GONE);
                        ToastUtils.showToast("暂无相关商品");
                    }
                }else {
                    mPullToRefreshView.setFooterVisility(View.GONE);
                    ToastUtils.showToast("暂无相关商品");
                }
            }else {
                mPullToRefreshView.setFooterVisility(View.GONE);
                ToastUtils.showToast("暂无相关商品");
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
        // The page is advanced before the request; getData rereads the goods id from the intent
        // each time.
        curPage++;
        getData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Accumulated rows are cleared and paging resets to 1 before the reload, so the response
        // replaces the list instead of appending. The list is told at once that its rows are gone.
        modelActivityWithPrizesAll.clear();
        if (announceHistoryListAdapter != null)
            announceHistoryListAdapter.notifyDataSetChanged();
        curPage = 1;
        getData();
    }
}
