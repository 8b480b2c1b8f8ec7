/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served; only Umeng analytics is):
 * the platforms the app shares to and signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    SINA
}
