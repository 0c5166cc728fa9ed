/*
 * Search-history screen: onCreate sets its layout, then runs the title-bar and history-list setup
 * steps in that order; it sends no requests, so praseJson ignores its input.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.os.Bundle;

import com.evreto.activity.BaseActivity;
import com.caldetro.sanqu.crowfunding.R;

//搜索历史
public class SearchHistroyActivity extends BaseActivity {
    @Override
    protected void praseJson(int reqId, String json) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_histroy);
        initView();
    }

    private void initView() {
        initTopView();
        initHistroyView();
    }

    private void initTopView() {

    }

    private void initHistroyView() {

    }
}
