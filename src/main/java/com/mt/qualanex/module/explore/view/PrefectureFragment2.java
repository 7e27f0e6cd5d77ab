/*
 * Shows a swipeable cover flow of members for one pid, with a detail panel for the selected
 * member, and reports to a presenter as its view. onViewCreated reads the pid, advances a stored
 * order value, configures the cover flow and starts a location client. Each location callback
 * calls loadPrefecturePeople, which asks the presenter for page 1, with coordinates once a network
 * fix has arrived. Selecting the last loaded item requests the next page. A drag fades the panel,
 * and on release the panel is hidden and refilled 300 ms later from mAdapter at mCurrentPosition.
 * Clicks open a profile, open chat after a permission check, show the full description in a popup,
 * or finish the activity.
 */
package com.mt.qualanex.module.explore.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.example.library.FancyCoverFlow;
import com.qualanex.R;
import com.mt.qualanex.app.BasePermissionFragment;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.module.explore.adapter.FancyCoverFlowItemAdapter;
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

/**
 * Serves both as the view the presenter reports to and as a permission-checking fragment. The
 * presenter comes from createPresenter and is reached through the inherited presenter field.
 */
public class PrefectureFragment2 extends BasePermissionFragment<PrefectureView, PrefecturePresenter> implements PrefectureView {

    /**
     * Bundle key that getInstance writes the pid under and onViewCreated reads it back from.
     */
    public static final String ARGS_KEY_PID = "args_key_pid";
    private static final String TAG = "PrefectureActivity";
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

    private long donwTimestemp;
    /**
     * Adapter index of the selected item, updated by onItemSelected. It starts at 0, so before any
     * selection the panel, chat and popup act on the first item.
     */
    private int mCurrentPosition;
    private String mPid;
    private BDLocationListener myListener;

    @Bind(R.id.prefecture_tip_layout)
    PrefectureTipLayout prefecture_tip_layout;
    /**
     * Set true when a next-page request is sent and false again when it succeeds. It is passed to
     * the presenter along with each request.
     */
    private boolean isLoadMore;
    /**
     * Holds the value read before it is advanced in preferences. This visit's requests send the
     * stored value, while the next visit gets the following one.
     */
    private String prefectureOrder;
    @Bind(R.id.tv_desc_detail)
    TextView tv_desc_detail;

    /**
     * The most recent description popup. Each showMoreInfoWindow call replaces it, and
     * popupDismiss and isPopupShowing act on whichever one it holds.
     */
    PopupWindow popupWindow;

    @Bind(R.id.fancyCoverFlow)
    FancyCoverFlow fancyCoverFlow;

    private FancyCoverFlowItemAdapter mAdapter;

    @Bind(R.id.iv_animated)
    ImageView iv_animated;
    private int screenWidth;
    /**
     * Cleared on touch-down and set by an item click. touchUp hides and refreshes the panel only
     * when this is false at that moment.
     */
    private boolean clickItem;

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(getActivity(), msg);
        dismissWaitingDialog();
    }

    //location
    private LocationClient mLocationClient = null;
    /**
     * -1 marks "no fix yet". buildRequest adds coordinates only when both values differ from -1.
     */
    private double mLatitude = -1, mLongitude = -1;
    /**
     * 1-based page number. loadPrefecturePeople resets it to 1, and loadMorePrefecturePeople
     * increments it before each request.
     */
    private int page = 1;

    //handler
    Handler mHandler = new Handler();
    /**
     * One shared instance is posted on every drag release. It reads mCurrentPosition when it runs,
     * not when it is posted, so a selection that changes during the delay is the one shown.
     */
    private SetDetailInfoRunnable setDetailInfoRunnable = new SetDetailInfoRunnable();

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
        // Cached for the fade computation in touchMove.
        screenWidth = SystemUtil.getScreenWidth(getActivity());


        // getArguments is non-null only when the fragment was made through getInstance; otherwise
        // this line throws.
        mPid = getArguments().getString(ARGS_KEY_PID);
        // rotate the stored order for this prefecture through 1..5 on each visit
        prefectureOrder = readPreference(mPid, "1");
        // parseInt throws if the stored text is not numeric. Values outside 1..5 hit the default
        // case, are never rewritten, and so are sent unchanged on every later visit. Example: a
        // stored 5 sends order 5 now and writes 1 for next time.
        switch (Integer.parseInt(prefectureOrder)) {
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
            default:
                break;
        }

        myListener = new MyLocationListener();
        // Built on the application context, so the client holds no reference to the activity.
        mLocationClient = new LocationClient(getActivity().getApplicationContext());

        // Caps the summary at three lines. setDetailInfo later compares the line count to 3 to
        // decide whether to show tv_desc_detail.
        tv_desc.setMaxLines(3);

        mAdapter = new FancyCoverFlowItemAdapter(getActivity());

        fancyCoverFlow.setAdapter(mAdapter);

        // With fling callbacks off, onItemSelected fires when a fling settles, not for every item
        // passed along the way.
        fancyCoverFlow.setCallbackDuringFling(false);
        fancyCoverFlow.setUnselectedSaturation(1f);
        fancyCoverFlow.setUnselectedScale(0.5f);
        fancyCoverFlow.setSpacing(10);
        fancyCoverFlow.setMaxRotation(0);
        fancyCoverFlow.setScaleDownGravity(0.2f);
        fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.e(TAG, "onItemSelected");
                mCurrentPosition = position;
                // Reaching the last loaded item asks for the next page. For example, with
                // getReallyCount returning 20, selecting index 19 requests page 2.
                if (mCurrentPosition == mAdapter.getReallyCount() - 1) {
                    loadMorePrefecturePeople();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        fancyCoverFlow.setTouchListener(new FancyCoverFlow.TouchListener() {
            @Override
            public void touchDown() {
                clickItem = false;
            }

            @Override
            public void touchMove(float dx) {
                // Fades the panel as dx grows. With screenWidth 1080 and dx 270, alpha is (1080 -
                // 270) / 1080 = 0.75. A dx of 1080 or more gives 0 or less.
                float percent = (screenWidth - dx) / screenWidth;
                ll_content.setAlpha(percent);
            }

            @Override
            public void touchUp() {
                // A drag hides the panel. SetDetailInfoRunnable shows it again 300 ms later,
                // filled with the item selected at that time.
                if (!clickItem) {
                    ll_content.setVisibility(View.GONE);
                    mHandler.postDelayed(setDetailInfoRunnable, 300);
                }
            }
        });

        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickItem = true;
                // Uses the tapped item's position, which can differ from mCurrentPosition.
                Navigetor.navigateToTaProfile(getActivity(), mAdapter.getData(position));
            }
        });
        // Stays invisible until a first page arrives with at least one member.
        iv_hi.setVisibility(View.INVISIBLE);

        // Posted so it runs after layout, when the bottom bar's height is known.
        ll_bottom_layout.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams bottomLp = (FrameLayout.LayoutParams) ll_bottom_layout.getLayoutParams();
                int bottomHeight = ll_bottom_layout.getHeight();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                lp.topMargin = SystemUtil.getScreenWidth(getContext());
                // Places the panel below a square as wide as the screen and gives it the space
                // left above the bottom bar. For example, on a 1080x1920 screen with a 150 px bar
                // and margins of 20 and 10, top is 1080 and height is 1920 - 1080 - 150 - 20 - 10
                // = 660.
                lp.height = SystemUtil.getScreenHeight(getContext()) - SystemUtil.getScreenWidth(getContext()) - bottomHeight - bottomLp.bottomMargin - bottomLp.topMargin;
                ll_content.setVisibility(View.GONE);
            }
        });

        mLocationClient.registerLocationListener(myListener);
        // No member request is sent until the first location callback arrives, fix or not.
        mLocationClient.start();

    }

    @OnClick({R.id.ll_detail_panel, R.id.iv_hi, R.id.iv_back
            , R.id.tv_desc_detail
    })
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_detail_panel:
                Navigetor.navigateToTaProfile(getActivity(), mAdapter.getData(mCurrentPosition));
                break;
            case R.id.iv_hi:
                // Chat opens only from checkPermisionSuccess, once the inherited check for "chat"
                // passes.
                checkPermision("chat");
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_desc_detail:
                // Shows the selected member's full about-me text in the popup.
                showMoreInfoWindow(mAdapter.getData(mCurrentPosition).getBaseUserInfo().getAboutMe());
                break;
            default:
                //NO THING TO DO
                break;

        }
    }

    private void showMoreInfoWindow(String content) {
        // Inflated without a parent, so the popup's own MATCH_PARENT size decides the layout.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_moreifno_layout, null, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        tv.setText(content);
        View iv_moreinfo_close = view.findViewById(R.id.iv_moreinfo_close);
        iv_moreinfo_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses whatever popup the field holds at click time.
                popupWindow.dismiss();
            }
        });
        // A full-screen popup that outside touches do not dismiss. It closes through the close
        // icon or popupDismiss.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.popupAnimationAlpha);

        popupWindow.setOutsideTouchable(false);

        // 实例化一个白色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        popupWindow.setBackgroundDrawable(dw);

        // Centered on the activity's decor view, so it covers the whole window.
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);


    }

    private HiRequest buildHiRequest() {
        HiRequest request = new HiRequest();
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setApiVersion(MYApi.getApiVersion());
        request.setPid(mPid);
        // The recipient is taken from adapter position 0.
        request.setToUid(mAdapter.getData(0).getBaseUserInfo().getUid());
        return request;
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void loadPrefecturePeople() {
        // Resets paging for a fresh first-page load. This runs on every location callback.
        isLoadMore = false;
        page = 1;
        presenter.loadPrefecturePeople(buildRequest(), isLoadMore);
    }

    private PrefectureRequest buildRequest() {
        PrefectureRequest request = new PrefectureRequest();
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setApiVersion(MYApi.getApiVersion());
        request.setPid(mPid);
        request.setOrder(prefectureOrder);
        request.setPage(page);
        // Requests pages of 20 members.
        request.setPageSize(20);
        if (mLatitude != -1 && mLongitude != -1) {
            // Concatenating with "" gives the Double.toString form, for example 31.2304 becomes
            // "31.2304".
            request.setLatitude(mLatitude + "");
            request.setLongitude(mLongitude + "");
        }
        return request;
    }

    @Override
    public void loadPrefecturePeopleSuccess(List<UserInfo> userInfoList) {
        // The panel and greeting button show only when the first page holds at least one member.
        if (!userInfoList.isEmpty()) {
            ll_content.setVisibility(View.VISIBLE);
            iv_hi.setVisibility(View.VISIBLE);
            // Fills the panel from the first member directly, without waiting for a selection
            // event.
            setDetailInfo(userInfoList.get(0));
        }

        mAdapter.addAll(userInfoList);

        // TextUtils.isEmpty treats both null and "" as unset. The tip is therefore shown on the
        // first successful load only, and later loads find "shown" and skip it.
        if (TextUtils.isEmpty(readPreference("prefecture_tip_show"))) {
            prefecture_tip_layout.setVisibility(View.VISIBLE);
            writePreference("prefecture_tip_show", "shown");
        }

        dismissWaitingDialog();
    }

    @Override
    public void loadMorePrefecturePeople() {
        // The page is incremented before the request is built, so from page 1 this asks for page
        // 2.
        page++;
        isLoadMore = true;
        presenter.loadPrefecturePeople(buildRequest(), isLoadMore);
    }

    @Override
    public void loadMorePrefecturePeopleSuccess(List<UserInfo> userInfos) {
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
        // A null user leaves the panel unchanged. Beyond that, getBaseUserInfo and getAbode are
        // dereferenced without checks.
        if (userInfo != null) {
            tv_desc.setText(userInfo.getBaseUserInfo().getAboutMe());
            tv_name_age.setText(userInfo.getBaseUserInfo().getName() + " " + userInfo.getBaseUserInfo().getAge() + "岁");
            tv_plan_marry_time.setText("期望" + userInfo.getBaseUserInfo().getPlanMarryTime() + "结婚");
            tv_high.setText(userInfo.getBaseUserInfo().getHigh() + "cm");
            tv_constellation.setText(userInfo.getBaseUserInfo().getConstellation());
            tv_annual_income.setText("年收入:" + userInfo.getBaseUserInfo().getAnnualIncome());

            String abodeFull = userInfo.getBaseUserInfo().getAbode();
            // Shows the text after the first hyphen: "A-B" and "A-B-C" both show "B". split drops
            // trailing empty strings, so "A-" gives ["A"] and the else branch shows "A".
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

            // Posted so the line count is read after the new text has been laid out.
            // tv_desc_detail shows only when that count exceeds 3.
            tv_desc.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = tv_desc.getLineCount();
                    tv_desc_detail.setVisibility(lineCount > 3 ? View.VISIBLE : View.GONE);
                }
            });

        }
    }

    @Override
    public void handlePrefectureItemClickEvent(PrefectureItemClickEvent event) {
        // Always opens the profile of adapter item 0.
        Navigetor.navigateToTaProfile(getActivity(), mAdapter.getData(0));
    }

    @Override
    public void handleRemoveFirstChat(RemoveFirstChatEvent event) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // A pull-to-refresh load shows no waiting dialog.
        if (!pullToRefresh) {
            showWaitingDialog();
        }
    }

    @Override
    public void checkPermisionSuccess(String operationType) {

        // Chat opens with the member selected when the check completes.
        Navigetor.navigateToChat(getActivity(), mAdapter.getData(mCurrentPosition));
    }

    @Override
    public PermissionRequest buildPermissionRequest(String operationType) {
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setPowerType(operationType);
        permissionRequest.setToken(MYApplication.getInstance().getLoginUser().getToken());
        if (mCurrentPosition >= 0) {
            // The permission request names the selected member as its recipient.
            permissionRequest.setToUid(mAdapter.getData(mCurrentPosition).getBaseUserInfo().getUid());
        }
        return permissionRequest;
    }

    /**
     * Puts the pid into the arguments so onViewCreated can read it.
     */
    public static PrefectureFragment2 getInstance(String mPid) {
        PrefectureFragment2 fragment = new PrefectureFragment2();
        Bundle args = new Bundle();
        args.putString(ARGS_KEY_PID, mPid);
        fragment.setArguments(args);
        return fragment;
    }

    public void popupDismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isPopupShowing() {
        // Returns false when no popup has been created yet.
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener and stops the client before both references are dropped, so no
        // later fix reaches this fragment.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        myListener = null;
        mLocationClient = null;
    }

    private class MyLocationListener implements BDLocationListener {
        private static final String TAG = "MyLocationListener";

        @Override
        public void onReceiveLocation(BDLocation location) {

            LogUtils.e(TAG, "LocType" + location.getLocType());

            // Only a network fix updates the coordinates. Any other type leaves the previous
            // values, or -1, in place, and a load starts either way.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                LogUtils.e(TAG, "Latitude" + location.getLatitude());// 纬度
                LogUtils.e(TAG, "Longitude" + location.getLongitude());// 经度
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
            } else {
                LogUtils.e(TAG, "定位失败");
            }
            // Runs on every callback, so each location update reloads from page 1.
            loadPrefecturePeople();
        }
    }

    /**
     * Restores the panel after a drag: refills it for the item selected at run time, shows it, and
     * resets the alpha that touchMove lowered.
     */
    class SetDetailInfoRunnable implements Runnable {

        @Override
        public void run() {
            setDetailInfo(mAdapter.getData(mCurrentPosition));
            ll_content.setVisibility(View.VISIBLE);
            ll_content.setAlpha(1.0f);
        }
    }
}
