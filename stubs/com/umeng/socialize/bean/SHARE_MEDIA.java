// Stand-in for the UMeng social SDK (com.umeng.socialize): the platforms the app signs in or shares with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN
}
