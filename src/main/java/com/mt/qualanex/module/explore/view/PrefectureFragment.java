/*
 * Shows a swipeable pager of users for one prefecture id, with a detail panel describing the user
 * on the current page. On view creation it reads and advances a stored order for the id, sizes the
 * panel, sets up the pager and starts a location client. The first location callback then triggers
 * the first page request, and it adds coordinates only when the location type matched. Results
 * come back from the presenter through the PrefectureView callbacks; selecting the last loaded
 * item requests the next page, and a failed load-more rolls the page number back. Dragging the
 * pager fades and hides the panel, and a delayed runnable restores it for the current page.
 */
package com.mt.qualanex.module.explore.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.qualanex.R;
import com.mt.qualanex.app.BasePermissionFragment;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.module.explore.adapter.PrefecturePagerAdapter;
import com.mt.qualanex.module.explore.event.PrefectureItemClickEvent;
import com.mt.qualanex.module.explore.presenter.PrefecturePresenter;
import com.mt.qualanex.module.explore.request.HiRequest;
import com.mt.qualanex.module.explore.request.PrefectureRequest;
import com.mt.qualanex.module.explore.response.HiResponse;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.event.RemoveFirstChatEvent;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;

import java.util.List;

public class PrefectureFragment extends BasePermissionFragment<PrefectureView, PrefecturePresenter> implements PrefectureView, ViewPager.OnPageChangeListener, PrefecturePagerAdapter.OnItemClickListener {

    @Bind(R.id.tv_desc)
    TextView tv_desc;
    @Bind(R.id.tv_high)
    TextView tv_high;
    @Bind(R.id.tv_constellation)
    TextView tv_constellation;
    @Bind(R.id.tv_annual_income)
    TextView tv_annual_income;
    @Bind(R.id.tv_abode)
    TextView tv_abode;
    @Bind(R.id.tv_name_age)
    TextView tv_name_age;
    @Bind(R.id.tv_plan_marry_time)
    TextView tv_plan_marry_time;
    @Bind(R.id.ll_detail_panel)
    RelativeLayout ll_content;
    @Bind(R.id.ll_bottom_layout)
    LinearLayout ll_bottom_layout;
    @Bind(R.id.iv_hi)
    View iv_hi;
    @Bind(R.id.prefecture_tip_layout)
    PrefectureTipLayout prefecture_tip_layout;
    @Bind(R.id.tv_desc_detail)

    TextView tv_desc_detail;
    PopupWindow popupWindow;
    @Bind(R.id.fancyCoverFlow)
    ViewPager fancyCoverFlow;
    @Bind(R.id.iv_animated)
    ImageView iv_animated;

    /**
     * Index of the page the panel describes; set in onPageSelected and read by the detail, hi,
     * chat and permission paths.
     */
    private int mCurrentPosition;

    private PrefecturePagerAdapter mAdapter;
    private String mPid;
    private String prefectureOrder;
    private BDLocationListener myListener;
    private LocationClient mLocationClient = null;
    /**
     * -1 on either coordinate means no usable fix, and buildRequest then sends no coordinates.
     */
    private double mLatitude = -1;
    private double mLongitude = -1;
    /**
     * 1-based page for the next request: reset to 1 by loadPrefecturePeople and incremented before
     * each load-more.
     */
    private int page = 1;
    /**
     * True while a load-more is in flight, so showError knows to step page back.
     */
    private boolean isLoadMore;

    /**
     * X position at ACTION_DOWN; doViewPagerTouch measures the drag distance from it.
     */
    private float downX;
    private int screenWidth;
    private long donwTimestemp;
    private boolean clickItem;

    public static final String ARGS_KEY_PID = "args_key_pid";

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(getActivity(), msg);
        // A failed load-more steps the page back, so the next one asks for the same page.
        if (isLoadMore) {
            isLoadMore = false;
            page--;
        }
        dismissWaitingDialog();
    }

    @NonNull
    @Override
    public PrefecturePresenter createPresenter() {
        return new PrefecturePresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_explore_prefecture;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenWidth = SystemUtil.getScreenWidth(getActivity());

        mPid = getArguments().getString(ARGS_KEY_PID);
        // The order for this visit is read first, and then recordOrder overwrites the stored value
        // with the next one.
        prefectureOrder = readPreference(mPid, "1");
        recordOrder();

        tv_desc.setMaxLines(3);
        iv_hi.setVisibility(View.INVISIBLE);

        // Posted so it runs after layout, when ll_bottom_layout has a real height. The panel is
        // placed one screen width from the top and fills the space down to the bottom bar. For
        // example, a 1080x1920 screen with a 120 px bar and margins of 20 and 20 gives a height of
        // 1920-1080-120-40 = 680.
        ll_bottom_layout.post(new Runnable() {
            @Override
            public void run() {
                // Skips the work if the activity is finishing or gone by the time the post runs.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (ll_bottom_layout == null) {
                        return;
                    }
                    if (ll_bottom_layout != null) {
                        FrameLayout.LayoutParams bottomLp = (FrameLayout.LayoutParams) ll_bottom_layout.getLayoutParams();
                        int bottomHeight = ll_bottom_layout.getHeight();
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                        lp.topMargin = SystemUtil.getScreenWidth(getContext());
                        lp.height = SystemUtil.getScreenHeight(getContext()) - SystemUtil.getScreenWidth(getContext()) - bottomHeight - bottomLp.bottomMargin - bottomLp.topMargin;
                        // The panel stays hidden until a non-empty result or the end of a pager
                        // touch makes it visible.
                        ll_content.setVisibility(View.GONE);
                    }
                }
            }
        });
        initViewPager();
        initLocationClient();
    }


    private void initViewPager() {
        mAdapter = new PrefecturePagerAdapter(getActivity());
        fancyCoverFlow.setAdapter(mAdapter);
        fancyCoverFlow.setOnPageChangeListener(this);
        mAdapter.setOnItemClickListener(this);
        fancyCoverFlow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                doViewPagerTouch(event);
                // Returning false leaves the event to the pager, so swipes and item clicks keep
                // working.
                return false;
            }
        });
    }

    private void doViewPagerTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                clickItem = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                // Fades the panel by drag distance: on a 1080 px screen, a 270 px drag gives
                // (1080-270)/1080 = 0.75 alpha, and a full-width drag gives 0.
                float percent = (screenWidth - dx) / screenWidth;
                ll_content.setAlpha(percent);
                break;
            case MotionEvent.ACTION_UP:
                ll_content.setVisibility(View.GONE);
                // The panel is hidden on release and redrawn 300 ms later for mCurrentPosition,
                // which onPageSelected may have changed in the meantime.
                mHandler.postDelayed(setDetailInfoRunnable, 300);
                break;
        }
    }

    private void initLocationClient() {
        myListener = new MyLocationListener();
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        // Nothing is loaded here; the first location callback starts the first page request.
        mLocationClient.start();
    }

    // Advances the stored order for this prefecture so the next visit uses the following one (1..5, then back to 1)
    private void recordOrder() {
        // parseInt throws if the stored value is not a number; a number outside 1..5 leaves the
        // stored order unchanged.
        int order = Integer.parseInt(prefectureOrder);
        switch (order) {
            case 1:
                writePreference(mPid, "2");
                break;
            case 2:
                writePreference(mPid, "3");
                break;
            case 3:
                writePreference(mPid, "4");
                break;
            case 4:
                writePreference(mPid, "5");
                break;
            case 5:
                writePreference(mPid, "1");
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        // setDetailInfo ignores null, so a position without data leaves the panel as it was.
        setDetailInfo(mAdapter.getData(position));
        //数据不够
        if (mCurrentPosition == mAdapter.getReallyCount() - 1) {
            // For example, if getReallyCount returns 20, selecting index 19 requests the next
            // page.
            loadMorePrefecturePeople();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onItemClick(int position) {
        clickItem = true;
        Navigetor.navigateToTaProfile(getActivity(), mAdapter.getData(position));
    }

    Handler mHandler = new Handler();
    private SetDetailInfoRunnable setDetailInfoRunnable = new SetDetailInfoRunnable();

    @OnClick({R.id.iv_hi, R.id.iv_back, R.id.tv_desc_detail})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_detail_panel:
                Navigetor.navigateToTaProfile(getActivity(), mAdapter.getData(mCurrentPosition));

                break;
            case R.id.iv_hi:
                // Chat opens only after the permission check succeeds, in checkPermisionSuccess.
                checkPermision("chat");
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_desc_detail://更多信息

                // Shows the current user's full about-me text, which tv_desc limits to three
                // lines.
                showMoreInfoWindow(mAdapter.getData(mCurrentPosition).getBaseUserInfo().getAboutMe());
                break;

        }
    }

    private void showMoreInfoWindow(String content) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_moreifno_layout, null, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        tv.setText(content);
        View iv_moreinfo_close = view.findViewById(R.id.iv_moreinfo_close);
        iv_moreinfo_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The popup fills the window over an opaque white background. Each call replaces the
        // field, so popupDismiss and isPopupShowing act on the latest popup.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.popupAnimationAlpha);
        popupWindow.setOutsideTouchable(false);

        ColorDrawable dw = new ColorDrawable(0xffffffff);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private HiRequest buildHiRequest() {
        HiRequest request = new HiRequest();
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setApiVersion(MYApi.getApiVersion());
        request.setPid(mPid);
        // The greeting targets the user on the current page.
        request.setToUid(mAdapter.getData(mCurrentPosition).getBaseUserInfo().getUid());
        return request;
    }

    public static PrefectureFragment getInstance(String mPid) {
        PrefectureFragment fragment = new PrefectureFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_KEY_PID, mPid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadPrefecturePeople() {
        isLoadMore = false;
        page = 1;
        // The first load always starts at page 1 and is not a load-more, so a failure leaves page
        // unchanged.
        presenter.loadPrefecturePeople(buildRequest(), isLoadMore);
    }

    private PrefectureRequest buildRequest() {
        PrefectureRequest request = new PrefectureRequest();
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setApiVersion(MYApi.getApiVersion());
        request.setPid(mPid);
        // The value read on entry, before recordOrder stored the next one.
        request.setOrder(prefectureOrder);
        request.setPage(page);
        request.setPageSize(20);
        // Coordinates are added only when the location callback stored both; otherwise the request
        // goes without them.
        if (mLatitude != -1 && mLongitude != -1) {
            request.setLatitude("" + mLatitude);
            request.setLongitude("" + mLongitude);
        }
        return request;
    }

    @Override
    public void loadPrefecturePeopleSuccess(List<UserInfo> userInfoList) {
        // An empty list changes nothing but the dialog. Otherwise the panel shows the first user
        // and the pager moves to item 0 before the list is added.
        if (!userInfoList.isEmpty()) {
            ll_content.setVisibility(View.VISIBLE);
            iv_hi.setVisibility(View.VISIBLE);
            setDetailInfo(userInfoList.get(0));
            fancyCoverFlow.setCurrentItem(0);
            mAdapter.addAll(userInfoList);
            // The tip appears once: the marker written right after it makes this check fail on
            // later loads.
            if (TextUtils.isEmpty(readPreference("prefecture_tip_show"))) {
                prefecture_tip_layout.setVisibility(View.VISIBLE);
                writePreference("prefecture_tip_show", "shown");
            }
        }
        dismissWaitingDialog();
    }

    @Override
    public void loadMorePrefecturePeople() {
        // page is advanced before buildRequest reads it, so the first load-more after page 1 asks
        // for page 2.
        page++;
        isLoadMore = true;
        presenter.loadPrefecturePeople(buildRequest(), isLoadMore);
    }

    @Override
    public void loadMorePrefecturePeopleSuccess(List<UserInfo> userInfos) {
        // Results go to the adapter without moving the pager or redrawing the panel.
        mAdapter.addAll(userInfos);
        isLoadMore = false;
        dismissWaitingDialog();
    }

    @Override
    public void sayHi() {
        presenter.sayHi(buildHiRequest());
    }

    @Override
    public void sayHiSuccess(HiResponse response) {
        dismissWaitingDialog();
    }

    private void setDetailInfo(UserInfo userInfo) {
        if (userInfo != null) {
            ll_content.setAlpha(1.0f);
            tv_desc.setText(userInfo.getBaseUserInfo().getAboutMe());
            tv_name_age.setText(userInfo.getBaseUserInfo().getName() + " " + userInfo.getBaseUserInfo().getAge() + "岁");
            tv_plan_marry_time.setText("期望" + userInfo.getBaseUserInfo().getPlanMarryTime() + "结婚");
            tv_high.setText(userInfo.getBaseUserInfo().getHigh() + "cm");
            tv_constellation.setText(userInfo.getBaseUserInfo().getConstellation());
            tv_annual_income.setText("年收入:" + userInfo.getBaseUserInfo().getAnnualIncome());
            String abodeFull = userInfo.getBaseUserInfo().getAbode();
            // Shows the part after the first hyphen when there is one: "A-B-C" shows B, "-B"
            // splits to ["", "B"] and shows B, and "A-" splits to just ["A"] and shows A.
            if (abodeFull.contains("-")) {
                String[] abodeArr = abodeFull.split("-");
                if (abodeArr.length > 1) {
                    tv_abode.setText(abodeArr[1]);
                } else {
                    tv_abode.setText(abodeArr[0]);
                }
            } else {
                tv_abode.setText(userInfo.getBaseUserInfo().getAbode());
            }
            //超过3行显示更多
            tv_desc.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so getLineCount reflects the new text after layout, not the previous
                    // user's text.
                    int lineCount = tv_desc.getLineCount();
                    tv_desc_detail.setVisibility(lineCount > 3 ? View.VISIBLE : View.GONE);

                }
            });
        }
    }

    @Override
    public void handleRemoveFirstChat(RemoveFirstChatEvent event) {
        // Marks the matching loaded user as already talked to; a uid not in the adapter is
        // ignored.
        UserInfo userInfo = mAdapter.findById(event.getUid());
        if (userInfo != null) {
            userInfo.getStatus().setIsTalk(1);
        }

    }

    @Override
    public void handlePrefectureItemClickEvent(PrefectureItemClickEvent event) {
        // Opens the item at index 0, whichever page is current.
        Navigetor.navigateToTaProfile(getActivity(), mAdapter.getData(0));
    }


    @Override
    public void showLoading(boolean pullToRefresh) {
        // Pull-to-refresh loads show no waiting dialog.
        if (!pullToRefresh) {
            showWaitingDialog();
        }
    }

    @Override
    public void checkPermisionSuccess(String operationType) {
        Navigetor.navigateToChat(getActivity(), (mAdapter.getData(mCurrentPosition)));
    }

    @Override
    public PermissionRequest buildPermissionRequest(String operationType) {
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setPowerType(operationType);
        permissionRequest.setToken(MYApplication.getInstance().getLoginUser().getToken());
        // mCurrentPosition starts at 0 and is set only from pager positions, so the uid comes from
        // the user on the current page.
        if (mCurrentPosition >= 0) {
            permissionRequest.setToUid(mAdapter.getData(mCurrentPosition).getBaseUserInfo().getUid());
        }
        return permissionRequest;

    }

    public void popupDismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isPopupShowing() {
        // False until showMoreInfoWindow has created a popup.
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is unregistered and the client stopped before both references are dropped.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        myListener = null;
        mLocationClient = null;
    }


    /**
     * Set by the first location callback, so later fixes do not reload the list.
     */
    private boolean isLocation = false;

    /**
     * Runs 300 ms after a pager touch ends and shows the panel again at full opacity for
     * mCurrentPosition, undoing the fade from dragging.
     */
    class SetDetailInfoRunnable implements Runnable {

        @Override
        public void run() {
            setDetailInfo(mAdapter.getData(mCurrentPosition));
            ll_content.setVisibility(View.VISIBLE);
            ll_content.setAlpha(1);
        }
    }

    private class MyLocationListener implements BDLocationListener {

        private static final String TAG = "MyLocationListener";

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Only the first callback counts, with or without a fix. It always starts the first
            // load, and later callbacks do nothing.
            if (!isLocation) {
                isLocation = true;

                LogUtils.e(TAG, "LocType" + location.getLocType());
                // Coordinates are kept only for this location type; any other type loads the list
                // without them.
                if (location.getLocType() == 161) {
                    LogUtils.e(TAG, "Latitude" + location.getLatitude());
                    LogUtils.e(TAG, "Longitude" + location.getLongitude());
                    mLatitude = location.getLatitude();
                    mLongitude = location.getLongitude();
                } else {
                    LogUtils.e(TAG, "定位失败");
                }
                loadPrefecturePeople();
            }

        }
    }
}
