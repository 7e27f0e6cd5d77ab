/*
 * Exposes goTaProfile to JavaScript running in a WebView. Given a uid, it builds a minimal
 * UserInfo and navigates from the held Activity to that user's profile page.
 */
package com.mt.qualanex.module.mine.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.utils.Navigetor;

public class JavaScriptTaActionInterface {
    private Activity mContext;

    public JavaScriptTaActionInterface(Activity c) {
        mContext = c;
    }

    @JavascriptInterface
    public void goTaProfile(String uid) {
        UserInfo userInfo = new UserInfo();
        BaseUserInfo baseUserInfo = new BaseUserInfo();
        baseUserInfo.setUid(uid);
        // Only the uid and this fixed display name are filled in; every other field of the
        // UserInfo keeps its default.
        baseUserInfo.setName("TA");
        userInfo.setBaseUserInfo(baseUserInfo);
        Navigetor.navigateToTaProfile(mContext, userInfo);
    }

}
