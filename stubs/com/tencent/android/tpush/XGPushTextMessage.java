// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush): a text message from the push service.
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private final String title;
    private final String content;
    private final String customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** The message's extra key/values, as a JSON string. */
    public String getCustomContent() {
        return customContent;
    }
}
