// Stand-in for the Umeng share SDK's ShareAction (cloud share SDK, replaced by an in-process stand-in).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * One share to a platform, built step by step:
 * new ShareAction(activity).setPlatform(..).withTitle(..).withText(..).withTargetUrl(..)
 * .withMedia(image).setCallback(listener).share().
 * There is no share platform here: share() records the share (see getShares()) and answers
 * onResult on the main thread.
 */
public class ShareAction {

    private static final String TAG = "ShareAction";
    private static final List<ShareAction> shares = new ArrayList<ShareAction>();

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        synchronized (ShareAction.class) {
            shares.add(this);
        }
        Log.i(TAG, "share to " + platform + ": " + title + " / " + text + " / " + targetUrl);
        final UMShareListener listener = callback;
        final SHARE_MEDIA sharedTo = platform;
        // onResult is posted even when no platform was set, and onError and onCancel are never
        // called. The real Umeng SDK hands the share to the platform and reports failures and
        // cancels through those two methods.
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(sharedTo);
                }
            });
        }
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public UMImage getMedia() {
        return media;
    }

    /**
     * The shares made so far, oldest first.
     */
    public static synchronized List<ShareAction> getShares() {
        return new ArrayList<ShareAction>(shares);
    }

    public static synchronized void clearShares() {
        shares.clear();
    }
}
