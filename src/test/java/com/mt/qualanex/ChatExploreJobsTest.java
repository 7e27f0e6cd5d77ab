/*
 * Drives the app under Robolectric the way a user would for the explore and chat features: each
 * test logs in through the real screens with logInToMain, then moves from screen to screen with
 * next, clicks, and waits on the main looper. It checks visible texts, started intents and the
 * chat manager's conversations. Chat tests enter through chatFromMessageTab, which first delivers
 * an incoming message with receive so that the message tab has a conversation to open.
 * Conversations are found by the lowercase MD5 hex of the peer's uid, the same key that receive
 * sets as the sender. Tests that change server data or system properties undo the change in
 * finally blocks.
 */
package com.mt.qualanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.api.HxApi;
import com.mt.qualanex.config.Constants;
import com.mt.qualanex.hx.activity.ChatActivity;
import com.mt.qualanex.hx.activity.HxServiceChatActivity;
import com.mt.qualanex.hx.activity.ShowNormalFileActivity;
import com.mt.qualanex.module.MainActivity;
import com.mt.qualanex.module.explore.adapter.PrefecturePagerAdapter;
import com.mt.qualanex.module.explore.view.PrefectureActivity;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.view.impl.MainExploreFragment;
import com.mt.qualanex.module.main.view.impl.MainMsgFragment;
import com.mt.qualanex.module.mine.MYPhotoPreviewActivity;
import com.mt.qualanex.module.mine.view.impl.H5Activity;
import com.mt.qualanex.module.mine.view.impl.SettingActivity;
import com.mt.qualanex.utils.SystemUtil;
import com.mt.qualanex.widget.DropDownRefreshView;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.qualanex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 63–67: prefectures, same-province people, one-to-one chat, customer-service chat, a file received in chat. */
public class ChatExploreJobsTest extends AppTestSupport {

    /**
     * Same value as the base class's SEED_PASSWORD; every login here relies on the seed users
     * having this password.
     */
    private static final String PWD = "seed123456";

    /** A message from uid as that user's chat screen sends it (with its uid and name). */
    private static void receive(String uid, String name, EMMessage message) {
        // Sender id is the lowercase MD5 hex of the uid; the tests later call getConversation with
        // the same expression, so the two must stay identical or a different, empty conversation
        // is returned.
        message.setFrom(SystemUtil.md5Hex(uid).toLowerCase());
        message.setAttribute(Constants.ATTR_UID, uid);
        message.setAttribute(Constants.ATTR_NAME, name);
        // The message is handed to the chat manager as if it came from the network; screens only
        // show it after the main looper runs, which the following click does.
        EMChatManager.getInstance().receiveMessage(message);
    }

    private static EMMessage textMessage(String text) {
        // A received message with no sender yet; receive, or the caller as in job66, sets the
        // sender before delivery.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        return message;
    }

    /** Logs in, opens the message tab and the (gated) chat of its first conversation. */
    private static ChatActivity chatFromMessageTab(String phone, String peerUid, String peerName, EMMessage first) throws Exception {
        MainActivity main = logInToMain(phone, PWD);
        receive(peerUid, peerName, first);
        click(main, R.id.fl_tab_msg);
        MainMsgFragment msg = (MainMsgFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MSG);
        ListView lv = (ListView) msg.getView().findViewById(R.id.lv_conversation);
        // Takes the first laid-out row, which exists only because the message was received before
        // the tab opened.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        // Opening a chat is gated by an asynchronous permission check, so the test waits until an
        // activity start is recorded before calling next.
        waitFor("chat permission", () -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, ChatActivity.class);
    }

    private static PrefectureActivity openPrefecture(MainActivity main, int index) throws Exception {
        click(main, R.id.tab_explore);
        MainExploreFragment explore = (MainExploreFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_EXPLORE);
        ListView lv = ((DropDownRefreshView) explore.getView().findViewById(R.id.contentView)).getListView();
        // The list's last adapter item is not a prefecture (job63 leaves it out of the titles), so
        // for index 2 the wait needs a count above 3, that is, four items.
        waitFor("prefectures", () -> lv.getAdapter().getCount() > index + 1);
        // A null view is enough here: the position and the id both use the index.
        lv.performItemClick(null, index, index);
        return next(main, PrefectureActivity.class);
    }

    private static String messagesOf(ChatActivity chat) {
        return visibleTexts(chat.findViewById(R.id.lv_messages));
    }

    private static View lastRow(ChatActivity chat) {
        ListView lv = (ListView) chat.findViewById(R.id.lv_messages);
        // Last child currently laid out, taken as the newest message row; this assumes the list
        // shows its end.
        return lv.getChildAt(lv.getChildCount() - 1);
    }

    private static void sendText(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_content)).setText(text);
        click(chat, R.id.tv_send);
    }

    @Test
    public void job63_browsePrefectures() throws Exception {
        MainActivity main = logInToMain("13900000012", PWD);
        PrefectureActivity pref = openPrefecture(main, 2);
        // Position 2 opens the prefecture whose pid extra is "3" under the seeded list order.
        assertEquals("3", pref.getIntent().getStringExtra("extra_key_pid"));
        MainExploreFragment explore = (MainExploreFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_EXPLORE);
        ListView lv = ((DropDownRefreshView) explore.getView().findViewById(R.id.contentView)).getListView();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount() - 1; i++) {
            titles.append(visibleTexts(lv.getAdapter().getView(i, null, lv))).append(' ');
        }
        // Each item's visibleTexts is already trimmed and ends with " |", and the loop adds a
        // space after each, so four titles give "A | B | C | D |" after the final trim.
        assertEquals("北京专区 | 上海专区 | 广东专区 | 实名认证专区 |", titles.toString().trim());
    }

    @Test
    public void job64_swipeSameProvincePeopleAndChat() throws Exception {
        // Location comes from system properties; they are cleared in finally once the prefecture
        // is open, so later tests do not inherit this position.
        System.setProperty("location.latitude", "23.13");
        System.setProperty("location.longitude", "113.26");
        MainActivity main = logInToMain("13900000012", PWD);
        PrefectureActivity pref;
        try {
            pref = openPrefecture(main, 2);
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
        }
        ViewPager pager = (ViewPager) pref.findViewById(R.id.fancyCoverFlow);
        PrefecturePagerAdapter cards = (PrefecturePagerAdapter) pager.getAdapter();
        // At least two cards are needed because the test moves to the second one.
        waitFor("people of Guangdong", () -> cards.getReallyCount() >= 2);
        for (int i = 0; i < cards.getReallyCount(); i++) {
            assertTrue(cards.getData(i).getBaseUserInfo().getAbode().startsWith("广东"));
        }
        pager.setCurrentItem(1);
        idle();
        UserInfo second = cards.getData(1);
        // The header must begin with the second card's name plus a space, which shows it follows
        // the pager's current page.
        assertTrue(text(pref, R.id.tv_name_age).startsWith(second.getBaseUserInfo().getName() + " "));

        click(pref, R.id.iv_hi);
        // Saying hi passes through the same chat permission check as the message tab.
        waitFor("chat permission", () -> shadowOf(pref).peekNextStartedActivity() != null);
        ChatActivity chat = next(pref, ChatActivity.class);
        assertEquals(second.getBaseUserInfo().getName(), text(chat, R.id.tv_title));
    }

    @Test
    public void unpaidUserSayingHiMeetsThePaymentTip() throws Exception {
        MainActivity main = logInToMain("13900000015", PWD);
        PrefectureActivity pref = openPrefecture(main, 0);
        // iv_hi only turns visible once the cards have loaded, so its visibility marks the end of
        // loading.
        waitFor("people of Beijing", () -> pref.findViewById(R.id.iv_hi).getVisibility() == View.VISIBLE);
        click(pref, R.id.iv_hi);
        DialogFragment[] tip = new DialogFragment[1];
        // The tip lives in the child fragment manager of the screen's first fragment, not the
        // activity's; the assignment inside the lambda keeps the found dialog for the checks
        // below.
        waitFor("payment tip", () -> (tip[0] = (DialogFragment) pref.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("PaymentTipDialog")) != null);
        assertTrue(visibleTexts(tip[0].getDialog().getWindow().getDecorView()).contains("开通会员即可和TA畅聊"));
        // No activity was started: the unpaid user gets the tip instead of the chat.
        assertNull(shadowOf(pref).getNextStartedActivity());
    }

    @Test
    public void job65_chatWithTextVoiceAndPicture() throws Exception {
        ChatActivity chat = chatFromMessageTab("13900000003", "100013", "王浩然", textMessage("你好，我是浩然"));
        assertEquals("王浩然", text(chat, R.id.tv_title));
        assertTrue(messagesOf(chat).contains("你好，我是浩然"));
        EMConversation conversation = EMChatManager.getInstance().getConversation(SystemUtil.md5Hex("100013").toLowerCase());
        // Opening the chat marks the received message as read.
        assertEquals(0, conversation.getUnreadMsgCount());

        sendText(chat, "很高兴认识你");
        assertEquals("很高兴认识你 |", visibleTexts(lastRow(chat)));
        assertTrue(conversation.getLastMessage().isDelivered);

        // Voice recording needs mounted external storage, which Robolectric does not report by
        // default.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(chat, R.id.tv_voice_toggle);
        View talk = chat.findViewById(R.id.tv_press_to_speak);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Holding for 2100 ms of looper time gives a two-second voice message; the row below shows
        // it as 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertEquals("[语音] 2\" |", visibleTexts(lastRow(chat)));
        assertEquals(EMMessage.Type.VOICE, conversation.getLastMessage().getType());

        click(chat, R.id.tv_pic);
        // The album is started for a result; passing this same intent to receiveResult lets the
        // result match that request.
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectorActivity.class.getName(), album.getComponent().getClassName());
        // Placed in the screen's cache dir so the test writes to a directory the app owns.
        File picture = new File(chat.getCacheDir(), "sea.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        PhotoModel photo = new PhotoModel();
        photo.setOriginalPath(picture.getAbsolutePath());
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(photo);
        // The chat screen reads the picked pictures from the "photos" extra as a list of
        // PhotoModel.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        idle();
        assertEquals(EMMessage.Type.IMAGE, conversation.getLastMessage().getType());
        lastRow(chat).findViewById(R.id.iv_image).performClick();
        idle();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(MYPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Position 0 because the sent picture is the conversation's only image.
        assertEquals(0, preview.getIntExtra("position", -1));
    }

    @Test
    public void failedMessageIsSentAgainFromItsMark() throws Exception {
        ChatActivity chat = chatFromMessageTab("13900000003", "100015", "杨子墨", textMessage("周末有空吗"));
        // Logged out of the chat service, the next send fails and its row shows the fail mark.
        EMChatManager.getInstance().logout();
        sendText(chat, "有空");
        View failMark = lastRow(chat).findViewById(R.id.iv_fail);
        assertEquals(View.VISIBLE, failMark.getVisibility());

        // Logging back in with the app's own chat username makes the resend possible.
        HxApi.login(MYApplication.getInstance().getHxUsername(), "token");
        idle();
        // Clicking the mark resends the same message, so the conversation's last message turns
        // SUCCESS and the mark hides.
        failMark.performClick();
        idle();
        EMMessage last = EMChatManager.getInstance().getConversation(SystemUtil.md5Hex("100015").toLowerCase()).getLastMessage();
        assertEquals(EMMessage.Status.SUCCESS, last.status);
        assertTrue(last.isDelivered);
        assertEquals(View.GONE, lastRow(chat).findViewById(R.id.iv_fail).getVisibility());
    }

    /** The server refuses the chat (the other side blocked me): its reason shows and nothing is sent. */
    @Test
    public void refusedChatShowsTheReasonAndSendsNothing() throws Exception {
        ChatActivity chat = chatFromMessageTab("13900000003", "100011", "张伟", textMessage("在吗"));
        // The peer blocks the logged-in user through its own login on the server; finally undoes
        // the block so the shared server's data stays as it was.
        postAs("13900000011", "user/add_blacklist", "to_uid", "100003");
        ChatActivity restored;
        try {
            // the screen as the system restores it later
            restored = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().get();
            waitFor("auth check", () -> restored.getSupportFragmentManager().findFragmentByTag("MessageDialog") != null);
        } finally {
            postAs("13900000011", "user/undo_blacklist", "to_uid", "100003");
        }
        sendText(restored, "你好");
        DialogFragment dialog = (DialogFragment) restored.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        assertTrue(visibleTexts(dialog.getDialog().getWindow().getDecorView()).contains("对方已将你拉黑"));
        // The last message is still the received one, which shows the refused send added nothing.
        assertEquals("在吗", ((TextMessageBody) EMChatManager.getInstance()
                .getConversation(SystemUtil.md5Hex("100011").toLowerCase()).getLastMessage().getBody()).getMessage());
    }

    @Test
    public void job66_customerServiceChat() throws Exception {
        MainActivity main = logInToMain("13900000004", PWD);
        click(main, R.id.tab_mine);
        // The mine tab is ready only when its view shows the logged-in user's name, which arrives
        // by a request.
        waitFor("mine tab", () -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE) != null
                && visibleTexts(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE).getView()).contains("赵婉清"));
        click(main, R.id.iv_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.rl_help_and_feedback);
        H5Activity help = next(setting, H5Activity.class);
        // The right-hand title text is the entry to online customer service.
        assertEquals("在线客服", text(help, R.id.tv_right));
        click(help, R.id.tv_right);
        waitFor("service account", () -> shadowOf(help).peekNextStartedActivity() != null);
        HxServiceChatActivity service = next(help, HxServiceChatActivity.class);
        assertEquals("客服", text(service, R.id.tv_title));

        ((EditText) service.findViewById(R.id.et_content)).setText("会员怎么开通？");
        click(service, R.id.tv_send);
        EMMessage reply = textMessage("您好，在“我的”页点会员即可开通");
        // Sent from the service account's chat username so it lands in the same conversation as
        // the service screen.
        reply.setFrom(Constants.MU_SERVICE_HXUSERNAME);
        EMChatManager.getInstance().receiveMessage(reply);
        idle();
        assertTrue(visibleTexts(service.findViewById(R.id.lv_messages))
                .endsWith("会员怎么开通？ | 您好，在“我的”页点会员即可开通 |"));
        // Finishing the service chat returns to the main screen, whose message tab should now list
        // the service conversation first.
        service.finish();

        click(main, R.id.fl_tab_msg);
        MainMsgFragment msg = (MainMsgFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MSG);
        ListView lv = (ListView) msg.getView().findViewById(R.id.lv_conversation);
        assertTrue(visibleTexts(lv.getChildAt(0)).contains("客服"));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        // A service conversation opens the service screen directly, with no permission wait.
        assertEquals(HxServiceChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static ShowNormalFileActivity openReceivedFile(String peerUid, String peerName, String remotePath) throws Exception {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.FILE);
        // Download target in the app's files dir; the failure test checks that nothing is left
        // here.
        File local = new File(MYApplication.getInstance().getFilesDir(), "chat/plan.pdf");
        NormalFileMessageBody body = new NormalFileMessageBody(local);
        // Remote URL on the shared server: job67 gives a path the server serves, the failure test
        // one that fails to fetch.
        body.setRemoteUrl(server.baseUrl() + remotePath);
        message.addBody(body);
        ChatActivity chat = chatFromMessageTab("13900000012", peerUid, peerName, message);
        View row = lastRow(chat);
        assertTrue(visibleTexts(row).endsWith("[文件] plan.pdf |"));
        // Clicking the file row's text opens the file screen, which starts the download.
        row.findViewById(R.id.tv_text).performClick();
        return next(chat, ShowNormalFileActivity.class);
    }

    @Test
    public void job67_openAFileReceivedInChat() throws Exception {
        ShowNormalFileActivity show = openReceivedFile("100002", "陈思彤", "img/plan.png");
        // The file screen finishes itself when the download ends, either way, so isFinishing marks
        // completion.
        waitFor("download", show::isFinishing);
        Intent view = shadowOf(show).getNextStartedActivity();
        // On success it hands the local file to a viewer through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        File file = new File(view.getData().getPath());
        assertEquals("plan.pdf", file.getName());
        assertTrue(file.length() > 0);
    }

    @Test
    public void fileThatCannotBeFetchedShowsTheFailure() throws Exception {
        ShowNormalFileActivity show = openReceivedFile("100006", "孙梦洁", "files/gone/plan.pdf");
        waitFor("download", show::isFinishing);
        // A failure shows a toast starting with the download-failure text and starts no viewer.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载文件失败："));
        assertNull(shadowOf(show).getNextStartedActivity());
        // The failed download leaves no local file behind.
        assertFalse(new File(MYApplication.getInstance().getFilesDir(), "chat/plan.pdf").exists());
    }
}
