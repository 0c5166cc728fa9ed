/*
 * Static entry points for the shopping cart: adding goods, turning an add response into a cart
 * count event, and deleting entries. Adding opens the login screen when no user is logged in.
 * Otherwise it raises isShopCarChange and hands the request to ShopCarServer with the given
 * handler. A successful add reply is parsed, and its cart count is posted through EBUtils.
 */
package com.caldetro.sanqu.crowfunding.shopcar.ctrl;

import android.content.Intent;
import android.os.Handler;

import com.evreto.storage.ApplicationCache;
import com.evreto.util.jar.EBUtils;
import com.caldetro.sanqu.crowfunding.login.ctrl.LoginUtils;
import com.caldetro.sanqu.crowfunding.login.view.LoginActivity;
import com.caldetro.sanqu.crowfunding.shopcar.model.server.ShopCarServer;
import com.caldetro.sanqu.crowfunding.utils.EventMsg;
import com.misavan.appservice.model.product.ModelCartState;
import com.misavan.webcommon.model.ModelJsonResult;

public class ShopCarCtrl {
    /**
     * Starts true and is set true before each add request; nothing here clears it.
     */
    public static boolean isShopCarChange = true;

    /**
     * 添加进入购物车
     *
     * @param handler
     * @param goodId
     */
    public static void addInShopCar(Handler handler, long goodId) {
        if (!LoginUtils.isLogin()) {
            Intent intent = new Intent(ApplicationCache.context, LoginActivity.class);
            ApplicationCache.context.startActivity(intent);
        } else {
            isShopCarChange = true;
            ShopCarServer.getInstance(handler).addShopCarServer(goodId);
        }
    }

    /**
     * 成功
     *
     * @param json
     */
    public static void addShopCarSuccess(String json) {
        // A null result or a null cart state posts nothing.
        ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
        if (jsonResult != null) {
            ModelCartState modelCartState = jsonResult.getResult(ModelCartState.class);
            if (modelCartState != null) {
                EventPostShopCarNumber(modelCartState.getCartNum());
            }
        }
    }


    public static void EventPostShopCarNumber(int number) {
        EventMsg eventMsg = new EventMsg();
        // Subscribers tell this event apart by code 101; the content is the cart count.
        eventMsg.setMsgCode(101);
        eventMsg.setMsgContent(number);
        EBUtils.post(eventMsg);
    }

    /**
     * 从购物车删除
     *
     * @param shopcartsId
     * @param handler
     */
    public static void deleteInShopCar(Long[] shopcartsId, Handler handler) {
        ShopCarServer.getInstance(handler).deleteShopCarServer(shopcartsId);
    }
}
