/*
 * Shows the static ac_logictics layout; it sends no requests, and its praseJson ignores every
 * reply.
 */
package com.caldetro.sanqu.crowfunding.mine.view.question.view;

import android.os.Bundle;

import com.evreto.activity.BaseActivity;
import com.caldetro.sanqu.crowfunding.R;

public class LogicticsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_logictics);
    }

    @Override
    protected void praseJson(int reqId, String json) {

    }
}
