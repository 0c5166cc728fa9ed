package com.caldetro.sanqu.crowfunding.notice;

import android.content.Context;

import com.caldetro.sanqu.crowfunding.notice.common.PushMessage;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

import de.greenrobot.event.EventBus;

/**
 * 信鸽推送的透传消息：自定义内容是 PushMessage 的 json，解析后通过 EventBus 发给打开的界面
 */
public class PushMessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        PushMessage pushMessage = new Gson().fromJson(message.getCustomContent(), PushMessage.class);
        if (pushMessage != null) {
            EventBus.getDefault().post(pushMessage);
        }
    }
}
