/*
 * Pages a grid of goods-with-activity items from MerchatServer and lets the user open a goods
 * detail or add an item to the cart. The kind argument picks the code string sent with each
 * request. Kind -1 is a dealer listing that loads as soon as the view is created; other kinds load
 * city-filtered data on the first onFraVisible. Each page reply is appended to
 * modelGoodsWithActivitiesAll, which the single grid adapter reads, so paging and pull-to-refresh
 * work by changing page and that list before calling getServerData.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evreto.activity.fragment.BaseFragment;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.comp.MyGridView;
import com.caldetro.sanqu.crowfunding.home.ctrl.HomeBaseGetAdapter;
import com.caldetro.sanqu.crowfunding.newproduct.model.server.MerchatServer;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.ShopCarCtrl;
import com.caldetro.sanqu.crowfunding.shopcar.view.TabShopCarFm;
import com.misavan.appservice.model.product.ModelGoodsWithActivity;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

public class HomeBaseGetFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
    private View view;
    /**
     * Guards the first load so it runs once per instance, whether from onCreateView for kind -1 or
     * from first visibility.
     */
    private boolean isLoad = false;
    private MerchatServer merchatServer = new MerchatServer(netHandler);
    private HomeBaseGetAdapter homeNewShowAdapter ;
    /**
     * Static, so the cart tab from the last newInstance call that took one is shared by every
     * instance and reloaded after any add to cart.
     */
    private static TabShopCarFm tabShopCarFms;
    private PullToRefreshView mPullToRefreshView;
    private int homekind;
    private String[] cityIds;
    /**
     * Page for the next request. Footer taps and pulls increment it, header refresh resets it to
     * 1, and praseJson treats 1 as a fresh list.
     */
    int page = 1;
    private Long dealerId = 0L;

    /**
     * Handed to the adapter as its data, so rows are added or cleared here and then followed by
     * notifyDataSetChanged.
     */
    private List<ModelGoodsWithActivity> modelGoodsWithActivitiesAll = new ArrayList<>();


    /**
     * Dealer variant: kind must be -1 for onCreateView to read this dealerId. No city ids are set.
     */
    public static HomeBaseGetFragment newInstance(int kind,Long dealerId) {
        HomeBaseGetFragment lf = new HomeBaseGetFragment();
        Bundle args = new Bundle();
        args.putInt("content", kind);
        args.putLong("dealerId",dealerId);
        lf.setArguments(args);
        return lf;
    }

    public static HomeBaseGetFragment newInstance(int kind, String[] cityIds) {
        HomeBaseGetFragment lf = new HomeBaseGetFragment();
        Bundle args = new Bundle();
        args.putInt("content", kind);
        args.putStringArray("cityIds", cityIds);
        lf.setArguments(args);
        return lf;
    }

    /**
     * Stores the cart tab in the static field. No city ids or dealer id go into the arguments.
     */
    public static HomeBaseGetFragment newInstance(int kind, TabShopCarFm tabShopCarFm) {
        HomeBaseGetFragment lf = new HomeBaseGetFragment();
        tabShopCarFms = tabShopCarFm;
        Bundle args = new Bundle();
        args.putInt("content", kind);
        lf.setArguments(args);
        return lf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fra_home_base_get,null);
        initRefreshView();
        homekind =  getArguments() != null ? getArguments().getInt("content") : 0;
        if (homekind == -1){
            dealerId = getArguments() != null ? getArguments().getLong("dealerId") : null;
            getServerData();
            isLoad = true;
        }
        return view;
    }

    @Override
    protected void onFraVisible() {
        super.onFraVisible();
        // Skips the dealer kind and runs once. City ids are read here, so the request waits until
        // the page is shown.
        if (homekind != -1 && !isLoad) {
            cityIds = getArguments().getStringArray("cityIds");
            getServerData();
            isLoad = true;
        }
    }

    private void initRefreshView(){
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnFootClickLitener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page++;
                getServerData();
            }
        });
    }


    private void getServerData(){
        String code = getCodeByHomeKind();
        // Sends the current page. Dealer id is 0L unless the dealer variant supplied one.
        merchatServer.getMerchatServer(null,null,cityIds,code,dealerId,true,page);
    }

    /**
     * Maps kind to the request code. 0 and -1 share "popularity", 1 to 3 have their own codes, and
     * any other kind yields the empty string.
     */
    private String getCodeByHomeKind(){
        String value = "";
        switch (homekind){
            case 0:
            case -1:
                value = "popularity";
                break;
            case 1:
                value = "surplus";
                break;
            case 2:
                value = "latest";
                break;
            case 3:
                value = "person.time";
                break;
        }
        return value;
    }

    private void initGridView(){
        // The adapter is created on the first non-empty page. Later pages only notify it, because
        // it already holds the shared list.
        if (homeNewShowAdapter == null) {
            MyGridView myGridView = (MyGridView) view.findViewById(R.id.gv_kind);
            homeNewShowAdapter = new HomeBaseGetAdapter(modelGoodsWithActivitiesAll, R.layout.adapter_home_new_show_btm, new HomeBaseGetAdapter.onItemClick() {
                @Override
                public void onItemClick(long goodId) {
                    ShopCarCtrl.addInShopCar(netHandler, goodId);
                }
            });
            myGridView.setAdapter(homeNewShowAdapter);
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows without goods ignore taps, since the detail screen needs the goods id.
                    if (modelGoodsWithActivitiesAll.get(position).getGoods() != null) {
                        openMerchantDetailActivity(modelGoodsWithActivitiesAll.get(position));
                    }
                }
            });
        }else{
            homeNewShowAdapter.notifyDataSetChanged();
        }
    }


    private void openMerchantDetailActivity(ModelGoodsWithActivity modelGoodsWithActivity){
        Intent intent=  new Intent(getActivity(),MerchartDetailActiivty.class);
        intent.putExtra("goods_id",modelGoodsWithActivity.getGoods().getGoodsId());
        intent.putExtra("activity_id",modelGoodsWithActivity.getActivity().getActivityId());
        intent.putExtra("is_from_activity",false);
        // 531 is the request code that onActivityResult checks for.
        startActivityForResult(intent, 531);
    }

    @Override
    protected void praseJson(int reqId, String json) {
        try{
            // Every reply, of any id, ends the footer loading state. Exceptions from the refresh
            // view are caught so parsing still runs.
            mPullToRefreshView.onFooterRefreshComplete();
            // A first page shows the footer again, so a list that had reached its last page can
            // page once more after a header refresh.
            if (page == 1) {
                mPullToRefreshView.setFooterVisility(View.VISIBLE);
            }
        }catch (Exception ex){

        }
        if (reqId == NetReqId.ID_MERCHANT){
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null){
                PageRows<ModelGoodsWithActivity> modelGoodsWithActivityPageRows = jsonResult.getResult(PageRows.class,ModelGoodsWithActivity.class);
                // The same result is read again as a raw PageRows for its paging info. When it
                // reports the last page, the footer is hidden.
                PageRows pageable = jsonResult.getResult(PageRows.class);
                if (modelGoodsWithActivityPageRows!=null ){
                    List<ModelGoodsWithActivity> modelGoodsWithActivities = modelGoodsWithActivityPageRows.getRows();
                    if (modelGoodsWithActivities!= null && modelGoodsWithActivities.size() >0) {
                        if (pageable.getPage().isLastPage()) {
                            mPullToRefreshView.setFooterVisility(View.GONE);
                        }
                        modelGoodsWithActivitiesAll.addAll(modelGoodsWithActivities);
                        try{
                            initGridView();
                        }catch (Exception ex){

                        }

                    }else {
                        // An empty page leaves the accumulated list unchanged and only shows a
                        // toast.
                        ToastUtils.showToast("暂无相关商品");
                    }
                }else{
                    ToastUtils.showToast("暂无相关商品");
                }
            }else{
                ToastUtils.showToast("暂无相关商品");
            }
        }else if(reqId == NetReqId.ID_SHOPCAR_ADD) {
            // Add-to-cart reply: ShopCarCtrl updates cart state, and the stored cart tab reloads
            // if there is one.
            dismissProgressDialog();
            ShopCarCtrl.addShopCarSuccess(json);
            if (tabShopCarFms != null) {
                tabShopCarFms.getShopCarServer();
            }
            ToastUtils.showToast("加入购物车成功");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 531){
            getActivity();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page ++;
        getServerData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The list is cleared before the request, and the grid is told at once that its rows are
        // gone.
        modelGoodsWithActivitiesAll.clear();
        if (homeNewShowAdapter != null)
            homeNewShowAdapter.notifyDataSetChanged();
        page = 1;
        getServerData();
    }
}
