/*
 * Shows a web page in a WebView with a progress bar. The chrome client drives the bar and replaces
 * the fixed title with the page's own title. Back presses walk the WebView history before closing
 * the screen, and the WebView is destroyed when the activity ends.
 */
package com.mt.qualanex.module.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.qualanex.R;
import com.mt.qualanex.app.BaseActivity;
import com.mt.qualanex.app.MYApi;

/**
 * 协议页：用 WebView 打开 extra_url 传入的地址，没有传时打开用户协议（MYApi.AGREEMENT_URL）。
 */
public class AgreementActivity extends BaseActivity {
    public static final String EXTRA_URL = "extra_url";

    private WebView webView;
    private ProgressBar pbLoading;

    @Override
    public void setTitle() {
        tvTitle.setText("用户协议");
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links inside the agreement stay in this page instead of opening a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the url here tells the WebView the navigation is
                // already handled.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbLoading.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when a new page starts
                // loading below that.
                pbLoading.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are ignored, so "用户协议" stays until the page reports a real one.
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            url = MYApi.AGREEMENT_URL;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first undoes link navigation inside the WebView; only on the first page does it
        // close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the screen goes away.
        webView.destroy();
        super.onDestroy();
    }
}
