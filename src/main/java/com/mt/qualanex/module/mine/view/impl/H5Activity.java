/*
 * Opens the URL from the intent in a WebView, with JavaScript and DOM storage on and the script
 * object registered before anything loads. The intent extras are read before the base set-up, so
 * setTitle can use them. Loading progress drives the progress bar, and a page title fills an empty
 * screen title. Back first walks the page history. On the FAQ address the right button needs a
 * login, asks the presenter for the service account and then opens the service chat.
 */
package com.mt.qualanex.module.mine.view.impl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.response.ChatUserResponse;
import com.mt.qualanex.config.Constants;
import com.mt.qualanex.module.mine.js.JavaScriptTaActionInterface;
import com.mt.qualanex.module.mine.presenter.H5Presenter;
import com.mt.qualanex.module.mine.view.H5View;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

/**
 * Shows a web page: the URL from "extra_key_url" under the title from "extra_key_title" (the
 * help page, the membership introductions). Links stay inside the page view, and the page may
 * open a member's profile through the script object "ta". On the help page the right title
 * button opens the customer-service chat once the service account is looked up.
 */
public class H5Activity extends BaseMvpActivity<H5View, H5Presenter> implements H5View {

    public static final String EXTRA_KEY_URL = "extra_key_url";
    public static final String EXTRA_KEY_TITLE = "extra_key_title";

    /**
     * Name of the JavaScriptTaActionInterface object in the page's script.
     */
    public static final String JS_INTERFACE_NAME = "ta";

    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.pb_loading)
    ProgressBar pb_loading;

    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so every later step, setTitle included, has them.
        url = getIntent().getStringExtra(EXTRA_KEY_URL);
        title = getIntent().getStringExtra(EXTRA_KEY_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_h5);
        // The view is configured before the empty-URL check, so settings and the script interface
        // are in place before any loadUrl.
        initWebView();
        // A missing or empty URL shows a toast and closes the screen without loading anything.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(this, "页面地址为空");
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void setTitle() {
        tvTitle.setText(title == null ? "" : title);
        // The help page offers the customer service.
        if (MYApi.getFAQ_URL().equals(url)) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("在线客服");
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Registered before the first loadUrl so the page's script finds the object from its first
        // run.
        webView.addJavascriptInterface(new JavaScriptTaActionInterface(this), JS_INTERFACE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same view; returning true tells the WebView the load is
                // already handled here and should not go to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb_loading.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb_loading.setProgress(newProgress);
                // For example, progress 40 shows the bar at 40, and 100 hides it; onPageFinished
                // also hides it.
                pb_loading.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A page without a given title names the screen itself.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                // The lookup sends the login token, so without a login it stops after the toast.
                if (MYApplication.getInstance().getLoginUser() == null) {
                    ToastUtil.showToast(this, R.string.oper_after_login);
                    return;
                }
                // Both reply methods below close the waiting dialog that showLoading opened.
                presenter.getMarryUServiceInfo(MYApplication.getInstance().getLoginUser().getToken(), Constants.MU_SERVICE_HXUSERNAME);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @NonNull
    @Override
    public H5Presenter createPresenter() {
        return new H5Presenter();
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void loadMarryUServiceInfoSuccess(ChatUserResponse response) {
        dismissWaitingDialog();
        // The response content is not used; a successful lookup is enough to open the chat.
        Navigetor.navigateToHxService(this);
    }

    @Override
    public void showError(String msg) {
        dismissWaitingDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed before super.onDestroy and then set to null, so onBackPressed and
        // other late calls see null and skip it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
