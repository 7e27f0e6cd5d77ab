/*
 * Shows the pass screen of the private service. The phone and weixin values come from the
 * serialized bean passed in through getInstance. A web page loads below them behind a loading
 * overlay, and a reminder text has its lead-in coloured. Views are bound in onViewCreated, and the
 * WebView is destroyed in onDestroyView.
 */
package com.mt.qualanex.module.hunt.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualanex.R;
import com.mt.qualanex.app.BaseFragment;
import com.mt.qualanex.module.hunt.bean.PrivateSericeInfo;

public class PrivateServicePassFragment extends BaseFragment {
    private static final String ARGS_KEY_BEAN = "args_key_bean";
    /**
     * Intro page loaded into the web view once the view is created.
     */
    private static final String URL = "http://m.matchmaking.example/Gq/privateIntro";
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_weixin)
    TextView tv_weixin;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.loading_view_container)
    View loading_view_container;
    @Bind(R.id.loadingView)
    ProgressBar loadingView;
    /**
     * Bean read from the arguments; it may be null if null was passed to getInstance.
     */
    private PrivateSericeInfo info;

    /**
     * The bean is stored as a Serializable argument, so it survives the fragment being recreated
     * by the system.
     */
    public static Fragment getInstance(PrivateSericeInfo content) {
        Fragment fragment = new PrivateServicePassFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_KEY_BEAN, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hunt_fragment_private_service_pass, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Assumes the fragment was built through getInstance; without arguments, getArguments()
        // returns null.
        info = (PrivateSericeInfo) getArguments().getSerializable(ARGS_KEY_BEAN);
        // With no bean, the phone and weixin fields keep whatever text the layout gives them.
        if (info != null) {
            tv_phone.setText(info.getPhone());
            tv_weixin.setText(info.getWeixin());
        }
        // Must run after ButterKnife.bind, since it uses the bound container and progress bar.
        initLoadingView();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Returning true after loading the URL here keeps followed links inside this WebView
            // instead of handing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);//在当前的webview中跳转到新的url
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The overlay is shown only once, in initLoadingView, so after the first page
                // finishes, later followed links load without it.
                loading_view_container.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(URL);
        String text = "真心提醒：私人助理虽是您的贴心顾问，但助理不是丘比特，一次电话并不能像一把爱的神箭，将Ta带到你的身边。";
        SpannableString ss = new SpannableString(text);
        // The exclusive range 0 to 5 colours only the first five characters, "真心提醒：", white; the
        // rest keeps the TextView's own colour.
        ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip.setText(ss);
    }

    private void initLoadingView() {
        loading_view_container.setBackgroundColor(Color.parseColor("#26252d"));
        loading_view_container.setVisibility(View.VISIBLE);
        // The drawable gets explicit bounds at its intrinsic size before it becomes the progress
        // bar's indeterminate drawable.
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.loading_icon);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        loadingView.setIndeterminateDrawable(drawable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the WebView releases it along with the view hierarchy, and nulling the field
        // makes a repeated call skip it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
