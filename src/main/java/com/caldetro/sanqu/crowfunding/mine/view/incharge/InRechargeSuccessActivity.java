/*
 * Shows a fixed payment-success screen: onCreate inflates its layout and initView only sets the
 * top bar's title. No request is sent from here, so the praseJson override is left empty.
 */
package com.caldetro.sanqu.crowfunding.mine.view.incharge;

import android.os.Bundle;

import com.evreto.activity.BaseActivity;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;

public class InRechargeSuccessActivity extends BaseActivity {

    @Override
    protected void praseJson(int reqId, String json) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_in_recharge_success);
        initView();

    }

    private void initView() {
        initTopView();
    }

    private void initTopView() {
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        pt.initTop("支付成功");
    }

}
