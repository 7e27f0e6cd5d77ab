package com.mt.qualanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMError;
import com.easemob.chat.EMChatManager;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.config.Constants;
import com.mt.qualanex.hx.applib.controller.HXSDKHelper;
import com.mt.qualanex.module.MainActivity;
import com.mt.qualanex.module.StartActivity;
import com.mt.qualanex.module.main.view.impl.MainMineFragment;
import com.mt.qualanex.module.mine.api.VipServiceApi;
import com.mt.qualanex.module.mine.response.BlackListResponse;
import com.mt.qualanex.module.mine.response.VipServiceResponse;
import com.mt.qualanex.module.mine.view.impl.BlackListActivity;
import com.mt.qualanex.module.mine.view.impl.CloseAccountActivity;
import com.mt.qualanex.module.mine.view.impl.FeedbackActivity;
import com.mt.qualanex.module.mine.view.impl.H5Activity;
import com.mt.qualanex.module.mine.view.impl.SettingActivity;
import com.mt.qualanex.module.register.api.LoginApi;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.module.register.response.LoginResponse;
import com.qualanex.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Jobs 45-50: settings, blacklist, log out, forced logout, feedback, close account. Blocking and
 * closing change users on the server, so this class runs its own server stand-in: seed.json plus
 * users of its own.
 */
public class SettingsJobsTest extends AppTestSupport {

    /**
     * Password used for every login in this class, both the app logins in the helpers and the
     * direct re-login in job 50.
     */
    private static final String PWD = "seed123456";
    private static final String USER = "13920000001";
    private static final String CLOSING = "13920000002";
    private static final String BLOCKER = "13920000003";
    private static final String USERS = "[" + seedUser("200011", USER, "") + "," + seedUser("200012", CLOSING, "") + "," + seedUser("200013", BLOCKER, "") + "]";

    /**
     * Static, so all test methods share one running server; it stays null until startOwnServer
     * runs.
     */
    private static StubServer own;

    @BeforeClass
    public static void startOwnServer() throws Exception {
        // The null check keeps the server from being started a second time while the static field
        // still holds one.
        if (own == null) {
            own = startOwnServerWithUsers(USERS);
        }
    }

    @Before
    public void useOwnServer() {
        // MYApi's server URL is set through a static call, so it is set again before each test to
        // make every request in that test reach this class's server.
        MYApi.setServerUrl(own.baseUrl());
    }

    // ------------------------------------------------------------------ 45

    @Test
    public void settingsSwitchNotificationsShowAndClearTheCacheVersionAndHelp() throws Exception {
        // Writes a 2 MiB file of zeros (2 * 1024 * 1024 = 2097152 bytes) into the temp image
        // folder, so the cache size label ends in "MB". After clearing, the file must be gone and
        // the label must no longer end in "MB".
        File tmp = new File(Constants.TEMP_IMAGE_PATH, "upload.jpg");
        tmp.getParentFile().mkdirs();
        Files.write(tmp.toPath(), new byte[2 * 1024 * 1024]);
        SettingActivity settings = openSettings(USER);
        waitFor("cache size", () -> text(settings, R.id.tv_cache_size).endsWith("MB"));
        assertEquals("贵圈 2.1.2", text(settings, R.id.tv_app_version));

        CheckBox notify = (CheckBox) settings.findViewById(R.id.cb_new_msg_notification);
        assertTrue(notify.isChecked());
        // The click unchecks the box, and the test checks that the chat options and the helper's
        // stored setting both turn background notifications off.
        notify.performClick();
        assertFalse(EMChatManager.getInstance().getChatOptions().isShowNotificationInBackgroud());
        assertFalse(HXSDKHelper.getInstance().getModel().getSettingMsgNotification());

        click(settings, R.id.rl_clear_cache);
        waitFor("cache cleared", () -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tmp.exists());
        waitFor("new cache size", () -> !text(settings, R.id.tv_cache_size).endsWith("MB"));

        click(settings, R.id.rl_help_and_feedback);
        H5Activity help = next(settings, H5Activity.class);
        assertEquals("帮助与反馈", text(help, R.id.tv_title));
        assertEquals(MYApi.getFAQ_URL(), shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ 46

    @Test
    public void blacklistListsBlockedUsersAndUnblocksTheChosenOne() throws Exception {
        // Blocks two users through the server API with BLOCKER's own token before the app opens,
        // so the blacklist screen has exactly two entries to load.
        String token = serverLogin(BLOCKER);
        post("user/add_blacklist", "token", token, "to_uid", "100001");
        post("user/add_blacklist", "token", token, "to_uid", "100002");
        SettingActivity settings = openSettings(BLOCKER);
        click(settings, R.id.rl_blacklist);
        BlackListActivity blacklist = next(settings, BlackListActivity.class);
        ListView list = (ListView) blacklist.findViewById(R.id.lv_blacklist);
        waitFor("blocked users", () -> list.getAdapter().getCount() == 2);
        // Waiting for the adapter count is not enough, because the rows must also be laid out
        // before visibleTexts can read their child views.
        idle();
        assertTrue(visibleTexts(list).contains("林晓雨"));
        assertTrue(visibleTexts(list).contains("陈思彤"));

        // The first tap on the right button switches to edit mode and relabels it "完成". A second
        // tap with nothing chosen only shows the "choose a user" toast.
        click(blacklist, R.id.tv_right);
        assertEquals("完成", text(blacklist, R.id.tv_right));
        click(blacklist, R.id.tv_right);
        assertEquals("请选择要解除黑名单的用户", ShadowToast.getTextOfLatestToast());
        // Does not assume the server's order: it picks whichever row shows the name to unblock, 0
        // if the first child matches and 1 otherwise.
        int row = visibleTexts(list.getChildAt(0)).contains("林晓雨") ? 0 : 1;
        list.performItemClick(list.getChildAt(row), row, row);
        click(blacklist, R.id.tv_right);
        waitFor("unblocked", () -> "解除黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(visibleTexts(list).contains("林晓雨"));

        // Checks the server side as well: after unblocking, only uid 100002 is left on BLOCKER's
        // list.
        BlackListResponse onServer = serverBlacklist();
        assertEquals(1, onServer.getBlackUserInfos().size());
        assertEquals("100002", onServer.getBlackUserInfos().get(0).getBlackUser().getUid());
    }

    // ------------------------------------------------------------------ 47

    @Test
    public void logOutReturnsToTheStartScreenWithoutTheStoredUser() throws Exception {
        SettingActivity settings = openSettings(USER);
        // The token is read before the logout because the login user is cleared afterwards. It is
        // then sent to the VIP API, which must answer with error 3291.
        String token = MYApplication.getInstance().getLoginUser().getToken();
        click(settings, R.id.tv_logout);
        MyTipDialog confirm = (MyTipDialog) settings.getSupportFragmentManager().findFragmentByTag("MyTipDialog");
        assertEquals("确定退出吗？", ((TextView) confirm.getDialog().findViewById(R.id.tv_msg)).getText().toString());
        confirm.getDialog().findViewById(R.id.tv_right_btn).performClick();
        // Polls with peek so the started intent is not consumed; getNextStartedActivity below then
        // takes it once the looper is idle.
        waitFor("start screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
        idle();
        assertEquals(StartActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertNull(MYApplication.getInstance().getLoginUser());
        assertNull(EMChatManager.getInstance().getCurrentUser());

        // A one-element array lets the anonymous listener store the reply for waitFor to poll.
        // onError ignores the failure, so a failed request leaves reply[0] null and the wait is
        // never satisfied.
        VipServiceResponse[] reply = new VipServiceResponse[1];
        VipServiceApi.getInstance().loadData(token, new VipServiceApi.OnLoadDataListener() {
            @Override
            public void onLoadSuccess(VipServiceResponse response) {
                reply[0] = response;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        waitFor("server reply", () -> reply[0] != null);
        assertEquals("the old token is gone", 3291, reply[0].getErrCode());
    }

    // ------------------------------------------------------------------ 48

    @Test
    public void removedAccountIsLoggedOutToTheStartScreenWithTheReason() throws Exception {
        // mainSettled leaves no hunt-tab request in flight when the disconnect ends the session.
        mainSettled(USER);
        EMChatManager.getInstance().simulateDisconnect(EMError.USER_REMOVED);
        idle();
        assertNull(MYApplication.getInstance().getLoginUser());
        // The start screen intent is read from the application's shadow, not from an activity's
        // shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        assertReasonShown(intent, "您的账号已被移除");
    }

    @Test
    public void serverLogoutCommandEndsTheSession() throws Exception {
        MainActivity main = mainSettled(USER);
        // on the hunt tab: the square tab was never shown
        receiveServerCommand(Constants.ACTION_LOGOUT, "alert", "您的账号已在其他设备登录");
        assertNull(MYApplication.getInstance().getLoginUser());
        assertTrue(main.isFinishing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        assertReasonShown(intent, "您的账号已在其他设备登录");
    }

    // ------------------------------------------------------------------ 49

    @Test
    public void feedbackIsSent() throws Exception {
        SettingActivity settings = openSettings(USER);
        click(settings, R.id.rl_feedback);
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);
        // Sending with an empty description only shows a toast. The content and the phone are then
        // filled in and sent again.
        click(feedback, R.id.tv_right);
        assertEquals("请完善问题描述", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望能按身高筛选");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13812345678");
        click(feedback, R.id.tv_right);
        waitFor("sent", feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈我们会尽快回复您", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ 50

    @Test
    public void closingTheAccountLogsOutAndTheServerRefusesItsLogin() throws Exception {
        SettingActivity settings = openSettings(CLOSING);
        click(settings, R.id.rl_close_account);
        CloseAccountActivity close = next(settings, CloseAccountActivity.class);
        // Without a chosen reason the right button only shows a toast. Choosing rb_reason_2 lets
        // the confirm dialog appear on the next tap.
        click(close, R.id.tv_right);
        assertEquals("请选择注销理由", ShadowToast.getTextOfLatestToast());
        click(close, R.id.rb_reason_2);
        click(close, R.id.tv_right);
        MyTipDialog confirm = (MyTipDialog) close.getSupportFragmentManager().findFragmentByTag("MyTipDialog");
        confirm.getDialog().findViewById(R.id.tv_right_btn).performClick();
        waitFor("start screen", () -> shadowOf(close).peekNextStartedActivity() != null);
        idle();
        assertEquals(StartActivity.class.getName(), shadowOf(close).getNextStartedActivity().getComponent().getClassName());
        assertEquals("资料关闭成功", ShadowToast.getTextOfLatestToast());
        assertNull(MYApplication.getInstance().getLoginUser());

        LoginResponse[] reply = new LoginResponse[1];
        // Tries to log in again with the closed account's phone and password straight through
        // LoginApi, and the server must refuse it with error code 2006.
        LoginApi.getInstance().login("86", CLOSING, PWD, MYApi.getDevice(), new LoginApi.LoginListener() {
            @Override
            public void loginSuccess(LoginResponse response) {
                reply[0] = response;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        waitFor("login reply", () -> reply[0] != null);
        assertEquals(2006, reply[0].getErrCode());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in from the start and opens the settings from the Mine tab. */
    private static SettingActivity openSettings(String phone) throws Exception {
        // Waits first for the Mine fragment to be added and then for its profile name to be
        // filled, before clicking the settings icon. The idle lets the SettingActivity start
        // before next picks it up.
        MainActivity main = logInToMain(phone, PWD);
        click(main, R.id.tab_mine);
        waitFor("mine tab", () -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE) != null);
        MainMineFragment mine = (MainMineFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE);
        waitFor("my profile", () -> mine.getView() != null && ((TextView) mine.getView().findViewById(R.id.tv_name)).getText().length() > 0);
        mine.getView().findViewById(R.id.iv_setting).performClick();
        idle();
        return next(main, SettingActivity.class);
    }

    /**
     * Logs in to the main screen and waits for its first loads: the day's activities shown, and no
     * request left on its way (the hunt tab asks for the activities with each list it shows, the
     * first and the refreshed one, until one answer has come; a late answer after a logout fails).
     */
    private static MainActivity mainSettled(String phone) throws Exception {
        MainActivity main = logInToMain(phone, PWD);
        // A non-empty stored value under that preference key is taken as the sign that the day's
        // activities have arrived, and noRequestsInFlight must also hold.
        waitFor("main screen loaded", () -> !MYApplication.getInstance().readPreference("prefrence_key_huo_dong", "").isEmpty()
                && noRequestsInFlight());
        return main;
    }

    /** Starts the start screen the forced logout asked for and checks the reason it shows. */
    private static void assertReasonShown(Intent intent, String reason) {
        // Builds StartActivity with the intent that the logout started, so its setup reads the
        // reason and shows the tip dialog, which must not be cancelable, with the login button
        // visible.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        MyTipDialog dialog = (MyTipDialog) start.getSupportFragmentManager().findFragmentByTag("MyTipDialog");
        assertEquals(reason, ((TextView) dialog.getDialog().findViewById(R.id.tv_msg)).getText().toString());
        assertFalse(dialog.isCancelable());
        assertEquals(View.VISIBLE, start.findViewById(R.id.tv_login).getVisibility());
    }
}
