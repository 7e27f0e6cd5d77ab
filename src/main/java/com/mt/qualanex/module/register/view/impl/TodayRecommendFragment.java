/*
 * Shows recommended users one at a time in a pull-to-refresh list, adding each revealed user on
 * top of the ones already seen. Each location callback calls loadData, which asks the presenter
 * for a page. The presenter answers through loadDataSuccess, onLoadedMore, showError or
 * loadMoreError, and the users not yet shown are kept in mUnLookUsers. Each pull either reveals
 * the next cached user or, when the cache is empty, requests the next page. Header scrolling
 * resizes the layer view, header state changes rotate the pull indicator, and visitors are
 * prompted to register at fixed item counts. The request button runs a permission check that ends
 * in a confirm dialog and then presenter.requestRecommend.
 */
package com.mt.qualanex.module.register.view.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.FlipLoadingLayout;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.qualanex.R;
import com.mt.qualanex.app.BasePermissionFragment;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.PaymentTip;
import com.mt.qualanex.common.dialog.PaymentTipDialog;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.mine.bean.Package;
import com.mt.qualanex.module.register.adapter.RecommendAdapter;
import com.mt.qualanex.module.register.bean.Recommend;
import com.mt.qualanex.module.register.dialog.DialogParams;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.module.register.dialog.RegisterDialogFragment;
import com.mt.qualanex.module.register.presenter.TodayRecommendPresenter;
import com.mt.qualanex.module.register.request.RecommendRequest;
import com.mt.qualanex.module.register.response.RegisterResponse;
import com.mt.qualanex.module.register.view.TodayRecommendView;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class TodayRecommendFragment extends BasePermissionFragment<TodayRecommendView, TodayRecommendPresenter> implements TodayRecommendView, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnHeaderScrollChangeListener, LoadingLayout.OnRefreshStateChangeListener, AdapterView.OnItemClickListener, RegisterDialogFragment.RegisterListener {
    private static final String TAG = "TodayRecommendActivity";
    /**
     * Used by initAnimation for both flips of the pull indicator: 150 ms at a constant rate.
     */
    static final int FLIP_ANIMATION_DURATION = 150;
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    private static final String INTENT_FROM = "TodayRecommendActivity";
    public static final String ARGS_INTENT_FROM = "args_intent_from";

    /**
     * showError passes this code to Integer.parseInt, so it must stay a numeric string.
     */
    private static final String VIP_DREDGE = "-10001";
    /**
     * When showError receives this code, it opens the register dialog instead of a toast.
     */
    private static final String LOGIN_CODE = "3291";

    /**
     * Sent by loadDataSuccess. mHandler does not check what, so any message hides the background.
     */
    private static final int WHAT_SHOW_USERS = 0x0001;

    @Bind(R.id.rlv)
    PullToRefreshListView rlv;
    @Bind(R.id.layer)
    View layer;
    @Bind(R.id.tv_recommed_count)
    TextView tv_recommed_count;
    @Bind(R.id.pull_indicator)
    ImageView pull_indicator;
    @Bind(R.id.readCount)
    TextView readCount;
    @Bind(R.id.pull_channel_name)
    TextView tvTotalCount;
    @Bind(R.id.ll_recommend_tip)
    RecommendTipLayout ll_recommend_tip;
    @Bind(R.id.bg)
    View bg;
    @Bind(R.id.tv_request_recommend)
    TextView tv_request_recommend;

    /**
     * Starts at zero for each fragment instance and is never read back from preferences. Each item
     * click overwrites the stored value with this in-memory count.
     */
    private int viewUserCount;
    private LocationClient mLocationClient = null;
    RecommendAdapter adapter;

    /**
     * onRefresh sets this to true and nothing shown resets it, so every load after the first pull
     * reaches the presenter as a load-more.
     */
    private boolean isLoadMore = false;
    /**
     * Starts at 1. onRefresh increments it before a load, and loadMoreError decrements it so the
     * same page is tried again.
     */
    private int page = 1;

    /**
     * These two flags keep each visitor register prompt (at 10 and at 30 items) to a single
     * showing per instance.
     */
    private boolean isFirstShown;
    private boolean isSecondShown;
    private BDLocationListener myListener;
    MyTipDialog errorDialog;
    MyTipDialog tipDialog;
    PaymentTipDialog paymentTipDialog;
    private RegisterDialogFragment registerDialogFragment;
    private int totalCount;
    private boolean viewUserShown;

    View mFootView;

    private String intentFrom = "";

    /**
     * -1 marks "no fix yet". loadData sends coordinates only when both values have been replaced.
     */
    private double mLatitude = -1;
    private double mLongitude = -1;

    @Override
    protected int getLayoutRes() {
        return R.layout.register_fragment_today_recommend;
    }

    @Override
    public TodayRecommendPresenter createPresenter() {
        return new TodayRecommendPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the key is absent, intentFrom can become null. The literal-first equals in init
            // still handles that and shows the button.
            intentFrom = bundle.getString(ARGS_INTENT_FROM);
        }
        init();
    }


    private void init() {
        // Only this source hides the request button. Any other value, null included, shows it.
        if ("INTENT_GUANG_GUANG".equals(intentFrom)) {
            tv_request_recommend.setVisibility(View.GONE);
        } else {
            tv_request_recommend.setVisibility(View.VISIBLE);
        }
        // The background stays up as a placeholder, with the list and layer hidden, until
        // loadDataSuccess reveals them.
        bg.setVisibility(View.VISIBLE);
        rlv.setVisibility(View.GONE);
        layer.setVisibility(View.GONE);
        myListener = new MyLocationListener();
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        if (MYApplication.getInstance().getLoginUser() != null) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // The stored value is the day formatted as yyyyMMdd followed directly by the user's
            // token.
            String sysDatetime = format.format(calendar.getTime()) + MYApplication.getInstance().getLoginUser().getToken();
            writePreference("everyday", sysDatetime);
        }

        // The layer starts with height 0 and grows only while the header is pulled.
        setupLayerParams(0);
        initAnimation();
        // The adapter and footer have to exist before the location client starts, because its
        // callback calls loadData and a successful load writes into the adapter.
        initListView();
        mLocationClient.registerLocationListener(myListener);
        // No load is started directly here. The first request comes from MyLocationListener,
        // whether or not the fix succeeded.
        mLocationClient.start();
    }

    @Override
    public void loadData() {
        RecommendRequest recommendRequest = new RecommendRequest();
        if (MYApplication.getInstance().getLoginUser() != null) {
            recommendRequest.setToken(MYApplication.getInstance().getLoginUser().getToken());
            recommendRequest.setGender(MYApplication.getInstance().getLoginUser().getGender() + "");

        } else {
            // Visitors send a fixed visitor token and the stored visitor gender, which falls back
            // to "0" when none was saved.
            recommendRequest.setToken("i-am-visitor");
            String gender = readPreference("visitor_gender");
            if (TextUtils.isEmpty(gender)) gender = "0";
            recommendRequest.setGender(gender);
        }
        if (mLatitude != -1 && mLongitude != -1) {
            recommendRequest.setLatitude(mLatitude + "");
            recommendRequest.setLongitude(mLongitude + "");
        }
        // The page size is fixed at 10, so a cached batch covers up to ten pulls before another
        // page is requested.
        recommendRequest.setPage(page);
        recommendRequest.setPageSize(10);

        // isLoadMore tells the presenter whether to answer through loadDataSuccess or
        // onLoadedMore.
        presenter.loadData(recommendRequest, isLoadMore);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // A pull-to-refresh already shows the list's own header indicator, so the modal waiting
        // dialog is shown only for other loads.
        if (!pullToRefresh) {
            showWaitingDialog();
        }
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    private void showRegisterDialog() {
        // The dialog is created once and reused, so the listener is attached only a single time.
        if (registerDialogFragment == null) {
            registerDialogFragment = new RegisterDialogFragment();
            registerDialogFragment.setRegisterListener(this);
        }
        registerDialogFragment.show(getChildFragmentManager(), "RegisterDialogFragment");
    }

    @Override
    public void checkPermisionSuccess(String operationType) {
        // Only the "recommend" operation continues to the confirm dialog. Any other successful
        // check just closes the waiting dialog.
        if ("recommend".equals(operationType)) {
            showConfirmDialog();
        } else {
            dismissWaitingDialog();
        }
    }

    private void showConfirmDialog() {
        // The previous dialog is dismissed before it is replaced, so at most one confirm dialog is
        // open at a time.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        tipDialog = new MyTipDialog();
        DialogParams params = new DialogParams();
        params.setMsg("您确定要申请加入精选吗?");
        params.setLeftBtnName("取消");
        params.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        params.setRightBtnName("确定");
        params.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the dialog closes. The dialog is not tied to how the
                // request turns out.
                requestRecommend();

                tipDialog.dismiss();
            }
        });
        tipDialog.setDialogParams(params);
        tipDialog.show(getActivity().getSupportFragmentManager(), "MyTipDialog");
    }

    @Override
    public PermissionRequest buildPermissionRequest(String operationType) {
        PermissionRequest request = new PermissionRequest();
        request.setPowerType(operationType);
        // Visitors get the same fixed token that loadData uses.
        if (MYApplication.getInstance().getLoginUser() == null) {
            request.setToken("i-am-visitor");
        } else {
            request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        }
        return request;
    }

    @Override
    public void parsePermissionSuccess(PaymentTip result, String mErrCode) {
        // The single | evaluates both comparisons. Since equals has no side effects, the result is
        // the same as with ||. Any other code shows nothing.
        if ("-10007".equals(mErrCode) | VIP_DREDGE.equals(mErrCode)) {
            paymentTipDialog = new PaymentTipDialog();
            paymentTipDialog.setOnPaymentTipClickListener(this);
            Bundle bundle = new Bundle();
            bundle.putString("title", result.getTitle());
            bundle.putString("content", result.getContent());
            bundle.putString("args_error_code", mErrCode);
            bundle.putSerializable("vip_package", result.getVipPackageList());
            bundle.putString("price", result.getPrice());
            bundle.putString("pkg_id", result.getPkgId());
            paymentTipDialog.setArguments(bundle);
            paymentTipDialog.show(getChildFragmentManager(), "PaymentTipDialog");
        }
    }

    @Override
    public void onPaymentTipContentClick(String price, String pkgId, ArrayList<Package> packageList, String errorCode) {
        // The price, package and code arguments are ignored. Every tap opens the recharge screen.
        Navigetor.navigateToRecharge(getActivity());
    }

    @OnClick({R.id.back_to_b, R.id.tv_request_recommend})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_to_b:
                // A logged-in user goes to the main screen and the host activity finishes. A
                // visitor is sent to the start screen and the activity stays on the back stack.
                if (MYApplication.getInstance().getLoginUser() != null) {
                    Navigetor.navigateToMain(getActivity());
                    getActivity().finish();
                } else {
                    Navigetor.navigateToStart(getActivity());
                }
                break;
            case R.id.tv_request_recommend:
                // The outcome returns through checkPermisionSuccess or parsePermissionSuccess with
                // this same operation type.
                checkPermision("recommend");
                break;
        }
    }

    @Override
    public void loadDataSuccess(Recommend recommend) {
        // The adapter is emptied and then refilled with one user only; the rest wait in
        // mUnLookUsers. For example, if 10 users arrive, 1 is shown, 9 are cached, and readCount
        // shows 1.
        adapter.clear();

        // The tip is shown only the first time
        if (TextUtils.isEmpty(readPreference("recommend_tip_show"))){
            ll_recommend_tip.setVisibility(View.VISIBLE);
            writePreference("recommend_tip_show", "shown");
        }

        rlv.setVisibility(View.VISIBLE);
        layer.setVisibility(View.VISIBLE);

        // The list is copied, so removing revealed users does not change the list held by the
        // response object.
        mUnLookUsers = new ArrayList<>(recommend.getUserInfos());
        tvTotalCount.setText(recommend.getRecommend_count() + "");
        tv_recommed_count.setText(getString(R.string.recommend_count, recommend.getRecommend_count() + ""));
        readCount.setText("1");
        if (mUnLookUsers != null && mUnLookUsers.size() >= 1) {
            adapter.add(0, mUnLookUsers.remove(0));
        }

        // Right after clear() the adapter holds at most one item, so this check fails on this
        // path. The footer goes away in showNextItem once a second user is shown.
        if (adapter.getCount() > 1) {
            removeFootView();
        }

        rlv.onRefreshComplete();
        dismissWaitingDialog();
        // The message is handled on a later pass of the looper, so the background is hidden only
        // after the list has been made visible.
        mHandler.sendEmptyMessage(WHAT_SHOW_USERS);
    }

    // Hides the placeholder background once users are shown
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            bg.setVisibility(View.GONE);
        }
    };

    public void addFootView() {
        rlv.getRefreshableView().addFooterView(mFootView);
    }

    public void removeFootView() {
        // The count text is hidden together with the footer, so both disappear once more than one
        // user is listed.
        tv_recommed_count.setVisibility(View.GONE);
        // Checking the footer count first makes repeated calls do nothing after the footer has
        // been removed.
        if (rlv.getRefreshableView().getFooterViewsCount() > 0) {
            rlv.getRefreshableView().removeFooterView(mFootView);
        }
    }

    @Override
    public void showError(String result) {
        // result may be an error code or text for the user. The two known codes open dialogs, and
        // anything else is shown as a toast.
        if (LOGIN_CODE.equals(result)) {
            showRegisterDialog();
        } else if (VIP_DREDGE.equals(result)) {
            parsePermissionError(Integer.parseInt(VIP_DREDGE));
        } else {
            ToastUtil.showToast(getActivity(), result);
        }
        dismissWaitingDialog();
        rlv.onRefreshComplete();
    }

    private void showErrorDialog(DialogParams dialogParams) {
        // The same single-dialog pattern as showConfirmDialog. Here the dialog is shown first and
        // given its parameters afterwards.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        errorDialog = new MyTipDialog();
        errorDialog.show(getChildFragmentManager(), "MyTipDialog");
        errorDialog.setDialogParams(dialogParams);
    }

    @Override
    public void loadMoreError() {
        // This undoes the page++ from onRefresh, so the next pull asks for the same page again.
        page--;
    }

    @Override
    public void onLoadedMore(Recommend recommend) {
        // An empty page leaves the cache untouched and page stays advanced. Otherwise the new
        // users are appended and one is revealed at once. For example, an empty cache plus 10 new
        // users leaves 1 shown and 9 cached.
        if (recommend.getUserInfos() == null || recommend.getUserInfos().isEmpty()) {
            ToastUtil.showToast(getActivity(), "没有更多啦！");
        } else {
            tvTotalCount.setText(recommend.getRecommend_count() + "");
            if (mUnLookUsers != null) {
                mUnLookUsers.addAll(recommend.getUserInfos());
            } else {
                mUnLookUsers = new ArrayList<>(recommend.getUserInfos());
            }
            adapter.add(0, mUnLookUsers.remove(0));
            readCount.setText(adapter.getCount() + "");
        }
        rlv.onRefreshComplete();
        dismissWaitingDialog();
    }

    @Override
    public void requestRecommend() {
        presenter.requestRecommend();
    }

    private void setupLayerParams(int height) {
        // The header scrolls by a negative amount while it is pulled down, so the absolute value
        // is used. For example, scrollY -120 gives a layer height of 120.
        mHeaderScrollY = Math.abs(height);
        LogUtils.e(TAG, "mHeaderScrollY:" + mHeaderScrollY);
        // FrameLayout params assume the layer's parent is a FrameLayout. The height of 0 here is
        // replaced on the next line.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lp.height = Math.abs(height);
        // onHeaderScrollChange can arrive when the bound view has already been cleared, and then
        // the resize is skipped.
        if (layer != null) {
            layer.setLayoutParams(lp);
        }

    }

    /**
     * Only written and logged in setupLayerParams; no other shown code reads it.
     */
    private int mHeaderScrollY;

    private void initListView() {
        mFootView = View.inflate(getActivity(), R.layout.recommend_pull_footer, null);
        // Setting a listener makes the footer clickable, so its own view takes the taps, even
        // though the handler does nothing.
        mFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        adapter = new RecommendAdapter(getActivity(), R.layout.register_item_recommend);
        // The adapter is told whether the device has a navigation bar, probably to size each item
        // to the visible screen.
        adapter.setHasNavigationBar(SystemUtil.checkDeviceHasNavigationBar(getActivity()));
        addFootView();
        rlv.setAdapter(adapter);

        rlv.setOnHeaderScrollChangeListener(this);
        rlv.setOnRefreshListener(this);
        rlv.setOnItemClickListener(this);

        // Keeps the latest refresh position as a positive value. It is used only in the log line
        // in showNextItem.
        rlv.setOnRefreshPositionListener(new PullToRefreshBase.OnRefreshPositionListener() {
            @Override
            public void onRefreshPosition(float refreshPosition) {
                mRefreshPosition = Math.abs(refreshPosition);
            }
        });

        // The cast requires the list's header layout to be a FlipLoadingLayout. Its state changes
        // arrive in pullToRefresh, refreshing, releaseToRefresh and reset.
        FlipLoadingLayout flipLoadingLayout = (FlipLoadingLayout) rlv.getHeaderLayout();
        flipLoadingLayout.setOnRefreshStateChangeListener(this);
    }

    private void initAnimation() {
        // Rotates the arrow half a turn around its centre. fillAfter keeps it flipped once the
        // animation ends.
        mRotateAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
        mRotateAnimation.setFillAfter(true);

        // The reverse turn, from -180 back to 0, used to unflip the arrow.
        mResetRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mResetRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mResetRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
        mResetRotateAnimation.setFillAfter(true);
    }

    @Override
    public void onHeaderScrollChange(int scrollY) {
        setupLayerParams(scrollY);
    }

    private Animation mRotateAnimation;
    private Animation mResetRotateAnimation;

    @Override
    public void pullToRefresh() {
        Log.e("TodayRecommed", "pullToRefreshImpl");
        // The reverse plays only when the flip animation is the one attached, so an arrow already
        // at rest is not turned again.
        if (mRotateAnimation == pull_indicator.getAnimation()) {
            pull_indicator.startAnimation(mResetRotateAnimation);
        }
    }

    @Override
    public void refreshing() {
        Log.e("TodayRecommed", "refreshingImpl");
        pull_indicator.clearAnimation();
    }

    @Override
    public void releaseToRefresh() {
        Log.e("TodayRecommed", "releaseToRefreshImpl");
        pull_indicator.startAnimation(mRotateAnimation);
    }

    @Override
    public void reset() {
        Log.e("TodayRecommed", "resetImpl");
        pull_indicator.clearAnimation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        viewUserCount++;
        writePreference("pref_key_view_user_count", viewUserCount + "");
        // position is one more than the adapter index, because the refreshable ListView puts its
        // own row ahead of the adapter items.
        Navigetor.navigateToTaProfile(getActivity(), adapter.getItem(position - 1));

    }

    private boolean registerDialogShowing;

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset on each pull, so a prompt shown on an earlier pull does not block this one.
        registerDialogShowing = false;
        // Visitors are asked to register after 10 and after 30 viewed users
        if (MYApplication.getInstance().getLoginUser() == null) {
            // This checks for exactly 10 or 30 users shown. For example, at 10 items the pull
            // shows the dialog and ends without a new user; the next pull still sees 10, but the
            // flag is now set, so it proceeds.
            if (!isFirstShown && adapter.getCount() == 10) {
                showRegisterDialog();
                isFirstShown = true;
                registerDialogShowing = true;
            }
            if (!isSecondShown && adapter.getCount() == 30) {
                showRegisterDialog();
                isSecondShown = true;
                registerDialogShowing = true;
            }
        }
        if (registerDialogShowing) {
            rlv.onRefreshComplete();
        } else {
            // An empty or missing cache triggers the next page. Otherwise the next cached user is
            // revealed on a later pass of the message loop, after this callback returns.
            if (mUnLookUsers == null || mUnLookUsers.size() < 1) {
                page++;
                isLoadMore = true;
                loadData();
            } else {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showNextItem();
                    }
                });
            }
        }
    }

    private List<UserInfo> mUnLookUsers;

    @Override
    public void onRegisterSuccess(RegisterResponse registerResponse) {
        // The callback is empty, so the alias result is ignored.
        JPushInterface.setAlias(getActivity(), MYApplication.getInstance().getHxUsername(), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        writePreference("identity_status", "0");
        writePreference("auth_fee_status", "0");
        writePreference("charm_status", "0");
        writePreference("PROP_KEY_USER_UID", registerResponse.getUserInfo().getBaseUserInfo().getUid());

        // The cached user info is cleared before moving to profile editing, and this screen is
        // finished.
        MYApplication.getInstance().currentUserInfo = null;
        Navigetor.navigateToBaseProfileEdit(getActivity());
        getActivity().finish();
    }

    private float mRefreshPosition;

    public void showNextItem() {
        // The caller must make sure the cache is not empty. onRefresh calls this only when
        // mUnLookUsers has at least one user.
        UserInfo user = mUnLookUsers.remove(0);
        rlv.getRefreshableView().setScrollY(0);
        View v = adapter.prepareViewForItem(user);
        // The item is measured at exactly the list's width with no height limit. The measured
        // height is only logged.
        v.measure(View.MeasureSpec.makeMeasureSpec(rlv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int itemHeight = v.getMeasuredHeight();
        LogUtils.e(TAG, "itemHeight:" + itemHeight + "-ScrollY:" + mRefreshPosition);
        rlv.getRefreshableView().setScrollY(0);
        // The newest user goes to index 0, so earlier users are pushed down below it.
        adapter.add(0, user);
        rlv.getRefreshableView().deferNotifyDataSetChanged();
        rlv.clearAnimation();
        // readCount always equals the number of users revealed so far.
        readCount.setText(adapter.getCount() + "");
        rlv.onRefreshComplete();
        // The footer and count text go away as soon as a second user is on the list.
        if (adapter.getCount() > 1) {
            removeFootView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is unregistered and the client stopped before both are dropped, so no
        // callback can reach loadData after the view is gone.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        myListener = null;
        mLocationClient = null;
    }

    /**
     * The source passed here is read back in onViewCreated and decides in init whether the request
     * button is shown.
     */
    public static TodayRecommendFragment getInstance(String intentFrom) {
        TodayRecommendFragment fragment = new TodayRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_INTENT_FROM, intentFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    private class MyLocationListener implements BDLocationListener {

        private static final String TAG = "MyLocationListener";

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is logged as null here and then handled as a failed fix below.
            LogUtils.e(TAG, "LocType" + (location != null ? String.valueOf(location.getLocType()) : "null"));
            // Only a network-based fix updates the coordinates. Every other location type is
            // logged as a failure and keeps the previous values.
            if (location != null && location.getLocType() == BDLocation.TypeNetWorkLocation) {
                LogUtils.e(TAG, "Latitude" + location.getLatitude());
                LogUtils.e(TAG, "Longitude" + location.getLongitude());
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
            } else {
                LogUtils.e(TAG, "定位失败");
            }
            // Every callback reloads, with whatever page and isLoadMore hold at that moment,
            // whether or not the fix succeeded.
            loadData();
        }
    }
}
