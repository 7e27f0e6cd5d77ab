// Stand-in for the Umeng share SDK's SHARE_MEDIA (cloud share SDK, replaced by an in-process stand-in).
package com.umeng.socialize.bean;

/**
 * The platforms a share can go to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
