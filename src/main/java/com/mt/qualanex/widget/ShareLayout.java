package com.mt.qualanex.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.qualanex.R;
import com.mt.qualanex.common.callback.ShareCallback;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Full-screen share panel: a dimmed background with a row of platforms (WeChat, Moments, QQ,
 * QZone, Weibo) at the bottom. The owner fills it with setContent and makes it visible; tapping a
 * platform shares there and hides the panel, tapping the background or "取消" only hides it.
 */
public class ShareLayout extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "ShareLayout";

    private UMImage image;
    private String title;
    private String targetUrl;
    /**
     * Text for WeChat friends and QQ.
     */
    private String wxqqContent;
    /**
     * Text for WeChat Moments, QZone and Weibo.
     */
    private String wxcircleQzoneSinaContent;
    /**
     * What is shared (see ShareFromEvent) and the id of that thing, handed to the ShareCallback.
     */
    private String shareType;
    private String sourceId;

    private ShareCallback shareCallback;

    public ShareLayout(Context context) {
        this(context, null);
    }

    public ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is attached to this view, so the findViewById calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.widget_share_layout, this, true);
        // The background and cancel views fall to the default branch of onClick.
        findViewById(R.id.v_share_bg).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        findViewById(R.id.tv_share_weixin).setOnClickListener(this);
        findViewById(R.id.tv_share_weixin_circle).setOnClickListener(this);
        findViewById(R.id.tv_share_qq).setOnClickListener(this);
        findViewById(R.id.tv_share_qzone).setOnClickListener(this);
        findViewById(R.id.tv_share_sina).setOnClickListener(this);
    }

    /**
     * Sets what the next share sends. The panel stays as it is; the caller shows it.
     */
    public void setContent(UMImage image, String title, String targetUrl, String wxqqContent,
                           String wxcircleQzoneSinaContent, String shareType, String sourceId) {
        this.image = image;
        this.title = title;
        this.targetUrl = targetUrl;
        this.wxqqContent = wxqqContent;
        this.wxcircleQzoneSinaContent = wxcircleQzoneSinaContent;
        this.shareType = shareType;
        this.sourceId = sourceId;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_weixin:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_share_weixin_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_share_qzone:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_share_sina:
                share(SHARE_MEDIA.SINA);
                break;
            default:
                // the background and the cancel button
                setVisibility(GONE);
                break;
        }
    }

    private void share(SHARE_MEDIA platform) {
        // The panel hides first, even when the share cannot start.
        setVisibility(GONE);
        Activity activity = findActivity(getContext());
        if (activity == null) {
            LogUtils.e(TAG, "no activity to share from");
            return;
        }
        // WeChat friends and QQ get wxqqContent. Every other platform gets
        // wxcircleQzoneSinaContent.
        String text = (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.QQ) ? wxqqContent : wxcircleQzoneSinaContent;
        // Null or empty text falls back to the title, which may itself be null.
        if (TextUtils.isEmpty(text)) {
            text = title;
        }
        // shareStart comes before the platform opens. A cancel is followed by no callback at all,
        // only a toast.
        if (shareCallback != null) {
            shareCallback.shareStart();
        }
        ShareAction action = new ShareAction(activity)
                .setPlatform(platform)
                .withTitle(title)
                .withText(text)
                .withTargetUrl(targetUrl)
                .setCallback(shareListener);
        // Without an image, only the title, text and link are sent.
        if (image != null) {
            action.withMedia(image);
        }
        // In this class, shareType and sourceId are only logged.
        LogUtils.e(TAG, "share " + shareType + " " + sourceId + " to " + platform);
        action.share();
    }

    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast(getContext(), "分享成功");
            if (shareCallback != null) {
                // The platform arrives as its enum constant name, for example "WEIXIN".
                shareCallback.shareSuccess(platform.name());
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(getContext(), "分享失败");
            if (shareCallback != null) {
                // Every failure reports -1, and the throwable is not passed on.
                shareCallback.shareError(-1);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(getContext(), "分享已取消");
        }
    };

    /**
     * The activity behind a view's context, which may be wrapped (a themed context, for example).
     */
    private static Activity findActivity(Context context) {
        // The walk stops at the first context that is not a wrapper. A view built on the
        // application context finds no activity, so share only hides the panel.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
