/*
 * Drives the message tab of the main screen under Robolectric. Incoming chat messages are injected
 * straight into EMChatManager, while likes, visits, greetings and video calls are first posted to
 * the server as other seed users. A seed user then logs in and the test checks the badges, lists
 * and screens that result. The static helpers open the tab, tap rows by user name in the
 * pull-to-refresh lists and read which profile a tap started. Server-side effects are confirmed
 * through the app's own Api singletons, waiting for their success callbacks.
 */
package com.mt.qualanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mt.qualanex.common.dialog.PaymentTipDialog;
import com.mt.qualanex.config.Constants;
import com.mt.qualanex.hx.activity.ChatActivity;
import com.mt.qualanex.module.MainActivity;
import com.mt.qualanex.module.hunt.view.TaProfileActivity;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.view.impl.MainMsgFragment;
import com.mt.qualanex.module.msg.HeartBeatActivity;
import com.mt.qualanex.module.msg.api.HeartBeatApi;
import com.mt.qualanex.module.msg.api.SetupHelloApi;
import com.mt.qualanex.module.msg.bean.Hello;
import com.mt.qualanex.module.msg.dao.ContactDao;
import com.mt.qualanex.module.msg.response.HeartBeatResponse;
import com.mt.qualanex.module.msg.response.SetupHelloResponse;
import com.mt.qualanex.module.msg.view.EditHelloActivity;
import com.mt.qualanex.module.msg.view.RecentVisitActivity;
import com.mt.qualanex.module.msg.view.SetupHelloActivity;
import com.mt.qualanex.utils.SystemUtil;
import com.qualanex.R;

import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 51–55: the message tab, heart-beats, visitors, greetings, video-call history. */
public class MessageJobsTest extends AppTestSupport {

    /**
     * The password shared by the seed users these tests log in as.
     */
    static final String PWD = "seed123456";

    /** A text message from uid as that user's chat screen sends it (with its uid and name). */
    static void receiveText(String uid, String name, String text) {
        // Created as a received message, so the chat manager handles it like one delivered to this
        // device.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        // The sender's chat account is the lowercase MD5 hex of the uid, the same form the
        // matchmaker contact is looked up by in job 51; the uid and name attributes carry what the
        // conversation row shows.
        message.setFrom(SystemUtil.md5Hex(uid).toLowerCase());
        message.setAttribute(Constants.ATTR_UID, uid);
        message.setAttribute(Constants.ATTR_NAME, name);
        EMChatManager.getInstance().receiveMessage(message);
    }

    static MainMsgFragment openMsgTab(MainActivity main) {
        click(main, R.id.fl_tab_msg);
        // The fragment is found by its tag after the click; the cast yields null if the click did
        // not add it under TAB_MSG.
        return (MainMsgFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MSG);
    }

    static void clickIn(Fragment f, int id) {
        // performClick runs the listener at once; idle is called so work the click posted, such as
        // a started screen or dialog, runs before the caller looks.
        f.getView().findViewById(id).performClick();
        idle();
    }

    /** Taps the row of the named user in the (visible) pull-to-refresh list of a screen. */
    private static void tapRow(View screen, String name) {
        ListView lv = ((PullToRefreshListView) screen.findViewById(R.id.rlv)).getRefreshableView();
        // Searches the adapter rather than the visible children, so a row scrolled off screen is
        // still found; items that are not UserInfo are skipped, and the index is passed as both
        // position and id.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof UserInfo && name.equals(((UserInfo) item).getBaseUserInfo().getName())) {
                lv.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // The message names the user, so a missing row shows which one was expected.
        throw new AssertionError("no row of " + name);
    }

    /** The texts of the shown list row of the named user. */
    private static String rowTexts(View screen, String name) {
        ListView lv = ((PullToRefreshListView) screen.findViewById(R.id.rlv)).getRefreshableView();
        // Unlike tapRow this walks only the child views, so the row must be on screen; the first
        // child whose texts contain the name wins, even if the name is only mentioned there.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (visibleTexts(lv.getChildAt(i)).contains(name)) {
                return visibleTexts(lv.getChildAt(i));
            }
        }
        throw new AssertionError("no row of " + name);
    }

    /** A like or visit of today shows its time of day alone, not a date. */
    private static void assertLikedOrVisitedToday(String row) {
        // Matches two-digit hours and minutes followed by " |" at the start of the text or right
        // after a " | " separator: "... | 14:05 | ..." passes, while a row showing only a date
        // such as "03-14 | " does not.
        assertTrue(row, Pattern.compile("(^|\\| )\\d{2}:\\d{2} \\|").matcher(row).find());
    }

    private static String uidOfProfileStarted(Activity from) {
        // getNextStartedActivity consumes the intent, so each started profile can be read only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TaProfileActivity.class.getName(), intent.getComponent().getClassName());
        // The profile gets the whole UserInfo as a Serializable extra under "extra_ta"; only its
        // uid is compared.
        return ((UserInfo) intent.getSerializableExtra("extra_ta")).getBaseUserInfo().getUid();
    }

    @Test
    public void job51_messageTabShowsConversationsBadgesAndMatchmaker() throws Exception {
        // Posting the unlike first means the like is sent anew instead of relying on a like the
        // seed may already hold.
        postAs("13900000015", "user/unlike", "to_uid", "100005");
        postAs("13900000015", "user/like", "to_uid", "100005");
        MainActivity main = logInToMain("13900000005", PWD);
        receiveText("100015", "杨子墨", "你好呀");
        // 100000 is the matchmaker; its message shows in the matchmaker entry above the list, not
        // in the conversation list, which is why the list holds 1 row while the tab badge says 2.
        receiveText("100000", "小红娘", "欢迎来到这里");
        MainMsgFragment msg = openMsgTab(main);
        waitFor("like dot", () -> msg.getView().findViewById(R.id.heart_red_dot).getVisibility() == View.VISIBLE);
        // The contact is stored under the MD5 form of the uid, as receiveText sends it.
        waitFor("matchmaker contact", () -> ContactDao.getInstance().findByHxUid(SystemUtil.md5Hex("100000").toLowerCase()) != null);
        assertEquals(View.GONE, msg.getView().findViewById(R.id.recent_visit_red_dot).getVisibility());
        ListView lv = (ListView) msg.getView().findViewById(R.id.lv_conversation);
        assertEquals(1, lv.getAdapter().getCount());
        // The row's time of day is stripped before comparing, leaving the unread count, the
        // sender's name and the message.
        assertEquals("1 | 杨子墨 | 你好呀 |", visibleTexts(lv.getChildAt(0)).replaceAll(" \\| \\d\\d:\\d\\d", ""));
        assertEquals("欢迎来到这里", text(main, R.id.tv_last_msg));
        assertEquals("1", ((TextView) msg.getView().findViewById(R.id.unread_msg_number)).getText().toString());
        // The tab badge counts the unread messages of both the conversation and the matchmaker: 1
        // + 1 = 2.
        assertEquals("2", text(main, R.id.tv_msg_unread));

        clickIn(msg, R.id.rl_xiao_hong_niang);
        ChatActivity chat = next(main, ChatActivity.class);
        assertEquals("小红娘", text(chat, R.id.tv_title));
    }

    @Test
    public void unpaidUserTappingAConversationMeetsThePaymentTip() throws Exception {
        MainActivity main = logInToMain("13900000001", PWD);
        receiveText("100016", "周俊杰", "在吗");
        MainMsgFragment msg = openMsgTab(main);
        ListView lv = (ListView) msg.getView().findViewById(R.id.lv_conversation);
        // The click passes the first child view with position 0 and id 0.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        waitFor("payment tip", () -> msg.getChildFragmentManager().findFragmentByTag("PaymentTipDialog") != null);
        PaymentTipDialog tip = (PaymentTipDialog) msg.getChildFragmentManager().findFragmentByTag("PaymentTipDialog");
        assertTrue(visibleTexts(tip.getDialog().getWindow().getDecorView()).contains("开通会员即可和TA畅聊"));
        // No screen was started: an unpaid user only gets the tip.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void job52_heartBeatListsAndUnlike() throws Exception {
        // 100014 likes this user, which fills the list of who likes them; this user likes 100004,
        // which fills the own-likes list the unlike step later empties of that uid.
        postAs("13900000014", "user/like", "to_uid", "100012");
        postAs("13900000012", "user/like", "to_uid", "100004");
        MainActivity main = logInToMain("13900000012", PWD);
        clickIn(openMsgTab(main), R.id.rl_heart_beat);
        HeartBeatActivity hb = next(main, HeartBeatActivity.class);
        // The list fills asynchronously, so the test waits for the liker's name before reading the
        // row.
        waitFor("who likes me", () -> visibleTexts(hb.findViewById(R.id.fl_container)).contains("陈宇航"));
        assertLikedOrVisitedToday(rowTexts(hb.findViewById(R.id.fl_container), "陈宇航"));
        tapRow(hb.findViewById(R.id.fl_container), "陈宇航");
        assertEquals("100014", uidOfProfileStarted(hb));

        click(hb, R.id.rb_my_heart_beat_record);
        // Index 1 is the own-likes fragment once its radio button is chosen; this relies on the
        // order the fragment manager keeps.
        Fragment mine = hb.getSupportFragmentManager().getFragments().get(1);
        waitFor("whom I like", () -> visibleTexts(mine.getView()).contains("赵婉清"));
        ListView lv = ((PullToRefreshListView) mine.getView().findViewById(R.id.rlv)).getRefreshableView();
        int before = lv.getAdapter().getCount();
        View row = null;
        // The loop keeps the last child that mentions the name.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (visibleTexts(lv.getChildAt(i)).contains("赵婉清")) {
                row = lv.getChildAt(i);
            }
        }
        // Tapping the heart on the row unlikes the user; success shows as the adapter shrinking by
        // one.
        row.findViewById(R.id.iv_like).performClick();
        waitFor("row removed", () -> lv.getAdapter().getCount() == before - 1);
        AtomicReference<HeartBeatResponse> reply = new AtomicReference<>();
        // Errors are ignored, so only a successful reply ends the wait below.
        HeartBeatApi.getInstance().loadData(0, 1, 50, "0", new HeartBeatApi.OnLoadDataListener() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onLoadSucess(HeartBeatResponse response) {
                reply.set(response);
            }
        });
        waitFor("whom I like, from the server", () -> reply.get() != null);
        // The server's list must no longer hold the unliked uid 100004.
        for (UserInfo liked : reply.get().getUserInfos()) {
            assertFalse("100004".equals(liked.getBaseUserInfo().getUid()));
        }
    }

    @Test
    public void job53_recentVisitors() throws Exception {
        // Fetching 100003's info as 100013 records a visit, which drives the visit dot.
        postAs("13900000013", "user/ta_info", "to_uid", "100003");
        MainActivity main = logInToMain("13900000003", PWD);
        MainMsgFragment msg = openMsgTab(main);
        waitFor("visit dot", () -> msg.getView().findViewById(R.id.recent_visit_red_dot).getVisibility() == View.VISIBLE);
        clickIn(msg, R.id.rl_recent_visit);
        // The dot hides as soon as the entry is tapped, before the visitors screen is checked.
        assertEquals(View.GONE, msg.getView().findViewById(R.id.recent_visit_red_dot).getVisibility());
        RecentVisitActivity rv = next(main, RecentVisitActivity.class);
        waitFor("visitors", () -> visibleTexts(rv.findViewById(R.id.rlv)).contains("王浩然"));
        // Besides the name, the list shows the visit label.
        assertTrue(visibleTexts(rv.findViewById(R.id.rlv)).contains("看过你"));
        assertLikedOrVisitedToday(rowTexts(rv.getWindow().getDecorView(), "王浩然"));
        tapRow(rv.getWindow().getDecorView(), "王浩然");
        assertEquals("100013", uidOfProfileStarted(rv));
    }

    /** Rows of who likes me and who visited me are locked for a user without membership. */
    @Test
    public void lockedLikeAndVisitRowsNeedMembership() throws Exception {
        // 100011 both likes and visits 100002, so the same visitor appears in both lists this
        // unpaid user opens.
        postAs("13900000011", "user/like", "to_uid", "100002");
        postAs("13900000011", "user/ta_info", "to_uid", "100002");
        MainActivity main = logInToMain("13900000002", PWD);
        MainMsgFragment msg = openMsgTab(main);
        clickIn(msg, R.id.rl_heart_beat);
        HeartBeatActivity hb = next(main, HeartBeatActivity.class);
        Fragment likedMe = hb.getSupportFragmentManager().getFragments().get(0);
        waitFor("who likes me", () -> visibleTexts(likedMe.getView()).contains("张伟"));
        // A locked row opens the payment tip in the list fragment's child manager instead of
        // starting the profile.
        tapRow(likedMe.getView(), "张伟");
        waitFor("payment tip", () -> likedMe.getChildFragmentManager().findFragmentByTag("PaymentTipDialog") != null);
        assertNull(shadowOf(hb).getNextStartedActivity());

        // The message fragment opened earlier is still used; its visits entry is clicked without
        // leaving the heart-beat screen first.
        clickIn(msg, R.id.rl_recent_visit);
        RecentVisitActivity rv = next(main, RecentVisitActivity.class);
        Fragment visits = rv.getSupportFragmentManager().getFragments().get(0);
        waitFor("visitors", () -> visibleTexts(visits.getView()).contains("张伟"));
        tapRow(visits.getView(), "张伟");
        waitFor("payment tip", () -> visits.getChildFragmentManager().findFragmentByTag("PaymentTipDialog") != null);
        PaymentTipDialog tip = (PaymentTipDialog) visits.getChildFragmentManager().findFragmentByTag("PaymentTipDialog");
        // This tip carries the visitors text rather than the chat one.
        assertTrue(visibleTexts(tip.getDialog().getWindow().getDecorView()).contains("开通会员即可查看谁看过你"));
        assertNull(shadowOf(rv).getNextStartedActivity());
    }

    @Test
    public void job54_setUpAGreetingFromTheChatMenu() throws Exception {
        MainActivity main = logInToMain("13900000006", PWD);
        clickIn(openMsgTab(main), R.id.rl_xiao_hong_niang);
        ChatActivity chat = next(main, ChatActivity.class);
        // The title's right button opens a single-choice menu whose item 1 leads to the greeting
        // setup.
        click(chat, R.id.tv_right);
        DialogFragment menu = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("SingleSeleteDialogFragment");
        ListView items = (ListView) menu.getDialog().findViewById(R.id.lv_start);
        items.performItemClick(null, 1, 1);
        idle();
        SetupHelloActivity setup = next(chat, SetupHelloActivity.class);
        // The three greetings come from the server, so the test waits for that count before
        // touching the form.
        waitFor("greetings", () -> ((ListView) setup.findViewById(R.id.lv)).getAdapter().getCount() == 3);

        ((CheckBox) setup.findViewById(R.id.cb_hello)).setChecked(true);
        click(setup, R.id.tv_content);
        EditHelloActivity edit = next(setup, EditHelloActivity.class);
        // Saving with no text is refused with a toast, checked before any text is entered.
        click(edit, R.id.tv_right);
        assertEquals("请填写招呼语！", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_hello)).setText("周末一起去爬山吗");
        click(edit, R.id.tv_right);
        // Robolectric does not pass a finished screen's result back by itself, so the edit
        // screen's result code and intent are handed to the setup screen against the intent it
        // started.
        shadowOf(setup).receiveResult(shadowOf(setup).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("周末一起去爬山吗", text(setup, R.id.tv_content));

        click(setup, R.id.tv_right);
        // The setup screen finishes only after the save succeeds, so finishing is the signal to
        // check the toast and the saved preference.
        waitFor("saved", setup::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("周末一起去爬山吗", setup.readPreference(Constants.PREF_KEY_CHAT_HELLO));

        AtomicReference<SetupHelloResponse> reply = new AtomicReference<>();
        // Reading the greetings back through the app's Api confirms the server kept the switch and
        // the custom text.
        SetupHelloApi.getInstance().loadData(new SetupHelloApi.OnLoadDataListener() {
            @Override
            public void onLoadSuccess(SetupHelloResponse response) {
                reply.set(response);
            }

            @Override
            public void onError(Exception e) {
            }
        });
        waitFor("greetings reply", () -> reply.get() != null);
        assertEquals(1, reply.get().getHello().getHelloSwitch());
        // The custom text comes first in the list and is the selected one.
        Hello custom = reply.get().getHello().getGreetings().get(0);
        assertEquals("周末一起去爬山吗", custom.getContent());
        assertEquals(1, custom.getSelect());
    }

    /** A greeting switched on with a preset (no own text yet) shows as on when the screen opens again. */
    @Test
    public void greetingScreenShowsTheSavedSwitchWithoutOwnText() throws Exception {
        // Turns greetings on with preset id 2 and empty own text straight on the server, before
        // the app ever shows the screen.
        postAs("13900000013", "user/edit_greetings", "id", "2", "switch", "1", "content", "");
        MainActivity main = logInToMain("13900000013", PWD);
        clickIn(openMsgTab(main), R.id.rl_xiao_hong_niang);
        ChatActivity chat = next(main, ChatActivity.class);
        click(chat, R.id.tv_right);
        DialogFragment menu = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("SingleSeleteDialogFragment");
        ((ListView) menu.getDialog().findViewById(R.id.lv_start)).performItemClick(null, 1, 1);
        idle();
        SetupHelloActivity setup = next(chat, SetupHelloActivity.class);
        waitFor("greetings", () -> ((ListView) setup.findViewById(R.id.lv)).getAdapter().getCount() == 3);
        // With no own text, the edit row shows its prompt, and the adapter's item 1 is the
        // selected one, matching the preset id 2 posted above.
        assertTrue(((CheckBox) setup.findViewById(R.id.cb_hello)).isChecked());
        assertEquals("请编辑", text(setup, R.id.tv_content_op));
        assertEquals(1, ((Hello) ((ListView) setup.findViewById(R.id.lv)).getAdapter().getItem(1)).getSelect());
    }

    @Test
    public void job55_videoCallHistory() throws Exception {
        // 100016 records a video call to 100005 with status 1, which the history shows as
        // unanswered.
        postAs("13900000016", "user_house/user_video", "to_uid", "100005", "status", "1");
        MainActivity main = logInToMain("13900000005", PWD);
        MainMsgFragment msg = openMsgTab(main);
        clickIn(msg, R.id.tv_tab_video);
        View history = msg.getView().findViewById(R.id.fl_video_container);
        waitFor("history", () -> visibleTexts(history).contains("周俊杰"));
        ListView lv = ((PullToRefreshListView) history.findViewById(R.id.lv)).getRefreshableView();
        View row = null;
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Keeps the last child whose texts start with the caller's name.
            row = visibleTexts(lv.getChildAt(i)).startsWith("周俊杰 | ") ? lv.getChildAt(i) : row;
        }
        assertTrue(visibleTexts(row).endsWith("未接听 |"));
        row.findViewById(R.id.rl_item).performClick();
        // The profile starts after the click's work runs, so the test peeks until an intent
        // appears before consuming it.
        waitFor("profile", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("100016", uidOfProfileStarted(main));
    }
}
