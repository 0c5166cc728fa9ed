/*
 * Shows a paged list of goods fetched with the sort key latest.publish. The first request goes out
 * when the view is created; a pull down resets page to 1 and a pull up asks for the next page.
 * Every reply goes through praseJson, which replaces the list on page 1, appends on later pages,
 * and hides the footer on the last page. The adapter, the click handler and a countdown timer all
 * hold the same list object, so it is changed in place and never replaced. Tapping a row opens the
 * detail screen with the goods and activity ids.
 */
package com.caldetro.sanqu.crowfunding.newproduct.view;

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
import com.evreto.util.ListUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.MerchartDetailActiivty;
import com.caldetro.sanqu.crowfunding.newproduct.ctrl.TabNewProductAdapter;
import com.caldetro.sanqu.crowfunding.newproduct.model.server.MerchatServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.caldetro.sanqu.crowfunding.utils.count.TxCountDowner;
import com.misavan.appservice.model.product.ModelGoodsWithActivity;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新揭晓：按揭晓时间排序的商品列表，下拉刷新、上拉加载下一页，未揭晓的条目显示倒计时
 */
public class TabNewProductFm extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private View view;
    private PullToRefreshView mPullToRefreshView;
    private MerchatServer merchatServer = new MerchatServer(netHandler);
    private TabNewProductAdapter tabNewProductAdapter;
    /**
     * The only list shared by the adapter, the item click handler and the countdown. It is only
     * cleared and added to, never reassigned.
     */
    private List<ModelGoodsWithActivity> modelGoodsWithActivities = new ArrayList<>();
    /**
     * Page number for the next request, starting at 1. The refresh listeners change it before they
     * call getServerData.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the layout's root tag are not
        // applied.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fm_new_product, null);
        PageTopView pt = (PageTopView) view.findViewById(R.id.pt);
        pt.initTopWithoutBack("最新揭晓");
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        initListView();
        // Shown before the first request; stopLoading dismisses it when a reply or a failure
        // arrives.
        showProgressDialog();
        getServerData();
        return view;
    }

    private void getServerData() {
        // Only the sort key and the page number are given; the other filters are null. praseJson
        // handles the reply only when it arrives under NetReqId.ID_MERCHANT.
        merchatServer.getMerchatServer(null, null, null, "latest.publish", null, true, page);
    }

    private void initListView() {
        ListView lv_content = (ListView) view.findViewById(R.id.lv_content);
        tabNewProductAdapter = new TabNewProductAdapter(modelGoodsWithActivities, R.layout.adapter_new_product);
        lv_content.setAdapter(tabNewProductAdapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to the list, so the click position is also the index
                // into the shared list.
                openMerchantDetailActivity(modelGoodsWithActivities.get(position));
            }
        });
        // 定时刷新列表，让倒计时走动
        new TxCountDowner(24 * 3600 * 1000, 300, tabNewProductAdapter, modelGoodsWithActivities).start();
    }

    private void openMerchantDetailActivity(ModelGoodsWithActivity modelGoodsWithActivity) {
        Intent intent = new Intent(getActivity(), MerchartDetailActiivty.class);
        // Both getGoods() and getActivity() are dereferenced, so a row that lacks either one
        // throws here.
        intent.putExtra("goods_id", modelGoodsWithActivity.getGoods().getGoodsId());
        intent.putExtra("activity_id", modelGoodsWithActivity.getActivity().getActivityId());
        startActivity(intent);
    }

    /**
     * Resets every loading indicator, whichever one started the request, so the header and footer
     * both stop even if only one was pulled.
     */
    private void stopLoading() {
        dismissProgressDialog();
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
    }

    @Override
    protected void fail() {
        // Only the indicators stop; the list and page are left as they were.
        stopLoading();
    }

    @Override
    protected void praseJson(int reqId, String json) {
        // Runs first so that every return path below leaves no spinner running.
        stopLoading();
        if (reqId == NetReqId.ID_MERCHANT) {
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                // A null result object falls through to the toast at the end.
                PageRows<ModelGoodsWithActivity> pageRows = jsonResult.getResult(PageRows.class, ModelGoodsWithActivity.class);
                if (pageRows != null) {
                    // 第一页替换旧数据，之后的页追加
                    if (page == 1) {
                        modelGoodsWithActivities.clear();
                    }
                    // An empty page keeps the current rows and only shows a toast. On page 1 the
                    // list was just cleared, so the screen ends up empty.
                    if (!ListUtils.isEmpty(pageRows.getRows())) {
                        modelGoodsWithActivities.addAll(pageRows.getRows());
                    } else {
                        ToastUtils.showToast("无最新揭晓信息");
                    }
                    tabNewProductAdapter.notifyDataSetChanged();
                    // The pull-up footer stays visible only while more pages remain.
                    mPullToRefreshView.setFooterVisility(pageRows.getPage().isLastPage() ? View.GONE : View.VISIBLE);
                    return;
                }
            }
            // Reached when the JSON, or its result, could not be read.
            ToastUtils.showToast("无最新揭晓信息");
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Going back to page 1 makes the reply replace the list instead of being appended to it.
        page = 1;
        getServerData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Incremented before the request, so after page 1 a pull up fetches page 2, and those rows
        // are appended after page 1's.
        page++;
        getServerData();
    }
}
