/*
 * Shows the private service form for one target user, filled in from the info object and uid in
 * its arguments, together with an intro web page that a loading overlay covers until the page
 * finishes. Scene, rate and dating time are chosen from string-array wheels: a WheelViewDialog
 * opens, and its choice comes back as a WheelViewEvent over EventBus, matched by the row id sent
 * as args_type. The start button checks the phone number, then builds a request from the current
 * text of the fields and passes it to the presenter; on success it navigates to the pay screen.
 * The EventBus registration from onViewCreated is undone in onDestroyView, where the WebView is
 * also destroyed.
 */
package com.mt.qualanex.module.hunt.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualanex.R;
import com.mt.qualanex.app.BaseMVPFragment;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.dialog.WheelViewDialog;
import com.mt.qualanex.common.event.WheelViewEvent;
import com.mt.qualanex.module.hunt.bean.PrivateSericeInfo;
import com.mt.qualanex.module.hunt.presenter.PrivateServiceNormalPresenter;
import com.mt.qualanex.module.hunt.request.PrivateServiceInfoRequest;
import com.mt.qualanex.utils.CommonUtil;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 普通私人助理页面
 */
public class PrivateServiceNormalFragment extends BaseMVPFragment<PrivateServiceNormalView , PrivateServiceNormalPresenter>
        implements PrivateServiceNormalView
{
    /**
     * These argument keys are shared by getInstance and onViewCreated; both sides must use the
     * same key for the form to be filled in.
     */
    private final static String ARGS_KEY_BEAN = "args_key_bean";
    private final static String ARGS_KEY_UID = "args_key_uid";
    private PrivateSericeInfo info;

    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_weixin)
    TextView tv_weixin;
    @Bind(R.id.tv_scene)
    TextView tv_scene;
    @Bind(R.id.tv_rate)
    TextView tv_rate;
    @Bind(R.id.tv_dating_time)
    TextView tv_dating_time;
    /**
     * At most one wheel dialog is kept here: showWheelViewDialog dismisses the previous one before
     * it replaces it.
     */
    WheelViewDialog wheelViewDialog;
    @Bind(R.id.loading_view_container)
    View loading_view_container;
    @Bind(R.id.webView)
    WebView webView;
    private final static String URL = "http://m.app.example/Gq/privateIntro";
    @Bind(R.id.loadingView)
    ProgressBar loadingView;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    private String uid;
    @Override
    public void showError(String msg) {
        ToastUtil.showToast(getActivity() , msg);
        dismissWaitingDialog();
    }

    @Override
    public PrivateServiceNormalPresenter createPresenter() {
        return new PrivateServiceNormalPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.hunt_fragment_private_service_normal;
    }

    /**
     * info is stored with putSerializable and uid as a string, so onViewCreated can read both back
     * from the arguments; a null info is allowed.
     */
    public static Fragment getInstance(PrivateSericeInfo info , String uid){
        Fragment fragment = new PrivateServiceNormalFragment();
        Bundle b = new Bundle();
        b.putSerializable(ARGS_KEY_BEAN , info);
        b.putString(ARGS_KEY_UID , uid);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with the view, so WheelViewEvents are handled only while the text views they
        // write to exist; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        Bundle b = getArguments();
        info = (PrivateSericeInfo) b.getSerializable(ARGS_KEY_BEAN);
        uid = b.getString(ARGS_KEY_UID);
        // With null info the five fields keep the text from the layout.
        if(info != null){
            tv_phone.setText(info.getPhone());
            tv_weixin.setText(info.getWeixin());
            tv_scene.setText(info.getScene());
            tv_rate.setText(info.getRate());
            tv_dating_time.setText(info.getDatingTime());
        }
        // The overlay is made visible before loadUrl, so it covers the page until onPageFinished
        // hides it.
        initLoadingView();
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Loading the url in this same view and returning true keeps link navigation inside
            // the fragment instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading_view_container.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(URL);
        String text = "真心提醒：私人助理虽是您的贴心顾问，但助理不是丘比特，一次电话并不能像一把爱的神箭，将Ta带到你的身边。" ;
        SpannableString ss = new SpannableString(text);
        // Only characters 0 to 4, the label up to and including its colon, are coloured white; the
        // rest of the tip keeps the view's own colour.
        ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip.setText(ss);
        tv_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves the phone field with text that isMobileNumber rejects, a toast
                // asks for the number to be entered again.
                if(!hasFocus && !CommonUtil.isMobileNumber(tv_phone.getText().toString()))ToastUtil.showToast(getActivity() , "手机号码输入不正确，请重新输入");
            }
        });
        tv_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks only once 11 or more characters are typed, so a partial number is not
                // flagged. For example, 10 digits pass silently, the 11th digit triggers the
                // check, and every later change checks again.
                if(s.toString().length() >= 11){
                    if(!CommonUtil.isMobileNumber(s.toString())){
                        ToastUtil.showToast(getActivity() , "手机号码输入不正确，请重新输入");
                    }
                }
            }
        });

    }

    private void initLoadingView() {

        loading_view_container.setBackgroundColor(Color.parseColor("#26252d"));
        loading_view_container.setVisibility(View.VISIBLE);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.loading_icon);
        // The drawable gets its intrinsic size as bounds before it becomes the progress bar's
        // indeterminate drawable.
        drawable.setBounds(0 , 0 , drawable.getIntrinsicWidth() , drawable.getIntrinsicHeight());
        loadingView.setIndeterminateDrawable(drawable);
    }

    @OnClick({R.id.rl_mobile , R.id.rl_weixin , R.id.rl_scene , R.id.rl_rate , R.id.rl_dating_time , R.id.tv_start_service})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.rl_mobile:
                // The mobile and WeChat rows only move focus to their fields, so leaving the phone
                // field later still runs its focus check.
                tv_phone.requestFocus();
                break;
            case R.id.rl_weixin:
                tv_weixin.requestFocus();
                break;
            case R.id.rl_scene:
                String [] chidrenStatusArr = getResources().getStringArray(R.array.private_service_scene);
                ArrayList<String> chidrenStatusDatas = new ArrayList<>(Arrays.asList(chidrenStatusArr));
                // Each picker row passes its own id as the dialog type, so the WheelViewEvent that
                // comes back is routed to the matching text view; the unit is empty for all three
                // rows.
                showWheelViewDialog(chidrenStatusDatas , R.id.rl_scene,"");
                break;
            case R.id.rl_rate:
                String [] rateArr = getResources().getStringArray(R.array.private_service_rate);
                ArrayList<String> rateDatas = new ArrayList<>(Arrays.asList(rateArr));
                showWheelViewDialog(rateDatas , R.id.rl_rate,"");
                break;
            case R.id.rl_dating_time:
                String [] datingTimeArr = getResources().getStringArray(R.array.private_service_dating_time);
                ArrayList<String> datingTimeDatas = new ArrayList<>(Arrays.asList(datingTimeArr));
                showWheelViewDialog(datingTimeDatas , R.id.rl_dating_time,"");
                break;
            case R.id.tv_start_service:
                // Only the phone number gates submission; WeChat, scene, rate and dating time may
                // be empty.
                if(validate()){
                    commitPrivateServiceInfo();
                }
                break ;
        }
    }


    private void showWheelViewDialog(ArrayList<String> wheelViewDatas , int resId, String unit) {
        if(wheelViewDialog != null)wheelViewDialog.dismiss();
        wheelViewDialog = new WheelViewDialog();
        Bundle b = new Bundle();
        b.putInt("args_type", resId);
        b.putInt("args_group", 0);
        b.putString("args_unit",unit);
        b.putSerializable("args_data1",wheelViewDatas);
        wheelViewDialog.setArguments(b);
        wheelViewDialog.show(getChildFragmentManager(),"WheelViewDialog");
    }

    /**
     * Events whose type is not one of the three row ids are ignored.
     */
    public void onEventMainThread(WheelViewEvent event){
        switch (event.getType()) {
            case R.id.rl_scene:
                tv_scene.setText(event.getValue1());
                break;
            case R.id.rl_rate:
                tv_rate.setText(event.getValue1());
                break;
            case R.id.rl_dating_time:
                tv_dating_time.setText(event.getValue1());
                break;

        }
    }

    /**
     * Trims the phone number and returns true only if it is non-empty and isMobileNumber accepts
     * it. Each failing case shows its own toast and falls through to false.
     */
    private boolean validate() {
        String phone = tv_phone.getText().toString().trim();
        if(TextUtils.isEmpty(phone))ToastUtil.showToast(getActivity() , "手机号不能为空");
        else if(!CommonUtil.isMobileNumber(phone))ToastUtil.showToast(getActivity() , "手机号码输入不正确，请重新输入");
        else return true;
        return false;
    }

    @Override
    public void commitPrivateServiceInfo() {
        // The EventUtil call runs on every validated tap, before the presenter submits, whether or
        // not the submit later succeeds.
        EventUtil.OneToOneService.openOne2OneService(getActivity());
        presenter.commitPrivateServiceInfo(buildRequest());
    }

    private PrivateServiceInfoRequest buildRequest(){
        PrivateServiceInfoRequest request = new PrivateServiceInfoRequest();
        // Needs a logged-in user; getLoginUser() must return one here for the token to be read.
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setApiVersion(MYApi.getApiVersion());
        // uid comes from the arguments and is null if the activity received none.
        request.setToUid(uid);
        request.setPhone(tv_phone.getText().toString().trim());
        request.setWeixin(tv_weixin.getText().toString().trim());
        request.setScene(tv_scene.getText().toString().trim());
        request.setRate(tv_rate.getText().toString().trim());
        request.setDatingTime(tv_dating_time.getText().toString().trim());
        return request;
    }

    @Override
    public void commitPrivateServiceInfoSuccess() {
        // The waiting dialog is closed before the pay screen opens.
        dismissWaitingDialog();
        Navigetor.navigateToPrivateServicePay(getActivity());
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // webView is nulled after destroy, so the null check keeps a second call from destroying
        // it twice.
        if(webView != null){
            webView.destroy();
            webView = null ;
        }
        EventBus.getDefault().unregister(this);
    }
}
