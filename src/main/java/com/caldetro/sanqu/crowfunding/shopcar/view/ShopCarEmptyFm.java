/*
 * Shows the empty shopping cart: a top bar without a back button, a recommendation list placed in
 * ll_recommend, and a buy button. The buy button checks the first tab of HomeActivity's radio
 * group. The cart tab fragment is held as the target fragment and is passed on to the embedded
 * list.
 */
package com.caldetro.sanqu.crowfunding.shopcar.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.evreto.activity.fragment.BaseFragment;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.HomeActivity;
import com.caldetro.sanqu.crowfunding.home.view.HomeBaseGetFragment;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;

public class ShopCarEmptyFm extends BaseFragment {
    private View view;

    /**
     * The cart tab is kept as this fragment's target, which the fragment manager restores with it.
     */
    public static ShopCarEmptyFm newInstance(TabShopCarFm tabShopCarFm) {
        // Request code 0 is not read anywhere in this fragment.
        ShopCarEmptyFm lf = new ShopCarEmptyFm();
        lf.setTargetFragment(tabShopCarFm, 0);
        return lf;
    }

    /**
     * Left empty because this fragment sends no server requests.
     */
    @Override
    protected void praseJson(int reqId, String json) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied against
        // the container.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fm_shop_car_empty, null);
        initView();
        return view;
    }

    private void initView() {
        initTopView();
        initRecommecdGridView();
        initBtnView();
    }

    private void initBtnView() {
        // Assumes the hosting activity is a HomeActivity, whose first radio button switches to the
        // first tab.
        setListener(view, R.id.tv_buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton)((HomeActivity)getActivity()).rgs.getChildAt(0)).setChecked(true);
            }
        });
    }

    private void initTopView() {
        PageTopView pt = (PageTopView) view.findViewById(R.id.pt);
        pt.initTopWithoutBack("购物车");
    }

    /**
     * -1 is passed as the first argument to HomeBaseGetFragment.newInstance, together with the
     * cart tab taken from the target fragment.
     */
    private void initRecommecdGridView() {
        // The list lives in this fragment's view, so this fragment's child manager holds it.
        getChildFragmentManager().beginTransaction().replace(R.id.ll_recommend, HomeBaseGetFragment.newInstance(-1,(TabShopCarFm) getTargetFragment())).commit();
    }
}
