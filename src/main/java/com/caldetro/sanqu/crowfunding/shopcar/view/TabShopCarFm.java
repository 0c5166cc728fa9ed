/*
 * Hosts the cart tab and chooses between the empty-cart fragment and the full-cart fragment. A
 * fetch runs when the view is created or the tab is shown again, but only while
 * ShopCarCtrl.isShopCarChange is set. The flag is cleared as the request goes out. The list reply
 * posts the cart count through ShopCarCtrl and replaces R.id.ll_content with ShopCarEmptyFm or
 * with ShopCarFullFm built from the rows. The child fragments call back into getShopCarServer and
 * isShopCarEmptyInFragment.
 */
package com.caldetro.sanqu.crowfunding.shopcar.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evreto.activity.fragment.BaseFragment;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.ShopCarCtrl;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultModelShoppingCarts;
import com.caldetro.sanqu.crowfunding.shopcar.model.server.ShopCarServer;
import com.misavan.appservice.model.product.ModelShoppingCart;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.List;

/**
 * @类注释 购物车一级
 */

public class TabShopCarFm extends BaseFragment {
    private List<ModelShoppingCart> modelShoppingCarts;
    private ModelJsonResult jsonResult;
    private ShopCarServer shopCarServer = new ShopCarServer(netHandler);
    private View view;
    int page = 1;
    /**
     * Starts true, so a reply with no rows shows the empty fragment.
     */
    private boolean isShopCarEmpty = true;
    /**
     * One holder is reused across fetches and is handed to each new ShopCarFullFm. It is only set
     * when rows arrive.
     */
    private ResultModelShoppingCarts resultModelShoppingCarts = new ResultModelShoppingCarts();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fm_shop_car, null);
        // Without the change flag the view is created without data, and the container stays
        // unfilled until a later fetch.
        if (ShopCarCtrl.isShopCarChange) {
            getShopCarServer();
        }
        return view;
    }

    /**
     * The home screen hides and shows its tabs, so a tab shown again fetches the cart here when
     * ShopCarCtrl flags a change.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && ShopCarCtrl.isShopCarChange) {
            getShopCarServer();
        }
    }

    public void getShopCarServer() {
        // The add-to-cart replies keep this tab in statics; once its screen is gone it fetches nothing.
        if (!isAdded()) {
            return;
        }
        showProgressDialog();
        // The flag is cleared before the reply, so a failed request is not retried on the next
        // show unless ShopCarCtrl sets it again.
        ShopCarCtrl.isShopCarChange = false;
        if (modelShoppingCarts != null) {
            modelShoppingCarts.clear();
        }
        // The tab requests the single page held in page; the full fragment loads any further pages
        // itself.
        shopCarServer.getShopCarListServer(page);
    }

    @Override
    protected void praseJson(int apiType, String result) {
        dismissProgressDialog();
            if (apiType == NetReqId.ID_SHOPCAR_LIST) {
                jsonResult = ModelJsonResult.fromJson(result);
                if (jsonResult != null) {
                    PageRows<ModelShoppingCart> modelShoppingCartPageRows = jsonResult.getResult(PageRows.class, ModelShoppingCart.class);
                    // When parsing fails, or no page arrives, no count is posted and the current
                    // child stays in place.
                    if (modelShoppingCartPageRows != null) {
                        modelShoppingCarts = modelShoppingCartPageRows.getRows();
                        if (modelShoppingCarts == null || modelShoppingCarts.size() == 0) {
                            ToastUtils.showToast("购物车为空");
                            isShopCarEmpty = true;
                        } else {
                            resultModelShoppingCarts.setShoppingCarts(modelShoppingCarts);
                            isShopCarEmpty = false;
                        }
                        // A null row list counts as 0, so listeners still hear that the cart is
                        // empty.
                        int number = modelShoppingCarts == null ? 0 : modelShoppingCarts.size();
                        ShopCarCtrl.EventPostShopCarNumber(number);
                        isShopCarEmptyInFragment(isShopCarEmpty);
                    }
                }
            }

    }

    public void isShopCarEmptyInFragment(boolean isShopCarEmpty) {
        // A reply can come back after this tab has left its screen; there is then nothing to fill.
        // A stopped screen has already saved its state, so the swap is committed past that state.
        if (!isAdded()) {
            return;
        }
        if (isShopCarEmpty) {
            getActivity()
                    .getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ll_content, ShopCarEmptyFm.newInstance(this)).commitAllowingStateLoss();
        } else {
            getActivity()
                    .getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ll_content, ShopCarFullFm.newInstance(resultModelShoppingCarts, this)).commitAllowingStateLoss();
        }
    }

}
