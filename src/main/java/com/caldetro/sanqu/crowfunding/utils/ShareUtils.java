/*
 * Sends a web-page link to WeChat through the Tencent SDK, either to a chat session or to the
 * timeline. startShare creates and registers a fresh API handle in the static wxApi on every call,
 * then wechatShare builds the message from a title, description and link array, with the app logo
 * as thumbnail, and sends it through that handle.
 */
package com.caldetro.sanqu.crowfunding.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evreto.storage.ApplicationCache;
import com.caldetro.sanqu.crowfunding.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareUtils {

    public static IWXAPI wxApi;

    /*
    * 通过flag 判断是朋友圈还是微信好友 flag = 0 是微信好友 ，其他是朋友圈
    * String[] contents = {标题,内容,链接}
    * */
    public static void startShare(int flag, String[] contents) {
        wxApi = WXAPIFactory.createWXAPI(ApplicationCache.context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wechatShare(flag,contents);
    }


    /**
     * 微信分享
     */
    private static void wechatShare(int flag,String[] contents) {
        WXWebpageObject webpage = new WXWebpageObject();
        // contents must hold at least three entries, or this throws
        // ArrayIndexOutOfBoundsException.
        webpage.webpageUrl = contents[2];
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = contents[0];
        msg.description = contents[1];

        Bitmap thumb = BitmapFactory.decodeResource(ApplicationCache.context.getResources(), R.mipmap.ic_logo);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Current milliseconds as a string give each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Example: flag 0 selects WXSceneSession, while 1, or any other value such as -1, selects
        // WXSceneTimeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }
}
