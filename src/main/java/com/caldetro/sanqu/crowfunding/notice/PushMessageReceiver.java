/*
 * Drops incoming pass-through push messages according to two stored switches and the local hour.
 * Messages that pass are parsed and broadcast.
 */
package com.caldetro.sanqu.crowfunding.notice;

import android.content.Context;

import com.caldetro.sanqu.crowfunding.notice.common.PushMessage;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Calendar;

import de.greenrobot.event.EventBus;

/**
 * 信鸽推送的透传消息：自定义内容是 PushMessage 的 json，解析后通过 EventBus 发给打开的界面。
 * 只在揭晓通知打开时转发；夜间（22:00 到 08:00）还要夜间推送打开。
 */
public class PushMessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Example: at hour 23 night is true, so a message passes only if both switches are on. At
        // hour 8 night is false, and only the notice switch counts. Both switches default to on.
        boolean night = hour >= 22 || hour < 8;
        if (!AppContext.getNotice() || night && !AppContext.getNoticeNight()) {
            return;
        }
        // Gson returns null for null or empty content, and the check below drops that case;
        // malformed JSON throws instead.
        PushMessage pushMessage = new Gson().fromJson(message.getCustomContent(), PushMessage.class);
        if (pushMessage != null) {
            EventBus.getDefault().post(pushMessage);
        }
    }
}
