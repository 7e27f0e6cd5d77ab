/*
 * Shows a paged, pull-to-refresh list of users to browse, loaded by HuntPresenter, which reports
 * back through the HuntView callbacks. init builds the list and its listeners, then starts the
 * first load and a greeting-text load. The fields page, mOrderRand, mFilter and isLoadMore make up
 * the state that buildRequest and presenter.loadData read. A pull-down resets page to 1 and steps
 * the order value, a pull-up advances page, and showError steps it back. The filter button blurs a
 * cached bitmap off the main thread and opens a criteria editor; its result replaces mFilter and
 * reloads. Like and chat actions pass through a permission check, with currentClickItem holding
 * the target user.
 */
package com.mt.qualanex.module.main.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualanex.R;
import com.mt.qualanex.app.BasePermissionFragment;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.AppNotification;
import com.mt.qualanex.common.bean.AppSystemNotification;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.event.NotAuthenticatedEvent;
import com.mt.qualanex.common.manager.AppNotificationManager;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.executor.JobExecutor;
import com.mt.qualanex.executor.UIThread;
import com.mt.qualanex.module.MainActivity;
import com.mt.qualanex.module.hunt.SpouseCriteriaFragment;
import com.mt.qualanex.module.hunt.bean.Filter;
import com.mt.qualanex.module.hunt.bean.HuoDong;
import com.mt.qualanex.module.hunt.event.ChatEvent;
import com.mt.qualanex.module.hunt.event.LikeUnlikeEvent;
import com.mt.qualanex.module.hunt.view.HuoDongDialogFragment;
import com.mt.qualanex.module.main.adapter.HuntUsersAdapter;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.event.RemoveFirstChatEvent;
import com.mt.qualanex.module.main.prsenter.HuntPresenter;
import com.mt.qualanex.module.main.request.HuntUserRequest;
import com.mt.qualanex.module.main.view.HuntView;
import com.mt.qualanex.module.mine.event.VipPayEvent;
import com.mt.qualanex.module.msg.bean.Hello;
import com.mt.qualanex.module.msg.response.SetupHelloResponse;
import com.mt.qualanex.module.register.dialog.DialogParams;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.utils.EventUtil;
import com.mt.qualanex.utils.LogUtils;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;
import com.mt.qualanex.utils.blur.BestBlur;
import com.mt.qualanex.utils.blur.RxBlurEffective;
import com.mt.qualanex.widget.DoubleClickListener;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MainHuntFragment extends BasePermissionFragment<HuntView, HuntPresenter> implements HuntView,
        AdapterView.OnItemClickListener, HuntUsersAdapter.OnLikeUnlikeClickListener {

    /**
     * ORDER_NULL marks that no order has been picked yet. Without a filter, each pull-down steps
     * DEFAULT to FIRST, SECOND, THIRD and back to DEFAULT.
     */
    public static final int ORDER_NULL = -1;
    public static final int ORDER_DEFAULT = 1;
    public static final int ORDER_FIRST = 2;
    public static final int ORDER_SECOND = 3;
    public static final int ORDER_THIRD = 4;
    /**
     * Number of users asked for per page in every request.
     */
    private static final int PAGE_COUNT = 10;
    /**
     * Request code that onActivityResult matches to accept a criteria result.
     */
    private static final int REQUSET_CODE_SPOUSECRITERIA = 1000;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.iv_tip_toggle)
    TextView ivTipToggle;
    @Bind(R.id.contentView)
    PullToRefreshListView contentView;
    @Bind(R.id.errorView)
    TextView errorView;
    @Bind(R.id.tv_left)
    ImageView tvLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.empty_view)
    View empty_view;
    @Bind(R.id.iv_today_recommend)
    ImageView iv_today_recommend;
    @Bind(R.id.iv_blur_bg)
    ImageView iv_blur_bg;
    @Bind(R.id.indicator)
    ImageView indicator;
    /**
     * One-based page number. Pull-down and a new filter reset it to 1, loadMore raises it before
     * asking, and showError lowers it again when a load-more fails.
     */
    private int page = 1;
    private HuntUsersAdapter adapter;
    private View layoutMore;
    /**
     * Value the presenter hands back through setDataFrom. When it is 0, setData follows the result
     * with an automatic refresh.
     */
    private int loadFrom;
    private OnScrollListener onScrollListener;
    /**
     * True while a load-more request is in flight. It blocks further pull-ups and tells showError
     * to roll back page.
     */
    private boolean isLoadMore;
    /**
     * Null means no criteria are set. Any non-null filter pins the order to ORDER_DEFAULT on
     * pull-down.
     */
    private Filter mFilter;
    private int mOrderRand = -1;
    HuoDongDialogFragment huoDongDialogFragment;
    MyTipDialog myTipDialog;
    /**
     * User a pending like or chat refers to. The permission callbacks read it after checkPermision
     * returns a result.
     */
    protected UserInfo currentClickItem;
    private long itemClickTime = 0;
    private BestBlur mBestBlur;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Scroll offsets are forwarded only when the host activity implements the nested
        // interface.
        if (activity instanceof OnScrollListener) {
            onScrollListener = (OnScrollListener) activity;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init reads and configures the bound views, so it runs only once the fragment's view has
        // been created.
        init();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_fragment_hunt;
    }


    private void init() {
        indicator.setVisibility(View.GONE);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setImageResource(R.drawable.mu_huodong_normal_icon);

        mBestBlur = new BestBlur(getActivity());

        tvRight.setVisibility(View.VISIBLE);
        changeFilterIcon(true);

        // A blank footer as tall as the bottom_bar_height dimension lets the last real row scroll
        // up past that height.
        TextView bg = new TextView(getActivity());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(SystemUtil.getScreenWidth(getActivity()), getResources().getDimensionPixelSize(R.dimen.bottom_bar_height));
        bg.setLayoutParams(lp);
        contentView.getRefreshableView().addFooterView(bg);

        adapter = new HuntUsersAdapter(getActivity(), R.layout.hunt_item_user, mBestBlur);
        adapter.setOnLikeUnlikeClickListener(this);
        contentView.setAdapter(adapter);
        contentView.getLoadingLayoutProxy().setPullLabel(getString(R.string.marry_right_person));
        contentView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.marry_right_person));
        contentView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.marry_right_person));
        contentView.getRefreshableView().setEmptyView(empty_view);
        contentView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Sends the estimated pixel offset from getScrollY to the host activity on every
                // scroll callback.
                onScrollListener.onScroll(getScrollY());
            }
        });
        contentView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts at the first page.
                page = 1;
                if (mFilter == null) {
                    // Trace: -1 becomes 1, 1 becomes 2, 2 becomes 3, 3 becomes 4, and 4 wraps back
                    // to 1. Any other value is left as it is.
                    switch (mOrderRand) {
                        case ORDER_NULL:
                            mOrderRand = ORDER_DEFAULT;
                            break;
                        case ORDER_DEFAULT:
                            mOrderRand = ORDER_FIRST;
                            break;
                        case ORDER_FIRST:
                            mOrderRand = ORDER_SECOND;
                            break;
                        case ORDER_SECOND:
                            mOrderRand = ORDER_THIRD;
                            break;
                        case ORDER_THIRD:
                            mOrderRand = ORDER_DEFAULT;
                            break;
                        default:
                            break;
                    }

                } else {
                    mOrderRand = ORDER_DEFAULT;
                }
                LogUtils.e("OrderRand", mOrderRand + "");

                // ORDER_DEFAULT (1) is passed here as the loadFrom argument, and the true flag
                // marks this as a pull-to-refresh load.
                loadData(ORDER_DEFAULT, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ignores a pull-up while the previous load-more has not yet answered through
                // onLoadedMore or showError.
                if (!isLoadMore) {
                    loadMore(ORDER_NULL);
                }
            }
        });
        contentView.setOnItemClickListener(this);

        titleBarLayout.setOnTouchListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick() {
                goTop();
            }
        });

        // The first load uses order DEFAULT, loadFrom 0 and no pull-to-refresh. Because loadFrom
        // is 0, setData then triggers a refresh.
        mOrderRand = ORDER_DEFAULT;
        loadData(0, false);
        loadChatHello();
    }

    public void goTop() {
        contentView.getRefreshableView().setSelection(0);
    }

    private void showHuoDongDialog(ArrayList<HuoDong> huoDongList) {
        try {
            // The dialog field is never cleared, so at most one activity dialog is created per
            // fragment instance. Any failure while showing it is printed and swallowed.
            if (huoDongDialogFragment == null) {
                huoDongDialogFragment = new HuoDongDialogFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
                huoDongDialogFragment.show(ft, "HuoDongDialogFragment");
                Bundle args = new Bundle();
                args.putSerializable("args_huodong", huoDongList);
                huoDongDialogFragment.setArguments(args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public HuntPresenter createPresenter() {
        return new HuntPresenter();
    }

    /**
     * Assumes every row is as tall as the first visible child, and subtracts one position for the
     * list's leading header row. Example: first visible position 3, child top -40, height 200
     * gives 40 + 2 × 200 = 440. Returns 0 before the list has any child.
     */
    public int getScrollY() {
        int c = 0;
        if (contentView != null) {
            View c0 = contentView.getRefreshableView().getChildAt(0);
            if (c0 != null) {
                int firstVisiblePosition = contentView.getRefreshableView().getFirstVisiblePosition() - 1;
                int top = c0.getTop();
                c = -top + firstVisiblePosition * c0.getHeight();
            }
        }
        return c;
    }

    @Override
    public void setDataFrom(int loadFrom) {
        this.loadFrom = loadFrom;
    }

    @Override
    public void likeUnLikeFailed(String msg) {
        ToastUtil.showToast(getActivity(), msg);
        dismissWaitingDialog();
    }

    @Override
    public void setData(List<UserInfo> data) {
        // A successful load undoes the error state that showError may have set.
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        if (data != null) {
            // The online-status preference is read again on each load, so the adapter uses the
            // current value before it redraws rows.
            String canViewCode = readPreference("view_online_status");
            adapter.setCanViewOnLine(canViewCode);
            adapter.replaceAll(data);
            contentView.getRefreshableView().setSelection(0);
        } else {
            adapter.clear();
        }
        contentView.onRefreshComplete();
        dismissWaitingDialog();

        // After the initial load, mOrderRand is set back to ORDER_NULL and the refreshing state is
        // shown. The next pull-down step then maps it to ORDER_DEFAULT.
        if (loadFrom == 0) {
            mOrderRand = -1;
            contentView.setRefreshing(true);
        }
        doOtherInBackground();

    }

    /**
     * Runs on the calling thread. The key formed from today's yyyyMMdd string plus the login token
     * is compared with the stored one, so activity data is asked for at most once per day per
     * token. Otherwise it looks at the first pending app notification: a system notice of type "1"
     * shows the pay dialog and is then removed from the manager.
     */
    private void doOtherInBackground() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
        LoginUser loginUser = MYApplication.getInstance().getLoginUser();
        if (loginUser != null) {
            String sysDatetime = fmt.format(calendar.getTime()) + loginUser.getToken();
            if (!sysDatetime.equals(readPreference("prefrence_key_huo_dong"))) {
                presenter.loadHuoDongData();
            } else {
                List<AppNotification> appNotifications = AppNotificationManager.getInstance().getAppNotificationList();
                if (appNotifications != null && !appNotifications.isEmpty()) {
                    AppNotification notification = appNotifications.get(0);
                    if ("system".equals(notification.getAction())) {
                        // The cast relies on a notification with action "system" being an
                        // AppSystemNotification.
                        AppSystemNotification an = (AppSystemNotification) notification;
                        if (an.getType().equals("1")) {
                            showToPayPageDialog(an.getAlert());
                            AppNotificationManager.getInstance().remove(an);
                        }
                    }

                }
            }
        }
    }

    /**
     * Built only while myTipDialog is null, so later alerts do not open a second dialog. The left
     * button only dismisses; the right button dismisses and opens the VIP service page.
     */
    private void showToPayPageDialog(String alert) {
        try {
            if (myTipDialog == null) {
                myTipDialog = new MyTipDialog();
                myTipDialog.show(getChildFragmentManager(), "MyTipDialog");
                DialogParams params = new DialogParams();
                params.setMsg(alert);
                params.setLeftBtnName("取消");
                params.setLeftBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myTipDialog.dismiss();
                    }
                });
                params.setRightBtnName("确定");
                params.setRightBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myTipDialog.dismiss();
                        Navigetor.navigateToVipService(getActivity());
                    }
                });
                myTipDialog.setDialogParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadData(int loadFrom, boolean pullToRefresh) {
        //加载数据之前验证MYApplication中的登录用户是否为空
        if (MYApplication.getInstance().getLoginUser() == null) {
            EventBus.getDefault().post(new NotAuthenticatedEvent());
        } else {
            // The current order value goes with every load, and false marks this as a fresh page
            // rather than a load-more.
            presenter.loadData(loadFrom, pullToRefresh, buildRequest(), false, mOrderRand);
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
    }

    @Override
    public void showError(boolean pullToRefresh, String msg) {
        dismissWaitingDialog();
        // Example: a load-more for page 3 fails, so page returns to 2 and the next pull-up asks
        // for page 3 again.
        if (isLoadMore && page > 1) {
            page--;
        }
        isLoadMore = false;
        contentView.onRefreshComplete();
        // The full-screen error view replaces the list only for the no-network message on a load
        // that did not come from pull-to-refresh. isLoadMore has already been cleared two lines
        // above.
        if (getString(R.string.no_net_connect).equals(msg) && pullToRefresh == false && isLoadMore == false) {
            errorView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void loadMore(int loadFrom) {
        // page is raised before buildRequest so the request carries the next page number. The true
        // flag marks the result as a load-more, which arrives through onLoadedMore.
        if (MYApplication.getInstance().getLoginUser() != null) {
            isLoadMore = true;
            page++;
            presenter.loadData(loadFrom, true, buildRequest(), true, mOrderRand);
        } else {
            EventBus.getDefault().post(new NotAuthenticatedEvent());
        }
    }

    /**
     * Requires a logged-in user because it reads the token directly. loadData and loadMore check
     * for one before calling this.
     */
    private HuntUserRequest buildRequest() {
        HuntUserRequest request = new HuntUserRequest();
        LoginUser loginUser = MYApplication.getInstance().getLoginUser();
        request.setToken(loginUser.getToken());
        request.setPage(page);
        request.setCount(PAGE_COUNT);
        request.setFilter(mFilter);
        return request;
    }

    @Override
    public void onLoadedMore(List<UserInfo> data) {
        isLoadMore = false;
        // A null list leaves the adapter unchanged, while an empty one only shows a "no more data"
        // toast. Either way the pull-up spinner is stopped.
        if (data != null) {
            if (data.isEmpty()) {
                ToastUtil.showToast(getActivity(), "没有更多数据了！");
            } else {
                String canViewOnline = readPreference("view_online_status");
                adapter.setCanViewOnLine(canViewOnline);

                adapter.addAll(data);
            }
        }
        contentView.onRefreshComplete();
    }

    @Override
    public void likeUnLikeSuccess(UserInfo userInfo, boolean isLike) {
        // Only a like plays the adapter's animation; both outcomes redraw the rows and close the
        // waiting dialog.
        if (isLike) {
            adapter.startLikeAnimatoin(userInfo);
        }
        adapter.notifyDataSetChanged();
        dismissWaitingDialog();
    }

    @Override
    public void loadHuoDongDataSuccess(ArrayList<HuoDong> huoDongList) {
        if (huoDongList != null && !huoDongList.isEmpty()) {
            // The host must be MainActivity. When its pay dialog is showing, the list is dropped
            // and the daily key is not written, so the next check asks again.
            MainActivity mainActivity = (MainActivity) getActivity();
            if (!mainActivity.isToPayDialogShowing()) {
                showHuoDongDialog(huoDongList);
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
                String sysDatetime = fmt.format(calendar.getTime()) + MYApplication.getInstance().getLoginUser().getToken();
                // Storing today's date plus the token makes doOtherInBackground skip this request
                // for the rest of the day.
                writePreference("prefrence_key_huo_dong", sysDatetime);
                tvLeft.setActivated(true);
            }
        }
    }

    @OnClick({R.id.errorView, R.id.tv_left, R.id.tv_right, R.id.iv_today_recommend})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.errorView:
                // Retry from the error view reloads without pull-to-refresh, with loadFrom set to
                // ORDER_DEFAULT.
                loadData(ORDER_DEFAULT, false);
                break;
            case R.id.tv_left:
                EventUtil.Activity.activityBtn(getActivity());
                Navigetor.navigateToHuoDongList(getActivity());
                // Clears the highlight that loadHuoDongDataSuccess set on the activity icon.
                tvLeft.setActivated(false);
                break;
            case R.id.tv_right:
                //需要先保存一下求偶标准中输入框内的数据
                if (mFilter != null) {
                    mFilter.setExtra(tvTip.getText().toString().trim());
                }
                // The in-progress touch on the list is cancelled before the screen is blurred and
                // left.
                stopScroll();
                MainActivity activity = (MainActivity) getActivity();
                final Bitmap cacheBitmap = activity.getCacheBitmap();
                // Blurs the activity's cached bitmap with radius 16 on the job executor's thread,
                // then hands the result to BlurSubscribe on the UI thread.
                RxBlurEffective.bestBlur(getActivity(), cacheBitmap, 16, 0f)
                        .subscribeOn(Schedulers.from(JobExecutor.getInstance()))
                        .observeOn(UIThread.getInstance().getScheduler())
                        .subscribe(new BlurSubscribe());
                break;
            case R.id.iv_today_recommend:
                EventUtil.USelector.uSelect(getActivity());
                Navigetor.navigateToTodayRecommend(getActivity());
                break;
        }
    }

    public void stopScroll() {
        // Sends a synthetic ACTION_CANCEL event at the list's origin, which ends any touch scroll
        // in progress.
        contentView.getRefreshableView().dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    private void showSpouseCriteriaFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Reuses the criteria fragment already in fl_container, and creates one from the current
        // filter only if none exists yet. commitAllowingStateLoss lets the commit go through even
        // after the state has been saved.
        Fragment fragment = fm.findFragmentById(R.id.fl_container);
        if (fragment == null) {
            fragment = SpouseCriteriaFragment.getInstance(mFilter);
            transaction.add(R.id.fl_container, fragment);
        }
        transaction.show(fragment);

        transaction.commitAllowingStateLoss();
        indicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list and the recommend button come back and the blur layer goes away whatever the
        // result code.
        iv_blur_bg.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        iv_today_recommend.setVisibility(View.VISIBLE);
        Activity activity = getActivity();
        if (activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUSET_CODE_SPOUSECRITERIA:
                    // A new filter always restarts at page 1 with the default order. An empty
                    // extra text clears the filter and shows the placeholder hint instead.
                    mFilter = (Filter) data.getSerializableExtra("extra_key_spouse_criteria");
                    page = 1;
                    mOrderRand = ORDER_DEFAULT;
                    if (!TextUtils.isEmpty(mFilter.getExtra())) {
                        tvTip.setTextColor(Color.parseColor("#666666"));
                        tvTip.setText(mFilter.getExtra());
                        changeFilterIcon(false);
                    } else {
                        tvTip.setTextColor(Color.parseColor("#bfbfbf"));
                        tvTip.setText("请选择筛选标准");
                        mFilter = null;
                        changeFilterIcon(true);
                    }
                    loadData(ORDER_DEFAULT, false);
                    break;
            }
        }

    }

    /**
     * true shows the icon for criteria not yet set; false shows the icon for criteria already set.
     */
    private void changeFilterIcon(boolean b) {
        if (b) {
            Drawable criteriaDrawable = getResources().getDrawable(R.drawable.mu_hunt_spouse_criteria_icon);
            tvRight.setCompoundDrawablesWithIntrinsicBounds(criteriaDrawable, null, null, null);
        } else {
            Drawable criteriaDrawable = getResources().getDrawable(R.drawable.mu_hunt_spouse_criteria_finish_icon);
            tvRight.setCompoundDrawablesWithIntrinsicBounds(criteriaDrawable, null, null, null);
        }
    }


    /**
     * Only onNext acts: it opens the criteria editor with the blurred bitmap. A blur error is
     * ignored, so nothing is opened in that case.
     */
    private class BlurSubscribe extends Subscriber<Bitmap> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Bitmap bitmap) {
            Navigetor.navigateToEditSpouseCriteria(MainHuntFragment.this, REQUSET_CODE_SPOUSECRITERIA, mFilter, bitmap);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions are one less than list positions because of the header row. Example:
        // with 10 users the footer sits at position 11, and 11 - 1 = 10 >= 10, so the click is
        // ignored.
        if (position - 1 >= adapter.getCount()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // ignore clicks within 500 ms of the previous one
        if (currentTime - itemClickTime >= 500) {
            itemClickTime = currentTime;
            UserInfo userInfo = adapter.getItem(position - 1);
            Navigetor.navigateToTaProfile(getActivity(), userInfo);
        }
    }

    @Override
    public void checkPermisionSuccess(String operationType) {
        if (currentClickItem != null) {
            if (operationType == "like") {
                presenter.onLikeUnlike(currentClickItem);
            } else if (operationType == "chat") {
                Navigetor.navigateToChat(getActivity(), currentClickItem);
            }
        }
    }

    @Override
    public PermissionRequest buildPermissionRequest(String operationType) {
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setPowerType(operationType);
        permissionRequest.setToken(MYApplication.getInstance().getLoginUser().getToken());
        if (currentClickItem != null) {
            permissionRequest.setToUid(currentClickItem.getBaseUserInfo().getUid());
        }
        return permissionRequest;
    }

    @Override
    public void onLikeUnlike(UserInfo item) {
        currentClickItem = item;
        if (currentClickItem.getStatus().getLiked() == 0) { //喜欢
            checkPermision("like");
        } else { //不喜欢
            presenter.onLikeUnlike(currentClickItem);
        }
    }

    @Override
    public void refreshLikeUnlike(LikeUnlikeEvent event) {
        // Updates the matching row's liked state from the event's uid. A user not in the list is
        // ignored.
        UserInfo userInfo = adapter.findById(event.getUid());
        if (userInfo != null) {
            userInfo.getStatus().setLiked(event.getIsLike());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeFirstChat(RemoveFirstChatEvent event) {
        UserInfo userInfo = adapter.findById(event.getUid());
        if (userInfo != null) {
            // Marks the matching user as already talked to, so the row redraws in that state.
            userInfo.getStatus().setIsTalk(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void chat(ChatEvent event) {
        // Chat requests from outside the list are routed through the same permission check as
        // likes.
        currentClickItem = event.getUserInfo();
        checkPermision("chat");
    }

    @Override
    public void vipPaySuccess(VipPayEvent event) {
        // The adapter is null until init has run, so a payment event before that does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Implemented by the host activity to receive the list's estimated vertical scroll in pixels.
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    @Override
    public void loadChatHello() {
        presenter.loadChatHello();
    }

    @Override
    public void loadChatHelloSuccess(SetupHelloResponse response) {
        // Stores the content of the first greeting whose select flag is 1. It stores an empty
        // string when the switch is off, the response is missing, or no greeting is selected.
        if (response != null && response.getHello() != null && response.getHello().getHelloSwitch() == 1) {
            String content = "";
            List<Hello> hellos = response.getHello().getGreetings();
            for (Hello hello : hellos) {
                if (hello.getSelect() == 1) {
                    content = hello.getContent();
                    break;
                }
            }
            writePreference("pref_key_chat_hello", content);
        } else {
            writePreference("pref_key_chat_hello", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean isHuoDongDialogShowing() {
        // Reports false when the dialog was never created.
        return huoDongDialogFragment != null ? huoDongDialogFragment.isVisible() : false;
    }

    public boolean isSpouseCriteriaShowing() {
        // Reports false when no criteria fragment has been added to fl_container.
        Fragment fragment = getSpouseCriteriaFragment();
        return fragment != null ? fragment.isVisible() : false;
    }

    private Fragment getSpouseCriteriaFragment() {
        return getChildFragmentManager().findFragmentById(R.id.fl_container);
    }

    /**
     * Restores the list view and hides the criteria fragment if one exists. The indicator is
     * hidden only in that case.
     */
    public void hideSpouseCriteriaFragment() {
        contentView.setVisibility(View.VISIBLE);
        iv_blur_bg.setVisibility(View.GONE);
        iv_today_recommend.setVisibility(View.VISIBLE);
        Fragment fragment = getSpouseCriteriaFragment();
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
            indicator.setVisibility(View.GONE);
        }
    }
}
