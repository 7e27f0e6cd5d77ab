package com.mt.qualanex.module;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.qualanex.R;
import com.mt.qualanex.app.BaseMvpActivity;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.api.HxApi;
import com.mt.qualanex.hx.DemoHXSDKHelper;
import com.mt.qualanex.hx.applib.controller.HXSDKHelper;
import com.mt.qualanex.common.bean.ActiveState;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.request.PermissionRequest;
import com.mt.qualanex.module.main.bean.Photo;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.event.HasUnReadEvent;
import com.mt.qualanex.module.main.event.UnReadChangeEvent;
import com.mt.qualanex.module.main.prsenter.MainPresenter;
import com.mt.qualanex.module.main.view.MainView;
import com.mt.qualanex.module.main.view.impl.MainExploreFragment;
import com.mt.qualanex.module.main.view.impl.MainHuntFragment;
import com.mt.qualanex.module.main.view.impl.MainMineFragment;
import com.mt.qualanex.module.main.view.impl.MainMsgFragment;
import com.mt.qualanex.module.main.view.impl.MainSquareFragment;
import com.mt.qualanex.module.msg.event.UpdateUnreadLabelEvent;
import com.mt.qualanex.module.register.dialog.DialogParams;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.module.register.response.LoginResponse;
import com.mt.qualanex.module.square.api.OpenHouseApi;
import com.mt.qualanex.module.square.receiver.HouseVideoCallReceiver;
import com.mt.qualanex.module.square.response.OpenHouseResponse;
import com.mt.qualanex.utils.Navigetor;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Hashtable;

/**
 * 主界面：底部五个页签（猎取、专区、广场、消息、我的）切换各自的 fragment，消息页签上显示未读角标。
 * 进入时用 token 刷新登录信息，认证费未缴时弹出去缴费的提示。
 */
public class MainActivity extends BaseMvpActivity<MainView, MainPresenter> implements MainView,
        MainHuntFragment.OnScrollListener, View.OnClickListener, HouseVideoCallReceiver.CallLisenter {

    /**
     * Values of the "extra_to_fragment" extra of Navigetor.navigateToMain(context, toFragment).
     */
    public static final String TAB_HUNT = "hunt";
    public static final String TAB_EXPLORE = "explore";
    public static final String TAB_SQUARE = "square";
    public static final String TAB_MSG = "msg";
    public static final String TAB_MINE = "mine";
    private static final String EXTRA_TO_FRAGMENT = "extra_to_fragment";
    private static final String STATE_CURRENT_TAB = "state_current_tab";
    /**
     * power_type of the profile completion check that guards the "我的" tab.
     */
    private static final String POWER_TYPE_MINE = "mine";
    private static final long EXIT_INTERVAL = 2000;

    private TextView tabHunt;
    private TextView tabExplore;
    private TextView tabSquare;
    private TextView tabMsg;
    private TextView tabMine;
    private TextView tvMsgUnread;
    private View msgRedDot;

    private String currentTab;
    private MyTipDialog toPayDialog;
    private ActiveState mActiveState;
    private int mUnreadMsgCount;
    private long lastBackPressedTime;
    private HouseVideoCallReceiver videoCallReceiver;

    @NonNull
    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void setTitle() {
        // Every tab fragment has its own title bar.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);

        tabHunt = (TextView) findViewById(R.id.tab_hunt);
        tabExplore = (TextView) findViewById(R.id.tab_explore);
        tabSquare = (TextView) findViewById(R.id.tab_square);
        tabMsg = (TextView) findViewById(R.id.tab_msg);
        tabMine = (TextView) findViewById(R.id.tab_mine);
        tvMsgUnread = (TextView) findViewById(R.id.tv_msg_unread);
        msgRedDot = findViewById(R.id.v_msg_red_dot);
        tabHunt.setOnClickListener(this);
        tabExplore.setOnClickListener(this);
        tabSquare.setOnClickListener(this);
        findViewById(R.id.fl_tab_msg).setOnClickListener(this);
        tabMine.setOnClickListener(this);

        String tab = TAB_HUNT;
        if (savedInstanceState != null && savedInstanceState.getString(STATE_CURRENT_TAB) != null) {
            tab = savedInstanceState.getString(STATE_CURRENT_TAB);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TO_FRAGMENT))) {
            tab = getIntent().getStringExtra(EXTRA_TO_FRAGMENT);
        }
        // The mine tab is only opened through the profile check, so a start on it shows hunt first.
        switchTab(TAB_MINE.equals(tab) ? TAB_HUNT : tab);
        if (TAB_MINE.equals(tab)) {
            checkPersonalInfo();
        }
        // The square's fragment handles the chat service's "logout" command (HouseLoginOutEvent),
        // so it is there, hidden, from the start on any tab.
        if (findTabFragment(TAB_SQUARE) == null && !TAB_SQUARE.equals(currentTab)) {
            Fragment square = createTabFragment(TAB_SQUARE);
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, square, TAB_SQUARE).hide(square)
                    .commitAllowingStateLoss();
        }
        videoCallReceiver = new HouseVideoCallReceiver();
        videoCallReceiver.setCallLisenter(this);
        registerReceiver(videoCallReceiver, new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction()));

        LoginUser loginUser = MYApplication.getInstance().getLoginUser();
        if (loginUser != null) {
            // Refreshes the stored status flags; updateLogin is called back on a worker thread.
            presenter.tokenLogin(loginUser.getToken());
            // Clears a video call state left over from an earlier session.
            presenter.sendVideoStatus(loginUser.getUid());
            // Into the chat service under the user's chat name (md5 of the uid), keyed by the token.
            if (!DemoHXSDKHelper.getInstance().isLogined()) {
                HxApi.login(MYApplication.getInstance().getHxUsername(), loginUser.getToken());
            }
        }
        refreshUnreadMsgCount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String tab = intent.getStringExtra(EXTRA_TO_FRAGMENT);
        if (TAB_MINE.equals(tab)) {
            checkPersonalInfo();
        } else if (!TextUtils.isEmpty(tab)) {
            switchTab(tab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasNewActive();
        refreshUnreadMsgCount();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CURRENT_TAB, currentTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(videoCallReceiver);
    }

    /**
     * A call from the owner of the house the user has joined opens that house ringing, unless a call
     * is running or a house screen is open (it answers the call itself).
     */
    @Override
    public void onReceiveCall(Context context, Intent intent) {
        final String from = intent.getStringExtra("from");
        String ownerUid = readPreference("my_join_house_user_uid");
        if (MYApplication.getInstance().getLoginUser() == null || TextUtils.isEmpty(from) || TextUtils.isEmpty(ownerUid)
                || !from.equals(SystemUtil.md5Hex(ownerUid).toLowerCase())) {
            return;
        }
        OpenHouseApi.getInstance().getHouseInfo(ownerUid, "1", "0", new OpenHouseApi.OnGetHouseInfoListener() {
            @Override
            public void getHouseInfoSuccess(OpenHouseResponse response) {
                if (response.getErrCode() == 0 && !isFinishing() && !HXSDKHelper.getInstance().isVideoCalling
                        && !HXSDKHelper.getInstance().isHouseChatOpen) {
                    Navigetor.navigateToHouseChat(MainActivity.this, response.getHouseInfo(), from);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_hunt:
                if (TAB_HUNT.equals(currentTab)) {
                    // A second tap on the current hunt tab scrolls its list back to the top.
                    MainHuntFragment huntFragment = (MainHuntFragment) findTabFragment(TAB_HUNT);
                    if (huntFragment != null && huntFragment.getView() != null) {
                        huntFragment.goTop();
                    }
                } else {
                    switchTab(TAB_HUNT);
                }
                break;
            case R.id.tab_explore:
                switchTab(TAB_EXPLORE);
                break;
            case R.id.tab_square:
                switchTab(TAB_SQUARE);
                break;
            case R.id.fl_tab_msg:
                switchTab(TAB_MSG);
                break;
            case R.id.tab_mine:
                if (!TAB_MINE.equals(currentTab)) {
                    checkPersonalInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the fragment of the tab, adding it on first use, and hides the one shown before. Hidden
     * fragments keep their state, and get onHiddenChanged when they come back.
     */
    private void switchTab(String tab) {
        if (!TAB_HUNT.equals(tab) && !TAB_EXPLORE.equals(tab) && !TAB_SQUARE.equals(tab)
                && !TAB_MSG.equals(tab) && !TAB_MINE.equals(tab)) {
            tab = TAB_HUNT;
        }
        if (tab.equals(currentTab)) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment current = currentTab == null ? null : findTabFragment(currentTab);
        if (current != null) {
            ft.hide(current);
        }
        Fragment target = findTabFragment(tab);
        if (target == null) {
            ft.add(R.id.main_container, createTabFragment(tab), tab);
        } else {
            ft.show(target);
        }
        ft.commitAllowingStateLoss();
        currentTab = tab;
        updateTabState();
    }

    private Fragment findTabFragment(String tab) {
        return getSupportFragmentManager().findFragmentByTag(tab);
    }

    private Fragment createTabFragment(String tab) {
        switch (tab) {
            case TAB_EXPLORE:
                return new MainExploreFragment();
            case TAB_SQUARE:
                return new MainSquareFragment();
            case TAB_MSG:
                return new MainMsgFragment();
            case TAB_MINE:
                return new MainMineFragment();
            case TAB_HUNT:
            default:
                return new MainHuntFragment();
        }
    }

    private void updateTabState() {
        setTabSelected(tabHunt, TAB_HUNT.equals(currentTab));
        setTabSelected(tabExplore, TAB_EXPLORE.equals(currentTab));
        setTabSelected(tabSquare, TAB_SQUARE.equals(currentTab));
        setTabSelected(tabMsg, TAB_MSG.equals(currentTab));
        setTabSelected(tabMine, TAB_MINE.equals(currentTab));
    }

    private void setTabSelected(TextView tab, boolean selected) {
        tab.setSelected(selected);
        tab.setTextColor(selected ? Color.parseColor("#CC9C33") : Color.parseColor("#999999"));
    }

    private void checkPersonalInfo() {
        LoginUser loginUser = MYApplication.getInstance().getLoginUser();
        if (loginUser == null) {
            Navigetor.navigateToLogin(this);
            return;
        }
        PermissionRequest request = new PermissionRequest();
        request.setToken(loginUser.getToken());
        request.setPowerType(POWER_TYPE_MINE);
        presenter.checkPersonalInfoCompletion(request);
    }

    @Override
    public void onBackPressed() {
        if (TAB_HUNT.equals(currentTab)) {
            MainHuntFragment huntFragment = (MainHuntFragment) findTabFragment(TAB_HUNT);
            if (huntFragment != null && huntFragment.getView() != null && huntFragment.isSpouseCriteriaShowing()) {
                huntFragment.hideSpouseCriteriaFragment();
                return;
            }
        }
        long now = System.currentTimeMillis();
        if (now - lastBackPressedTime > EXIT_INTERVAL) {
            lastBackPressedTime = now;
            ToastUtil.showToast(this, "再按一次退出程序");
        } else {
            finish();
        }
    }

    /**
     * A quarter-size picture of the whole window, for the blurred background of the spouse criteria
     * screen; the blur hides the lower resolution and costs a sixteenth of the work.
     */
    public Bitmap getCacheBitmap() {
        View decorView = getWindow().getDecorView();
        int width = decorView.getWidth();
        int height = decorView.getHeight();
        if (width <= 0 || height <= 0) {
            width = SystemUtil.getScreenWidth(this);
            height = SystemUtil.getScreenHeight(this);
        }
        float scale = 0.25f;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        decorView.draw(canvas);
        return bitmap;
    }

    public boolean isToPayDialogShowing() {
        return toPayDialog != null && toPayDialog.isVisible();
    }

    /**
     * Asks a user whose certification fee is unpaid to pay it; shown at most once per screen.
     */
    private void showToPayDialog() {
        if (toPayDialog != null) {
            return;
        }
        toPayDialog = new MyTipDialog();
        DialogParams params = new DialogParams();
        params.setMsg("您还未缴纳认证费用，缴纳后才能正常使用全部功能");
        params.setLeftBtnName("稍后");
        params.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPayDialog.dismiss();
            }
        });
        params.setRightBtnName("去缴费");
        params.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPayDialog.dismiss();
                Navigetor.navigateToApply4Cert(MainActivity.this);
            }
        });
        toPayDialog.setDialogParams(params);
        toPayDialog.show(getSupportFragmentManager(), "MyTipDialog");
    }

    @Override
    public void toMine() {
        dismissWaitingDialog();
        switchTab(TAB_MINE);
    }

    @Override
    public void toEditPersonalInfo() {
        dismissWaitingDialog();
        Navigetor.navigateToRequiredPersonalInfoActivity(this, "MainActivity");
    }

    @Override
    public void showLoading() {
        showWaitingDialog();
    }

    @Override
    public void showError(String msg) {
        dismissWaitingDialog();
        ToastUtil.showToast(this, msg);
    }

    /**
     * Called by MainPresenter on its worker thread after the refreshed user was saved, so the
     * screen work is moved to the UI thread.
     */
    @Override
    public void updateLogin(final LoginResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserInfo user = response.getLoginUser();
                if (user == null || isFinishing()) {
                    return;
                }
                MYApplication.getInstance().resetLoginUser();
                MYApplication.getInstance().currentUserInfo = user;
                if (user.getStatus() != null) {
                    int authFeeStatus = user.getStatus().getAuth_fees_status();
                    writePreference("auth_fee_status", "" + authFeeStatus);
                    writePreference("info_status", "" + user.getStatus().getInfo_status());
                    writePreference("identity_status", "" + user.getStatus().getIdentity_status());
                    writePreference("charm_status", "" + user.getStatus().getCharm_status());
                    writePreference("view_online_status", "" + user.getStatus().getView_online_status());
                    if (authFeeStatus == 0) {
                        showToPayDialog();
                    }
                }
                if (user.getBaseUserInfo() != null) {
                    Photo voice = user.getBaseUserInfo().getVoice();
                    boolean hasVoice = voice != null && voice.getImg() != null && !TextUtils.isEmpty(voice.getImg().getUrl());
                    writePreference("is_record_voice", hasVoice ? "1" : "");
                }
            }
        });
    }

    @Override
    public void hasNewActive() {
        LoginUser loginUser = MYApplication.getInstance().getLoginUser();
        if (loginUser != null) {
            presenter.hasNewActive(loginUser.getToken());
        }
    }

    /**
     * New like and visit counts; posted on so the message header and this badge both follow them.
     */
    @Override
    public void newActiveSuccess(ActiveState activeState) {
        EventBus.getDefault().post(new UpdateUnreadLabelEvent(activeState));
    }

    public void onEventMainThread(UpdateUnreadLabelEvent event) {
        mActiveState = event.getActiveState();
        updateMsgBadge();
    }

    public void onEventMainThread(HasUnReadEvent event) {
        mUnreadMsgCount = event.getUnReadCount();
        updateMsgBadge();
    }

    public void onEventMainThread(UnReadChangeEvent event) {
        refreshUnreadMsgCount();
    }

    /**
     * Counts the unread one-to-one chat messages; house group messages have their own badge in
     * the square.
     */
    private void refreshUnreadMsgCount() {
        int count = 0;
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        for (EMConversation conversation : conversations.values()) {
            if (!conversation.isGroup()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        mUnreadMsgCount = count;
        updateMsgBadge();
    }

    /**
     * The number shows unread messages (99+ above 99); without any, a dot shows new likes or
     * visits.
     */
    private void updateMsgBadge() {
        if (mUnreadMsgCount > 0) {
            tvMsgUnread.setText(mUnreadMsgCount > 99 ? "99+" : String.valueOf(mUnreadMsgCount));
            tvMsgUnread.setVisibility(View.VISIBLE);
            msgRedDot.setVisibility(View.GONE);
        } else {
            tvMsgUnread.setVisibility(View.GONE);
            boolean hasActive = mActiveState != null
                    && (mActiveState.getLikeCount() > 0 || mActiveState.getVisitCount() > 0);
            msgRedDot.setVisibility(hasActive ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // The hunt list reports its offset; the bottom bar stays fixed, so nothing follows it.
    }
}
