/*
 * Shows the business detail layout with no further setup; its praseJson is empty, so no network
 * reply is handled.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.os.Bundle;

import com.evreto.activity.BaseActivity;
import com.caldetro.sanqu.crowfunding.R;

public class BusinessDetailActivity extends BaseActivity {


    @Override
    protected void praseJson(int reqId, String json) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_business_detail);
    }
}
