/*
 * Shared constants for network calls: the appid sent with each request, and the what codes,
 * grouped by screen, that tag Handler messages for each request type. Some values repeat: 74 names
 * both ID_KIND_FILTER and ID_MERCHANT_DETAIL, and 78 names both ID_MERCHANT_DETAIL_ACTIVITY and
 * ID_RECORD_ACTIVITY. A switch on what can therefore use only one name from each pair as a case
 * label.
 */
package com.evreto.util.net;

public interface NetReqId {

    /*** 统一网络请求appid */
    String appid = "1234567890";

    /**
     * 登录、注册、短信
     */
    int ID_LOGIN = 21;
    /**
     * Every value here is positive and none is 1028, so none matches a negative error code from
     * JsonRunnable or NetOpenUtils.NET_ERROR.
     */
    int ID_REGISTER = 20;
    int ID_PWD_FORGET = 22;
    int ID_SEND_CODE = 23;
    int ID_VERIFY_CODE = 24;

    /**
     * 筛选、基本数据、订单筛选
     */
    int ID_CITY_RECOMMEND = 41;
    int ID_CITY_SEARCH = 42;
    int ID_ORDER_STATE_MODIFY = 43;
    int ID_UPLOAD_SHARE_ORDER = 44;

    /**
     * 首页
     */
    int ID_MERCHANT = 70;
    int ID_AD = 71;
    /**获取商家*/
    int ID_DEALER = 72;
    /**获取商家详情*/
    int ID_DEALER_DETAIL = 73;
    /**分类筛选*/
    int ID_KIND_FILTER = 74;
    /**
     * Same value as ID_RECORD_ACTIVITY, so a message with what 78 matches both names.
     */
    int ID_MERCHANT_DETAIL_ACTIVITY = 78;


    /**
     * 首页 幻灯片详情、广告
     */
    /**活动界面*/
    int ID_ACTIVITY_RECORD = 75;
    int ID_RECHARGE_RECORD = 76;
    /**
     * Same value as ID_MERCHANT_DETAIL_ACTIVITY; a handler that receives 78 must use context to
     * tell which request it answers.
     */
    int ID_RECORD_ACTIVITY = 78;
    int ID_RECORD_MINE_BUY = 80;
    /**充值信息*/
    int ID_RECHARGE = 77;
    int ID_RECORD_ACTIVITY_PAST = 79;
    int ID_RECORD_ACTIVITY_OTHER = 81;
    int ID_RECORD_ACTIVITY_LUCKY_OTHER = 82;
    int ID_RECORD_ACTIVITY_SHARE_OTHER = 83;


    /**
     * 支付
     */
    int ID_ORDER_PRODUCE = 64;
    int ID_ORDER_PAY = 65;
    int ID_ORDER_GOOD_PRODUCE = 66;
    int ID_ORDER_GOOD_PAY = 67;
    int ID_ORDER_BUY = 68;
    int ID_ORDER_RECHARGE = 69;

    /**
     * 购物车
     */
    int ID_SHOPCAR_ADD = 60;
    int ID_SHOPCAR_DELETE = 61;
    int ID_SHOPCAR_LIST = 62;
    int ID_SHOPCAR_MODIFY = 63;

    /**
     * 我的界面
     */
    int ID_MINE_INFO = 50;
    int ID_MINE_LOGIN_OUT = 51;

    /**
     * 我的
     */
    /** 查看他人账目 */
    int ID_MINE_COUNT_DETAIL_OTHER = 31;
    /** 修改头像 */
    int ID_MINE_MODIFY_PHOTO = 30;
    /** 个人账目 */
    int ID_MINE_COUNT_DETAIL = 56;
    int ID_MINE_RECHARE_RECODE = 52;
    int ID_MINE_RECODE_LUCKY = 53;
    int ID_MINE_RECODE_BEANS = 54;
    int ID_MINE_RECODE_NOTICE = 55;
    int ID_MINE_MODIFY_INFO = 57;
    int ID_MINE_PHONE_STATE = 58;
    int ID_MINE_PHONE_MODIFY = 59;

    /**
     * 我的地址
     */
    int ID_ADDR_ADD = 91;
    int ID_ADDR_LIST = 90;
    int ID_ADDR_CITY_LIST_XIAN = 96;
    int ID_ADDR_CITY_LIST_SHI = 95;
    int ID_ADDR_CITY_LIST_SHENG = 94;
    int ID_ADDR_DELETE = 92;
    int ID_ADDR_MODIFY = 93;
    int ID_ADDR_ADD_RECORD = 97;


    /**
     * 晒单分享
     */
    int ID_ORDER_COUNT_DETAIL = 102;
    int ID_ORDER_SHARE = 100;
    int ID_ORDER_SHARE_MY = 101;


    /**
     * 商家界面
     */
    int ID_MERCHANT_DETAIL = 74;

    /**
     * 问答反馈
     */
    int ID_QUESTION_LIST = 110;
    int ID_QUESTION_DETAIL = 111;
    int ID_QUESTION_KIND = 112;
    int ID_OPEN_ACTIVITY = 113;

    /**
     * 交易记录、物流
     */
    int ID_TRANSPORT_ACTIVITY = 120;


    /**
     * 微信支付
     */
    int ID_ORDER_WEIXIN_SERVER = 999;
}
