/*
 * Shows the cart list and lets the user change quantities, select rows for deletion, and go to
 * order confirmation. The cart rows arrive in the arguments and fill a ListView through
 * ShopCarAdapter. Later pages, quantity changes and deletions go through ShopCarServer, and their
 * replies come back to praseJson by apiType. After a list reply the rows are appended, and the
 * adapter and the bottom summary are rebuilt. The rows chosen for deletion live in the static
 * ShopCarAdapter.shopCartIdsToDelete, which the adapter, the check-all box and the delete call all
 * share. The parent TabShopCarFm, held as the target fragment, is told when the cart turns out
 * empty and is asked to refetch after a successful order.
 */
package com.caldetro.sanqu.crowfunding.shopcar.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.evreto.activity.fragment.BaseFragment;
import com.evreto.comp.refreshview.PullToRefreshView;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.ListUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.MerchartDetailActiivty;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.ShopCarAdapter;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.ShopCarCtrl;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultModelShoppingCarts;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultShopCarUpload;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ShopCarContent;
import com.caldetro.sanqu.crowfunding.shopcar.model.server.ShopCarServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.product.ModelActivityMin;
import com.misavan.appservice.model.product.ModelOrderActivityMin;
import com.misavan.appservice.model.product.ModelShoppingCart;
import com.misavan.util.page.PageRows;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @类注释 购物车有货
 */

public class ShopCarFullFm extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * One list backs the adapter, the summary and the order. Header refresh, modify replies and
     * delete replies clear it; list replies add their rows to it.
     */
    private List<ModelShoppingCart> modelShoppingCarts;
    private ListView lv_content;
    private PullToRefreshView mPullToRefreshView;
    private ShopCarAdapter shopCarAdapter;
    /**
     * Static, so the edit mode outlives this fragment. Only the title button and the delete reply
     * change it.
     */
    public static boolean isEdit = false;
    private View view;
    private View view_btm_bill, view_shopcar_edit;
    /**
     * The 1-based page of the next list request. The footer raises it and the header and modify
     * reply reset it to 1.
     */
    private int page = 1;
    /**
     * Replies to its requests arrive in praseJson, told apart by apiType.
     */
    private ShopCarServer shopCarServer = new ShopCarServer(netHandler);

    /**
     * The cart list travels in the arguments under "content", and initData reads it back with the
     * same key. The parent tab is kept as the target fragment, which the fragment manager restores
     * with this one; it is used to switch to the empty view and to refetch after an order.
     */
    public static ShopCarFullFm newInstance(ResultModelShoppingCarts resultModelShoppingCarts, TabShopCarFm tabShopCarFm) {
        ShopCarFullFm shopCarFullFm = new ShopCarFullFm();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", resultModelShoppingCarts);
        shopCarFullFm.setArguments(bundle);
        shopCarFullFm.setTargetFragment(tabShopCarFm, 0);
        return shopCarFullFm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fm_shop_car_full, null);
        // initData must run first, because initView reads modelShoppingCarts to size the summary
        // and the footer.
        initData();
        initView();
        return view;
    }

    private void initData() {
        ResultModelShoppingCarts resultModelShoppingCarts = (ResultModelShoppingCarts) getArguments().getSerializable("content");
        if (resultModelShoppingCarts != null) {
            modelShoppingCarts = resultModelShoppingCarts.getShoppingCarts();
            initListView();
        }
    }

    private void initView() {
        initBtmView();
        initTopView();
        initCheckAllView();
        initRefreshView();
        // Fewer than 10 initial rows is taken to mean there is no further page, so pull-up loading
        // is hidden.
        if (modelShoppingCarts.size() < 10){
            mPullToRefreshView.setFooterVisility(View.GONE);
        }
    }

    private void initCheckAllView() {
        CheckBox ck_isChecked_all = (CheckBox) view.findViewById(R.id.ck_isChecked_all);
        ck_isChecked_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The selection is rebuilt before the count text is redrawn from its size.
                getAllShopcartsDelete(isChecked);
                notifyBtmcChange();
            }
        });
    }

    private void initTopView() {
        PageTopView pt = (PageTopView) view.findViewById(R.id.pt);
        pt.initTopWithoutBack("购物车", "编辑", this);
    }

    private void initBtmView() {
        setListener(view, R.id.tv_delete, this);
        setListener(view, R.id.tv_bill, this);
        view_btm_bill = view.findViewById(R.id.view_btm_bill);
        view_shopcar_edit = view.findViewById(R.id.view_shopcar_edit);
        // Index 0 is the row count and index 1 is the sum of each row's getNumber. For example,
        // rows with numbers 2 and 3 give "共2件商品,总计5元".
        int[] numbers = getShoppCartsNumber();
        setText(view, R.id.tv_merchat, "共" + numbers[0] + "件商品,总计" + numbers[1] + "元");
    }

    private int[] getShoppCartsNumber() {
        int[] number = new int[2];
        number[0] = modelShoppingCarts.size();
        int moneyAll = 0;
        for (int i = 0; i < modelShoppingCarts.size(); i++) {
            // This adds the row quantity, not a price.
            moneyAll = moneyAll + modelShoppingCarts.get(i).getNumber();
        }
        number[1] = moneyAll;
        return number;
    }

    private void initListView() {
        lv_content = (ListView) view.findViewById(R.id.lv_content);
        // A new adapter is built on each call, so calling this again redraws every row from the
        // current list and selection.
        shopCarAdapter = new ShopCarAdapter(modelShoppingCarts, R.layout.adapter_shop_car, this, new ShopCarAdapter.OnItemClick() {

            @Override
            public void onItemClick(long shopId, int number, boolean isAdd) {
                // Only the new number and the row's id are sent. The modify reply then reloads the
                // list from page 1.
                shopCarServer.modifyShopCarServer(number, shopId);
            }
        });
        lv_content.setAdapter(shopCarAdapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so the position indexes modelShoppingCarts
                // directly.
                openMerchantDetailActivity(position);
            }
        });
    }

    private void openMerchantDetailActivity(int position) {
        Intent intent = new Intent(getActivity(), MerchartDetailActiivty.class);
        intent.putExtra("is_from_activity", false);
        intent.putExtra("goods_id", modelShoppingCarts.get(position).getGoods().getGoodsId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_pt_right:
                // Entering edit mode clears any earlier selection and resets the count. Leaving it
                // keeps the selection but hides the delete bar.
                isEdit = !isEdit;
                if (isEdit) {
                    ShopCarAdapter.shopCartIdsToDelete.clear();
                    notifyBtmcChange();
                    view_shopcar_edit.setVisibility(View.VISIBLE);
                    view_btm_bill.setVisibility(View.GONE);
                } else {
                    view_shopcar_edit.setVisibility(View.GONE);
                    view_btm_bill.setVisibility(View.VISIBLE);
                }
                // The rows are redrawn so they follow the new mode.
                shopCarAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                deleteShopCarServer();
                break;
            case R.id.tv_bill:
                openOrderConfirmActivity();
                break;
        }
    }

    public void notifyBtmcChange() {
        // The rows have a tv_number too, so the count is looked up in the edit bar.
        setText(view_shopcar_edit, R.id.tv_number, "共选中" + ShopCarAdapter.shopCartIdsToDelete.size() + "件商品");
    }

    private void openOrderConfirmActivity() {
        // This can be null when the cart is empty, and the null is passed on as the extra.
        ResultShopCarUpload resultShopCarUpload = getOrderList();
        Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
        intent.putExtra("resultShopCarUpload", resultShopCarUpload);
        intent.putExtra("order_state", (byte)1);
        // The request code 305 is what onActivityResult checks.
        startActivityForResult(intent, 305);
    }

    private ResultShopCarUpload getOrderList() {
        ResultShopCarUpload resultShopCarUpload = new ResultShopCarUpload();
        if (!ListUtils.isEmpty(modelShoppingCarts)) {
            List<ShopCarContent> shopCarContents = new ArrayList<>();
            for (int i = 0; i < modelShoppingCarts.size(); i++) {
                ModelShoppingCart shoppingCart = modelShoppingCarts.get(i);
                ModelActivityMin modelActivityMin = shoppingCart.getActivity();
                // Only rows that carry an activity go into the order, each with its activity id,
                // the row quantity, the goods and the cart id.
                if (modelActivityMin != null) {
                    ShopCarContent shopCarContent = new ShopCarContent();
                    ModelOrderActivityMin modelOrderActivityMin = new ModelOrderActivityMin();
                    modelOrderActivityMin.setActivityId(modelActivityMin.getActivityId());
                    modelOrderActivityMin.setNumber(shoppingCart.getNumber());
                    shopCarContent.setModelOrderActivityMin(modelOrderActivityMin);
                    shopCarContent.setModelGoodsMin(shoppingCart.getGoods());
                    shopCarContent.setShopcartsId(shoppingCart.getShopCartId());
                    shopCarContents.add(shopCarContent);
                }
            }
            resultShopCarUpload.setShopCarContents(shopCarContents);
        } else {
            // On an empty or null list the caller gets null after this toast.
            ToastUtils.showToast("无购物车");
            resultShopCarUpload = null;
        }
        return resultShopCarUpload;
    }


    /**
     * 删除购物车
     */
    private void deleteShopCarServer() {
        showProgressDialog();
        // The dialog stays up until the delete reply reaches praseJson.
        shopCarServer.deleteShopCarServer(getShopcartsId());
    }

    private Long[] getShopcartsId() {
        // The shared selection is copied into an array in its current order. An empty selection
        // sends an empty array.
        int len = ShopCarAdapter.shopCartIdsToDelete.size();
        Long[] shopcartsId = new Long[len];
        for (int i = 0; i < len; i++) {
            shopcartsId[i] = ShopCarAdapter.shopCartIdsToDelete.get(i);
        }
        return shopcartsId;
    }

    private void getAllShopcartsDelete(boolean isChecked) {
        // Clearing first means unchecking leaves nothing selected and checking never adds an id
        // twice.
        ShopCarAdapter.shopCartIdsToDelete.clear();
        if (isChecked) {
            int len = modelShoppingCarts.size();
            for (int i = 0; i < len; i++) {
                ShopCarAdapter.shopCartIdsToDelete.add(modelShoppingCarts.get(i).getShopCartId());
            }
        }
        // The adapter is rebuilt so each row's check state matches the new selection.
        initListView();
    }

    private void getShopCarServer() {
        showProgressDialog();
        shopCarServer.getShopCarListServer(page);
    }

    @Override
    protected void praseJson(int apiType, String result) {
        // Both refresh indicators are stopped for every reply, whichever way the pull started.
        dismissProgressDialog();
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
        if (page == 1) {
            // On page 1 the footer is shown again first, so that a short page can hide it just
            // below.
            mPullToRefreshView.setFooterVisility(View.VISIBLE);
        }
        if (apiType == NetReqId.ID_SHOPCAR_LIST) {
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(result);
            if (jsonResult != null) {
                PageRows<ModelShoppingCart> modelShoppingCartPageRows = jsonResult.getResult(PageRows.class, ModelShoppingCart.class);
                List<ModelShoppingCart> modelShoppingCartsPage = modelShoppingCartPageRows.getRows();
                if (modelShoppingCartsPage != null && modelShoppingCartsPage.size() > 0) {
                    // Trace for page 1 with 7 rows: the footer is shown, then hidden because 7 <
                    // 10. The rows are appended, the adapter is rebuilt, and the summary is
                    // redrawn.
                    if (modelShoppingCartsPage.size() < 10){
                        mPullToRefreshView.setFooterVisility(View.GONE);
                    }
                    modelShoppingCarts.addAll(modelShoppingCartsPage);
                    initListView();
                    initBtmView();
                } else if (page > 1) {
                    // An empty later page only ends the list; the rows already shown stay.
                    mPullToRefreshView.setFooterVisility(View.GONE);
                } else {
                    // An empty first page asks the parent to swap in the empty-cart fragment.
                    initListView();
                    ((TabShopCarFm) getTargetFragment()).isShopCarEmptyInFragment(true);
                    ToastUtils.showToast("无购物车信息");
                }
            } else {
                ToastUtils.showToast("获取购物车信息失败");
            }
            // The cart count is posted even when the reply failed to parse, using whatever rows
            // the list holds.
            ShopCarCtrl.EventPostShopCarNumber(modelShoppingCarts.size());
        } else if (apiType == NetReqId.ID_SHOPCAR_MODIFY) {
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(result);
            if (jsonResult != null) {
                // The whole list is reloaded from page 1 instead of patching the one row. This
                // request shows no progress dialog.
                page = 1;
                modelShoppingCarts.clear();
                shopCarServer.getShopCarListServer(page);
            } else {
                ToastUtils.showToast("修改购物车失败");
            }
        } else if (apiType == NetReqId.ID_SHOPCAR_DELETE) {
            // Every delete reply leaves edit mode and clears the selection, whatever the server
            // returned, and then reloads the list.
            isEdit = false;
            ShopCarAdapter.shopCartIdsToDelete.clear();
            modelShoppingCarts.clear();
            view_shopcar_edit.setVisibility(View.GONE);
            view_btm_bill.setVisibility(View.VISIBLE);
            getShopCarServer();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 305) {
            // A confirmed order makes the parent refetch, which can swap this fragment for the
            // empty or the refreshed one.
            if (resultCode == Activity.RESULT_OK) {
                ((TabShopCarFm) getTargetFragment()).getShopCarServer();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The selection is static, so clearing it here keeps it from carrying over into the next
        // cart screen.
        ShopCarAdapter.shopCartIdsToDelete.clear();
    }

    private void initRefreshView() {
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is raised before the request, and the rows in the reply are appended to the
        // list.
        page++;
        getShopCarServer();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The list is cleared first because list replies append with addAll; without this, page 1
        // would be added to the old rows.
        modelShoppingCarts.clear();
        page = 1;
        getShopCarServer();
    }
}
