/*
 * Robolectric tests for the main screen's hunt tab against a stub server, using the helpers of
 * AppTestSupport. Each test logs in a seeded account, waits for the list through huntList, then
 * acts through clicks or synthetic drags. It then checks the adapter's rows, preferences, started
 * intents, dialogs or server state. Server changes made through postAs or saveGreeting are undone
 * in finally blocks, so other tests see the seeded state. The private helpers at the end find the
 * list's adapter, build a user's row, replay finger drags and hand activity results back.
 */
package com.mt.qualanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.AppSystemNotification;
import com.mt.qualanex.common.manager.AppNotificationManager;
import com.mt.qualanex.hx.activity.ChatActivity;
import com.mt.qualanex.module.MainActivity;
import com.mt.qualanex.module.hunt.SpouseCriteriaActivity;
import com.mt.qualanex.module.hunt.view.HuoDongListActivity;
import com.mt.qualanex.module.main.adapter.HuntUsersAdapter;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.data.cache.HuntUserCacheImpl;
import com.mt.qualanex.module.main.response.HuntUserResponse;
import com.mt.qualanex.module.mine.view.impl.H5Activity;
import com.mt.qualanex.module.mine.view.impl.VipServiceActivity;
import com.mt.qualanex.module.msg.api.SetupHelloApi;
import com.mt.qualanex.module.msg.dao.ContactDao;
import com.mt.qualanex.module.msg.request.HelloRequest;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.utils.SystemUtil;
import com.qualanex.R;
import com.qualanex.wxapi.WXPayEntryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Jobs 14-19: the hunt list of the main screen, its filters, likes, chats, activities and greeting. */
public class HuntJobsTest extends AppTestSupport {

    /**
     * Every login in these tests uses this one password.
     */
    private static final String PWD = "seed123456";

    /** Job 14: the list loads (disk cache, then the server), pages on pull-up, reorders on pull-down, and caches page 1. */
    @Test
    public void browseHuntListPagesRefreshesAndCaches() throws Exception {
        MainActivity main = logInToMain("13900000011", PWD);
        HuntUsersAdapter adapter = huntList(main);
        List<String> first = uids(adapter);
        // containsAll rather than equals, since the first page may hold more rows; the message
        // prints the list on failure.
        assertTrue(first.toString(), first.containsAll(java.util.Arrays.asList("100001", "100002", "100003", "100004", "100005", "100006")));
        assertFalse("men are not offered to a man", first.contains("100012"));
        // The logged-in account is not a member here, so a row's online icon stays hidden; compare
        // the member case below.
        assertEquals("online only shown to members", View.GONE, rowView(main, adapter, find(adapter, "100001")).findViewById(R.id.iv_online).getVisibility());

        PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.contentView);
        ListView list = ptr.getRefreshableView();
        // Pulls up at most five times and stops early once the no-more-data toast shows. The wait
        // also ends on any toast, so a final empty page cannot hang the loop.
        for (int i = 0; i < 5 && !"没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()); i++) {
            int before = adapter.getCount();
            pullUp(ptr);
            waitFor("next page", () -> !ptr.isRefreshing() && (adapter.getCount() > before || ShadowToast.getLatestToast() != null));
        }
        assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());
        // A set the size of the row count proves that no uid came back on two pages.
        assertEquals("no row twice", new HashSet<>(uids(adapter)).size(), adapter.getCount());

        list.setSelection(0);
        idle();
        // Scrolls to the top and drags downward from 100 to 500 to trigger the pull-down refresh.
        // The wait ends only when the order differs from the first load, and the next line
        // requires the same users.
        drag(ptr, 100, 500);
        waitFor("refreshed list", () -> !ptr.isRefreshing() && !uids(adapter).equals(first));
        assertEquals(new HashSet<>(first), new HashSet<>(uids(adapter)));

        // Reads the disk cache synchronously through toBlocking().first() and expects page 1 in
        // the order of the first load, not of the refreshed list.
        HuntUserResponse cached = (HuntUserResponse) new HuntUserCacheImpl("1", "1").get().toBlocking().first();
        assertEquals(first, uids(cached.getHunt().getUserInfos()));
    }

    /** Job 14, its error path: a next page that fails to load is asked for again at the next pull-up. */
    @Test
    public void nextPageThatFailedLoadsAtTheNextPull() throws Exception {
        StringBuilder men = new StringBuilder("[");
        for (int i = 10; i < 20; i++) {
            // Builds a JSON array of ten users with uids "2001" + i: "200110" through "200119".
            // The comma is skipped only for the first, i = 10.
            men.append(i > 10 ? "," : "").append(seedUser("2001" + i, "137100001" + i, ""));
        }
        // A second stub server with these users; it is stopped in finally even when an assertion
        // fails.
        StubServer own = startOwnServerWithUsers(men + "]");
        try {
            MainActivity main = logInToMain("13900000004", PWD);
            HuntUsersAdapter adapter = huntList(main);
            PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.contentView);
            // Waits for both the pull and any request to finish, so the count is taken from a
            // settled list.
            waitFor("first page", () -> !ptr.isRefreshing() && noRequestsInFlight());
            int firstPage = adapter.getCount();

            // With the app pointed at a stopped server, the next-page request fails and the row
            // count must not change.
            pointAppAtStoppedServer();
            pullUp(ptr);
            waitFor("failed page", () -> !ptr.isRefreshing() && noRequestsInFlight());
            assertEquals(firstPage, adapter.getCount());

            // Back on the working server, the same pull-up must now fetch the page that failed and
            // grow the list.
            MYApi.setServerUrl(own.baseUrl());
            pullUp(ptr);
            waitFor("next page", () -> !ptr.isRefreshing() && noRequestsInFlight());
            assertTrue(adapter.getCount() + " after " + firstPage, adapter.getCount() > firstPage);
        } finally {
            own.stop();
        }
    }

    /** Job 15: the filter screen; an advanced filter passes the search check (a member) and the list reloads with it. */
    @Test
    public void filterHuntListByVerifiedEducation() throws Exception {
        MainActivity main = logInToMain("13900000012", PWD);
        HuntUsersAdapter adapter = huntList(main);
        SpouseCriteriaActivity criteria = openFilter(main);
        click(criteria, R.id.rl_look_edu);
        // Choosing an advanced option turns the title's right button into the confirm button.
        assertEquals("确定", text(criteria, R.id.tv_right));
        click(criteria, R.id.tv_right);
        // The filter screen finishes only after the search check passes; its result is then handed
        // back to the main screen.
        waitFor("search check", criteria::isFinishing);
        returnResult(main, criteria);

        // The list counts as filtered once 100002 is gone, and the tip line names the filter in
        // use.
        waitFor("filtered list", () -> !uids(adapter).contains("100002"));
        assertEquals("看学历已认证用户", text(main, R.id.tv_tip).trim());
        List<String> filtered = uids(adapter);
        assertTrue(filtered.toString(), filtered.containsAll(java.util.Arrays.asList("100001", "100003", "100006")));
        assertFalse(filtered.contains("100004"));
        // For a member the same row shows the online icon.
        assertEquals("a member sees who is online", View.VISIBLE, rowView(main, adapter, find(adapter, "100001")).findViewById(R.id.iv_online).getVisibility());
    }

    /** Job 15, its gate: without membership the advanced filter meets the payment tip, and the payment stand-in leaves it unpaid. */
    @Test
    public void advancedFilterUnpaidMeetsPaymentTip() throws Exception {
        MainActivity main = logInToMain("13900000013", PWD);
        huntList(main);
        SpouseCriteriaActivity criteria = openFilter(main);
        click(criteria, R.id.rl_look_online);
        click(criteria, R.id.tv_right);
        Fragment form = criteria.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The tip is shown by the form fragment in fl_container, so it is looked up in that
        // fragment's child manager.
        DialogFragment tip = waitForDialog(form.getChildFragmentManager(), "PaymentTipDialog");
        assertTrue(visibleTexts(tip.getView()), visibleTexts(tip.getView()).contains("开通会员即可使用高级搜索"));
        assertFalse(criteria.isFinishing());

        tip.getView().findViewById(R.id.tv_detail).performClick();
        DialogFragment pay = waitForDialog(form.getChildFragmentManager(), "PaymentDialog");
        pay.getView().findViewById(R.id.tv_right_btn).performClick();
        waitFor("payment screen", () -> shadowOf(criteria).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(criteria).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), payIntent.getComponent().getClassName());
        // Builds the payment screen from the captured intent and feeds its result code and intent
        // back to the filter screen.
        Activity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, payIntent).setup().get();
        shadowOf(criteria).receiveResult(payIntent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        idle();
        assertEquals("cancel", shadowOf(payScreen).getResultIntent().getStringExtra("pay_result"));
        // An unpaid result must start nothing and leave the filter screen open.
        assertNull("no order details for an unpaid order", shadowOf(criteria).getNextStartedActivity());
        assertFalse(criteria.isFinishing());
    }

    /** Job 16: the heart of a row likes the user (after the like check) and a second tap unlikes. */
    @Test
    public void likeAndUnlikeFromList() throws Exception {
        MainActivity main = logInToMain("13900000014", PWD);
        HuntUsersAdapter adapter = huntList(main);
        UserInfo ta = find(adapter, "100003");
        // The wait below polls this same UserInfo, so the test relies on the like updating the
        // adapter's model in place.
        assertEquals(0, ta.getStatus().getLiked());

        rowView(main, adapter, ta).findViewById(R.id.iv_like).performClick();
        waitFor("liked", () -> ta.getStatus().getLiked() == 1);
        // The like is also checked on the server, as is the unlike after the second tap.
        assertEquals(1, serverLiked("100003"));

        rowView(main, adapter, ta).findViewById(R.id.iv_like).performClick();
        waitFor("unliked", () -> ta.getStatus().getLiked() == 0);
        assertEquals(0, serverLiked("100003"));
    }

    /** Job 17: the chat button of a row passes the chat check (a member) and opens the chat with a saved contact. */
    @Test
    public void chatFromList() throws Exception {
        MainActivity main = logInToMain("13900000012", PWD);
        HuntUsersAdapter adapter = huntList(main);
        UserInfo ta = find(adapter, "100005");
        rowView(main, adapter, ta).findViewById(R.id.tv_chat).performClick();
        waitFor("chat check", () -> shadowOf(main).peekNextStartedActivity() != null);
        ChatActivity chat = next(main, ChatActivity.class);
        assertEquals("刘芳菲", text(chat, R.id.tv_title));
        // The contact is stored under the lower-case MD5 hex of the uid, the same id used for the
        // conversation below.
        assertNotNull(ContactDao.getInstance().findByHxUid(SystemUtil.md5Hex("100005").toLowerCase()));
    }

    /** Jobs 17 and 19: a new chat starts with my greeting once the server allows it, and not when TA blocked me
     * while the chat screen opened. */
    @Test
    public void greetingGoesOnlyToANewChatTheServerAllows() throws Exception {
        String greeting = "看了你的资料，感觉我们挺合适的，可以聊聊吗？";
        // Turns on greeting id 2 on the server for this account; it is switched off again in
        // finally.
        postAs("13900000012", "user/edit_greetings", "id", "2", "switch", "1", "content", "");
        try {
            MainActivity main = logInToMain("13900000012", PWD);
            HuntUsersAdapter adapter = huntList(main);
            waitFor("greeting", () -> greeting.equals(main.readPreference("pref_key_chat_hello", null)));
            UserInfo ta = find(adapter, "100005");
            // The conversation is fetched before the chat opens, so its message count can be
            // watched from zero.
            EMConversation conversation = EMChatManager.getInstance().getConversation(SystemUtil.md5Hex("100005").toLowerCase());
            rowView(main, adapter, ta).findViewById(R.id.tv_chat).performClick();
            waitFor("chat check", () -> shadowOf(main).peekNextStartedActivity() != null);
            // Another account blocks this user while the chat screen is opening. The chat must
            // then show MessageDialog and send nothing, and the block is lifted in finally before
            // the second attempt.
            postAs("13900000005", "user/add_blacklist", "to_uid", "100012");
            try {
                ChatActivity refused = next(main, ChatActivity.class);
                waitFor("refusal", () -> refused.getSupportFragmentManager().findFragmentByTag("MessageDialog") != null);
                assertEquals(0, conversation.getMsgCount());
                close(refused);
            } finally {
                postAs("13900000005", "user/undo_blacklist", "to_uid", "100012");
            }
            rowView(main, adapter, ta).findViewById(R.id.tv_chat).performClick();
            waitFor("chat check", () -> shadowOf(main).peekNextStartedActivity() != null);
            next(main, ChatActivity.class);
            // The second, allowed chat must send exactly one message, and it must be the greeting.
            waitFor("greeting sent", () -> conversation.getMsgCount() == 1);
            assertEquals(greeting, ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        } finally {
            postAs("13900000012", "user/edit_greetings", "id", "2", "switch", "0", "content", "");
        }
    }

    /** Job 17, its gate: without membership the chat button meets the payment tip and no chat opens. */
    @Test
    public void chatFromListUnpaidMeetsPaymentTip() throws Exception {
        MainActivity main = logInToMain("13900000015", PWD);
        HuntUsersAdapter adapter = huntList(main);
        rowView(main, adapter, find(adapter, "100005")).findViewById(R.id.tv_chat).performClick();
        // The tip is shown by the hunt tab's fragment, so it is looked up in that fragment's child
        // manager.
        Fragment hunt = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HUNT);
        DialogFragment tip = waitForDialog(hunt.getChildFragmentManager(), "PaymentTipDialog");
        assertTrue(visibleTexts(tip.getView()).contains("开通会员即可和TA畅聊"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Job 18: the once-a-day activities dialog, then the activities list from the title bar and an activity's page. */
    @Test
    public void activitiesDialogAndList() throws Exception {
        MainActivity main = logInToMain("13900000011", PWD);
        huntList(main);
        DialogFragment dialog = waitForDialog(main.getSupportFragmentManager(), "HuoDongDialogFragment");
        // The indicator reads "1/2", the first of two pages.
        assertEquals("1/2", ((android.widget.TextView) dialog.getView().findViewById(R.id.tv_indicator)).getText().toString());
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date()) + MYApplication.getInstance().getLoginUser().getToken();
        // The stored value is today's yyyyMMdd followed by the token, marking the dialog as shown
        // for this login today.
        assertEquals(today, main.readPreference("prefrence_key_huo_dong"));
        dialog.getView().findViewById(R.id.tv_close).performClick();
        idle();

        click(main, R.id.tv_left);
        HuoDongListActivity events = next(main, HuoDongListActivity.class);
        ListView list = ((PullToRefreshListView) events.findViewById(R.id.lv_huodong)).getRefreshableView();
        waitFor("activities", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        String texts = visibleTexts(list);
        assertTrue(texts, texts.contains("周末户外联谊") && texts.contains("单身读书会"));
        shadowOf(list).performItemClick(1);
        Intent page = shadowOf(events).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The page's extras are checked only for the "/img/event" path, through their string form.
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("/img/event"));
    }

    /**
     * Job 18: the server's "system" notice of type 1 shows the "go pay" dialog at the list's next
     * load once the day's activities were shown, and "确定" opens the membership screen; a notice of
     * another type shows nothing.
     */
    @Test
    public void systemNoticeToPayShowsAtTheNextLoad() throws Exception {
        MainActivity main = logInToMain("13900000011", PWD);
        huntList(main);
        waitForDialog(main.getSupportFragmentManager(), "HuoDongDialogFragment").getView().findViewById(R.id.tv_close).performClick();
        Fragment hunt = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HUNT);

        // A type-2 notice must not show MyTipDialog at the next load, yet it stays in the
        // manager's list. It is removed by hand so the type-1 check starts from an empty list.
        receiveServerCommand(AppSystemNotification.ACTION_SYSTEM, "type", "2", "alert", "系统维护通知");
        refresh(main);
        idle();
        assertNull(hunt.getChildFragmentManager().findFragmentByTag("MyTipDialog"));
        AppSystemNotification other = (AppSystemNotification) AppNotificationManager.getInstance().getAppNotificationList().get(0);
        assertEquals("系统维护通知", other.getAlert());
        AppNotificationManager.getInstance().remove(other);

        receiveServerCommand(AppSystemNotification.ACTION_SYSTEM, "type", "1", "alert", "开通会员，畅享全部功能");
        refresh(main);
        MyTipDialog pay = (MyTipDialog) waitForDialog(hunt.getChildFragmentManager(), "MyTipDialog");
        assertEquals("开通会员，畅享全部功能", ((android.widget.TextView) pay.getDialog().findViewById(R.id.tv_msg)).getText().toString());
        // The right button opens the membership screen and clears the notice list.
        pay.getDialog().findViewById(R.id.tv_right_btn).performClick();
        next(main, VipServiceActivity.class);
        assertTrue(AppNotificationManager.getInstance().getAppNotificationList().isEmpty());
    }

    /** Scrolls the hunt list to its end and pulls it up for the next page. */
    private static void pullUp(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        // Selecting the last row puts the list at its end, so the upward drag from 400 to 100 asks
        // for the next page rather than scrolling.
        list.setSelection(list.getCount() - 1);
        idle();
        drag(ptr, 400, 100);
    }

    /** Pulls the hunt list down and waits for the reload. */
    private static void refresh(MainActivity main) throws Exception {
        PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.contentView);
        // Waits out earlier loads first; a drag during a refresh would not start a new one.
        waitFor("earlier loads", () -> !ptr.isRefreshing() && noRequestsInFlight());
        ptr.getRefreshableView().setSelection(0);
        idle();
        drag(ptr, 100, 500);
        waitFor("reloaded list", () -> !ptr.isRefreshing() && noRequestsInFlight());
    }

    /** Job 19: on the hunt tab the chosen greeting is kept in the prefs while the greeting switch is on. */
    @Test
    public void loadChatGreeting() throws Exception {
        MainActivity main = logInToMain("13900000016", PWD);
        huntList(main);
        // Waits for any stored value; with the greeting switch off it must be the empty string.
        waitFor("greeting", () -> main.readPreference("pref_key_chat_hello", null) != null);
        assertEquals("", main.readPreference("pref_key_chat_hello"));

        saveGreeting(2, 1);
        try {
            // A fresh MainActivity makes the hunt tab load the greeting again after the switch was
            // turned on.
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            huntList(again);
            waitFor("greeting", () -> "看了你的资料，感觉我们挺合适的，可以聊聊吗？".equals(again.readPreference("pref_key_chat_hello")));
        } finally {
            saveGreeting(2, 0);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Waits for the hunt tab's list and returns its adapter. */
    private static HuntUsersAdapter huntList(MainActivity main) throws Exception {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.contentView)).getRefreshableView();
        // The list wraps its adapter in a HeaderViewListAdapter, so the wait also requires rows in
        // the wrapped adapter and not just header or footer views.
        waitFor("hunt list", () -> list.getAdapter() != null && !list.getAdapter().isEmpty()
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        return (HuntUsersAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Returns the uids in adapter order, so callers can compare both order and content.
     */
    private static List<String> uids(HuntUsersAdapter adapter) {
        List<UserInfo> all = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            all.add(adapter.getItem(i));
        }
        return uids(all);
    }

    private static List<String> uids(List<UserInfo> users) {
        List<String> out = new ArrayList<>();
        for (UserInfo u : users) {
            out.add(u.getBaseUserInfo().getUid());
        }
        return out;
    }

    private static UserInfo find(HuntUsersAdapter adapter, String uid) {
        // Fails the test with the missing uid instead of returning null.
        UserInfo u = adapter.findById(uid);
        assertNotNull("no " + uid + " in the list", u);
        return u;
    }

    /** The row the list shows for the user. */
    private static View rowView(MainActivity main, HuntUsersAdapter adapter, UserInfo user) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.contentView)).getRefreshableView();
        // Builds a fresh row through getView with no view to recycle, so the row reflects the
        // model's current state rather than a row already on screen.
        int position = uids(adapter).indexOf(user.getBaseUserInfo().getUid());
        return adapter.getView(position, null, list);
    }

    /** A drag on the view from one height to another, as a finger would. */
    private static void drag(View v, float fromY, float toY) {
        // Sends one DOWN event, ten MOVE events in equal steps 10ms apart, and an UP at 120ms, all
        // at x = 100. A drag from 100 to 500 moves through y = 140, 180, … 500.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    /** Taps the filter button of the hunt title bar and starts the filter screen it asks for. */
    private static SpouseCriteriaActivity openFilter(MainActivity main) throws Exception {
        // On the main screen's hunt tab the title's right button opens the filter screen.
        click(main, R.id.tv_right);
        waitFor("filter screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, SpouseCriteriaActivity.class);
    }

    /** Hands a finished screen's result back to the one that started it. */
    private static void returnResult(Activity from, Activity finished) {
        // Takes the intent the main screen started for a result and delivers the finished screen's
        // result code and intent to it.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Chooses a greeting and sets the greeting switch through the app's greeting Api. */
    private static void saveGreeting(int id, int on) throws Exception {
        HelloRequest request = new HelloRequest();
        request.setToken(MYApplication.getInstance().getLoginUser().getToken());
        request.setApiVersion(com.mt.qualanex.app.MYApi.getApiVersion());
        request.setSelectedId(id);
        request.setHelloSwitch(on);
        request.setContent("");
        // A one-element array, because the anonymous listener cannot assign a local. Either
        // callback fills it, so the wait ends on an error as well as on success.
        Object[] reply = new Object[1];
        SetupHelloApi.getInstance().saveHello(request, new SetupHelloApi.OnSaveHelloListener() {
            @Override
            public void onError(Exception e) {
                reply[0] = e;
            }

            @Override
            public void onSaveSuccess(com.mt.qualanex.common.response.BaseResponse response) {
                reply[0] = response;
            }
        });
        waitFor("greeting saved", () -> reply[0] != null);
    }
}
