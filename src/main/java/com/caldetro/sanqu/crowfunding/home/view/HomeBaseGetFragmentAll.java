/*
 * Shows one page of goods-with-activity items in a grid, with no city or dealer filter, and lets
 * the user open a detail screen or add an item to the cart. The first onFraVisible sends a single
 * request with the code chosen by the kind argument. praseJson then builds a fresh adapter over
 * the returned rows, or shows a toast when there are none. The add-to-cart reply refreshes cart
 * state and reloads the shared cart tab if one was given.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evreto.activity.fragment.BaseFragment;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.ctrl.HomeBaseGetAdapter;
import com.caldetro.sanqu.crowfunding.newproduct.model.server.MerchatServer;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.ShopCarCtrl;
import com.caldetro.sanqu.crowfunding.shopcar.view.TabShopCarFm;
import com.misavan.appservice.model.product.ModelGoodsWithActivity;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.List;

public class HomeBaseGetFragmentAll extends BaseFragment {
    private View view;
    /**
     * Limits the request to the first time the fragment becomes visible. Later visibility changes
     * keep the grid already built.
     */
    private boolean isLoaded = false;
    private MerchatServer merchatServer = new MerchatServer(netHandler);
    /**
     * Static, so it is shared by all instances and holds the tab passed to the most recent
     * two-argument newInstance.
     */
    private static TabShopCarFm tabShopCarFms;
    private int homekind;
    /**
     * Never changed here, so every request asks for page 1.
     */
    int page = 1;

    public static HomeBaseGetFragmentAll newInstance(int kind) {
        HomeBaseGetFragmentAll lf = new HomeBaseGetFragmentAll();
        Bundle args = new Bundle();
        args.putInt("content", kind);
        lf.setArguments(args);
        return lf;
    }

    public static HomeBaseGetFragmentAll newInstance(int kind, TabShopCarFm tabShopCarFm) {
        HomeBaseGetFragmentAll lf = new HomeBaseGetFragmentAll();
        tabShopCarFms = tabShopCarFm;
        Bundle args = new Bundle();
        args.putInt("content", kind);
        lf.setArguments(args);
        return lf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fra_home_base_get, null);
        // Kind defaults to 0 when arguments are missing. The request itself waits for visibility.
        homekind = getArguments() != null ? getArguments().getInt("content") : 0;
        return view;
    }

    @Override
    protected void onFraVisible() {
        super.onFraVisible();
        if (!isLoaded){
            getServerData();
            isLoaded = true;
        }
    }

    private void getServerData() {
        String code = getCodeByHomeKind();
        // City ids and dealer id are passed as null, so neither filter is sent.
        merchatServer.getMerchatServer(null, null, null, code, null, true, page);
    }

    /**
     * 0 and -1 both map to "popularity", 1 to 3 to their own codes, and any other kind to the
     * empty string.
     */
    private String getCodeByHomeKind() {
        String value = "";
        switch (homekind) {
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

    /**
     * Each call replaces the adapter and click listener with new ones bound to this reply's list.
     * The click listener indexes that same list, so positions match the adapter.
     */
    private void initGridView(final List<ModelGoodsWithActivity> modelGoodsWithActivities) {
        GridView myGridView = (GridView) view.findViewById(R.id.gv_kind);
        HomeBaseGetAdapter homeNewShowAdapter = new HomeBaseGetAdapter(modelGoodsWithActivities, R.layout.adapter_home_new_show_btm, new HomeBaseGetAdapter.onItemClick() {
            @Override
            public void onItemClick(long goodId) {
                ShopCarCtrl.addInShopCar(netHandler, goodId);
            }
        });
        myGridView.setAdapter(homeNewShowAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without goods ignore taps, because the detail screen needs the goods id.
                if (modelGoodsWithActivities.get(position).getGoods() != null) {
                    openMerchantDetailActivity(modelGoodsWithActivities.get(position));
                }
            }
        });
    }


    private void openMerchantDetailActivity(ModelGoodsWithActivity modelGoodsWithActivity) {
        Intent intent = new Intent(getActivity(), MerchartDetailActiivty.class);
        intent.putExtra("goods_id", modelGoodsWithActivity.getGoods().getGoodsId());
        intent.putExtra("activity_id", modelGoodsWithActivity.getActivity().getActivityId());
        intent.putExtra("is_from_activity", false);
        // Unlike the paged fragment, this one asks for no result back from the detail screen.
        startActivity(intent);
    }


    @Override
    protected void praseJson(int reqId, String json) {
        if (reqId == NetReqId.ID_MERCHANT) {
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null) {
                PageRows<ModelGoodsWithActivity> modelGoodsWithActivityPageRows = jsonResult.getResult(PageRows.class, ModelGoodsWithActivity.class);
                if (modelGoodsWithActivityPageRows != null) {
                    List<ModelGoodsWithActivity> modelGoodsWithActivities = modelGoodsWithActivityPageRows.getRows();
                    // An empty or missing page only shows a toast, and a grid from an earlier
                    // reply stays in place.
                    if (modelGoodsWithActivities != null && modelGoodsWithActivities.size() > 0) {
                        initGridView(modelGoodsWithActivities);
                    } else {
                        ToastUtils.showToast("暂无相关商品");
                    }
                } else {
                    ToastUtils.showToast("暂无相关商品");
                }
            } else {
                ToastUtils.showToast("暂无相关商品");
            }
        } else if (reqId == NetReqId.ID_SHOPCAR_ADD) {
            // 60 is the add-to-cart response: the cart badge takes the new count, and the cart tab
            // reloads if one was set.
            dismissProgressDialog();
            ShopCarCtrl.addShopCarSuccess(json);
            if (tabShopCarFms != null) {
                tabShopCarFms.getShopCarServer();
            }
            ToastUtils.showToast("加入购物车成功");
        }
    }
}
