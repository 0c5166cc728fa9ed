/*
 * Shows one status group of the user's buy orders as a paged list with pull-to-refresh. The first
 * time the fragment becomes visible, it maps its "kind" argument to a status code and asks
 * RecordServer for page curPage. praseJson appends each page to modelOrderSimplePageRowsAll and
 * creates the RecordBuyAdapter on the first non-empty page; the adapter reads that same list.
 * Pulling the header clears the list and restarts at page 1, and pulling the footer asks for the
 * next page. Confirming receipt on a row sends a state change through OrderServer, and its reply
 * reloads from page 1.
 */
package com.caldetro.sanqu.crowfunding.mine.view.recordbuy.view;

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
import com.caldetro.sanqu.crowfunding.mine.model.server.RecordServer;
import com.caldetro.sanqu.crowfunding.mine.view.recordbuy.ctrl.RecordBuyAdapter;
import com.caldetro.sanqu.crowfunding.shopcar.model.server.OrderServer;
import com.misavan.appservice.model.product.ModelOrderSimple;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

public class RecordBuyFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private View view;

    private int kind;
    /**
     * Set after the first fetch, so later visibility changes of this instance do not request
     * again.
     */
    private boolean isLoad = false;
    private RecordServer recordServer = new RecordServer();
    /**
     * Holds every page loaded so far, and the adapter is given this same list. Code here changes
     * it and then calls notifyDataSetChanged.
     */
    private List<ModelOrderSimple> modelOrderSimplePageRowsAll = new ArrayList<>();

    private RecordBuyAdapter recordBuyAdapter = null;

    private OrderServer orderServer = new OrderServer(netHandler);

    //分页
    private int curPage= 1;

    /*
  *
  * 获取实例
  */
    public static RecordBuyFragment newInstance(int kind) {
        RecordBuyFragment fragment = new RecordBuyFragment();

        // The kind travels in the arguments so that onCreateView can read it back.
        Bundle bundle = new Bundle();
        bundle.putInt("kind", kind);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.view_lv_with_refresh, null);
        kind = getArguments().getInt("kind");
        initRefreshView();
        return view;
    }

    @Override
    protected void onFraVisible() {
        super.onFraVisible();
        if(!isLoad) {
            // A kind outside 1 to 3 gives a null status code, which is passed on to the request
            // unchanged.
            orderStatusCode=getTypeByKind();
            getServerData();


            isLoad = true;
        }
    }

    private String orderStatusCode;
    /**
     * Maps the kind to a server status code; for example, kind 2 gives "wait.delivery".
     */
    private String getTypeByKind(){
        String kindActivity=null;
        switch (kind){
            case 1:
                //待支付
                kindActivity="wait.payment";
                break;
            case 2:
                //待发货
                kindActivity="wait.delivery";
                break;
            case 3:
                //待收货
                kindActivity="wait.goods";
                break;

        }
        return kindActivity;
    }

    private void getServerData(){
        showProgressDialog();
        recordServer.getRecordBuyServer( curPage, netHandler, orderStatusCode);
    }


    private void iniListView() {
        // The first non-empty page creates the adapter and binds it to the ListView. Later pages
        // only notify, because the rows were already appended to the shared list.
        if(recordBuyAdapter == null) {
            ListView lv_content = (ListView) view.findViewById(R.id.lv_content);
            recordBuyAdapter = new RecordBuyAdapter(modelOrderSimplePageRowsAll, R.layout.adapter_record_buy, kind, new RecordBuyAdapter.OnItemClick() {
                @Override
                public void onItemClick(int kind,int position) {
                    // Only callback kind 0 confirms receipt. The position indexes the shared list
                    // to find the order id.
                    if(kind==0) {
                        long orderId = modelOrderSimplePageRowsAll.get(position).getOrderId();

                        modifyOrderState(orderId);
                    }
                }
            });
            lv_content.setAdapter(recordBuyAdapter);
        } else {
            recordBuyAdapter.notifyDataSetChanged();
        }
    }
    private void modifyOrderState(long orderId) {
        showProgressDialog("", "正在确认收货...");
        // Asks for the order to move to "confirm.goods". The reply reaches the
        // ID_ORDER_STATE_MODIFY branch of praseJson.
        orderServer.OrderBuyStateModifyServer(orderId,"confirm.goods");
    }

    @Override
    protected void praseJson(int reqCode, String json) {
        // Every reply, of either request code, first closes the progress dialog and stops both
        // refresh animations.
        dismissProgressDialog();
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
        // A page-1 reply shows the footer again, so loading more works after an earlier load had
        // hidden it.
        if(curPage == 1) {
            mPullToRefreshView.setFooterVisility(View.VISIBLE);
        }

        if (reqCode == NetReqId.ID_RECORD_MINE_BUY) {
            //成功获取购买记录
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                PageRows<ModelOrderSimple> modelOrderSimplePageRows = jsonResult.getResult(PageRows.class, ModelOrderSimple.class);
                if (modelOrderSimplePageRows!= null) {
                    List<ModelOrderSimple> modelOrderSimples = modelOrderSimplePageRows.getRows();
                    if (modelOrderSimples != null && modelOrderSimples.size() > 0) {
                        modelOrderSimplePageRowsAll.addAll(modelOrderSimples);

                        // A page of fewer than 10 rows is the last one.
                        if(modelOrderSimples.size() < 10) {
                            mPullToRefreshView.setFooterVisility(View.GONE);
                        }

                        iniListView();
                        return;
                    }else {
                        // An empty page hides the footer and shows a toast. Rows already loaded
                        // stay in the list.
                        mPullToRefreshView.setFooterVisility(View.GONE);
                        ToastUtils.showToast("暂无相关记录");
                        return;
                    }
                }else {
                    mPullToRefreshView.setFooterVisility(View.GONE);
                    ToastUtils.showToast("暂无相关记录");
                    return;
                }
            }else {
                mPullToRefreshView.setFooterVisility(View.GONE);
                ToastUtils.showToast("暂无相关记录");
            }
        }else if(reqCode == NetReqId.ID_ORDER_STATE_MODIFY) {
            // The adapter exists here, because a confirm request only starts from a row click.
            // Clearing before refetching page 1 stops rows from being duplicated.
            modelOrderSimplePageRowsAll.clear();
            recordBuyAdapter.notifyDataSetChanged();
            curPage = 1;
            getServerData();
        }
    }

    //--------------------------上拉加载刷新------------------------------------//
    private PullToRefreshView mPullToRefreshView;
    /**
     * Runs in onCreateView before any request, so mPullToRefreshView is set by the time praseJson
     * uses it.
     */
    private void initRefreshView() {
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Moves to the next page, for example from 1 to 2, and the reply is appended to the rows
        // already shown.
        curPage++;
        getServerData();
    }
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Clears before the request, so the new page 1 replaces the old rows instead of being
        // appended after them.
        modelOrderSimplePageRowsAll.clear();
        if (recordBuyAdapter != null) {
            recordBuyAdapter.notifyDataSetChanged();
        }
        curPage = 1;
        getServerData();
    }
}
