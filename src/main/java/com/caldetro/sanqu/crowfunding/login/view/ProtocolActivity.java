/*
 * Shows a clause page whose title and text depend on the caluse_type extra. Only the register
 * value fills them in; any other value, or none, leaves the layout's defaults.
 */
package com.caldetro.sanqu.crowfunding.login.view;

import android.os.Bundle;

import com.evreto.activity.BaseActivity;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;

/**
 * 条款页：extra "caluse_type" 选条款，"caluse_type_register" 是注册条款。
 */
public class ProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_protocol);
        initView();
    }

    private void initView() {
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        // Comparing from the constant side means a missing extra (null) does not throw.
        if ("caluse_type_register".equals(getIntent().getStringExtra("caluse_type"))) {
            pt.initTop("注册条款");
            setText(R.id.tv_content, getString(R.string.caluse_register));
        }
    }

    /**
     * The page makes no requests, so there is no reply to parse.
     */
    @Override
    protected void praseJson(int reqId, String json) {
    }
}
