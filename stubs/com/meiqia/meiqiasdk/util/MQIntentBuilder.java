// Stand-in for the Meiqia customer chat SDK (com.meiqia.meiqiasdk): builds the Intent that opens the
// chat screen (the stand-in MQConversationActivity).
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class MQIntentBuilder {
    private final Context context;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public Intent build() {
        return new Intent(context, MQConversationActivity.class);
    }
}
