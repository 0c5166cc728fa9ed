// Stand-in for the Meiqia customer chat SDK (com.meiqia.meiqiasdk): the chat screen. It reaches no
// chat service, so it shows only that no agent is online.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MQConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线客服");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("客服暂时不在线");
        setContentView(text);
    }
}
