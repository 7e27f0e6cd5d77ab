/*
 * Drives the app's square, house, gift and video-call screens end to end under Robolectric: each
 * test logs in a seed account, taps real views, then checks both what the screens show and what
 * the server reports through postAs. The helpers build on each other: enterHouseOf and myOpenHouse
 * log in, open the square tab and follow the HouseChatActivity that gets started, while houseOf
 * and goldOf read the server's current state over separate requests. ownServer starts a fresh
 * server from seed before every test and stopOwnServer stops it after, so gold spent or houses
 * changed in one test never reach the next. The main field holds the logged-in MainActivity that
 * later square checks read, so a login helper must run before squareOf(main) is used.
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
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mt.qualanex.config.Constants;
import com.mt.qualanex.module.MainActivity;
import com.mt.qualanex.module.main.view.impl.MainSquareFragment;
import com.mt.qualanex.module.square.event.HouseStyleEvent;
import com.mt.qualanex.module.square.view.impl.HouseChatActivity;
import com.mt.qualanex.module.square.view.impl.HouseIntroActivity;
import com.mt.qualanex.module.square.view.impl.HouseSettingActivity;
import com.mt.qualanex.module.square.view.impl.HouseStyleActivity;
import com.mt.qualanex.module.square.view.impl.OpenHouseActivity;
import com.mt.qualanex.module.square.view.impl.RechargeActivity;
import com.mt.qualanex.utils.SystemUtil;
import com.qualanex.R;
import com.qualanex.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Jobs 56–62: the square, entering a house, my own house, house settings, in-house actions, gifts
 * and video calls in a house. Seed houses: 陈思彤 (100002, phone …02) and 张伟 (100011); 王雅琪
 * (100003, phone …03) has 100 gold and no house; 13900000001 has no gold.
 */
public class SquareJobsTest extends AppTestSupport {

    /**
     * Shared password of every seed account logged in here.
     */
    private static final String PWD = "seed123456";
    /**
     * Phone of the seed user with uid 100003, who visits other houses and opens a fresh house of
     * its own.
     */
    private static final String WANG = "13900000003";
    /**
     * Phone of the seed owner with uid 100002, whose house is open in the seed data.
     */
    private static final String CHEN = "13900000002";

    /**
     * These jobs spend gold and open, fill and delete the seed users' houses, so each test talks to
     * a server stand-in of its own.
     */
    private StubServer own;

    /**
     * JUnit runs this before every test method, so own is never shared between tests.
     */
    @Before
    public void ownServer() throws Exception {
        own = startOwnServerFromSeed();
    }

    /**
     * JUnit runs this after every test, failed ones included, so a failing test still releases its
     * server.
     */
    @After
    public void stopOwnServer() {
        own.stop();
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the square tab of the main screen and waits for its first page. */
    private static MainSquareFragment openSquare(MainActivity main) throws Exception {
        // The tab is clicked first; the fragment is only looked up afterwards.
        click(main, R.id.tab_square);
        MainSquareFragment square = squareOf(main);
        // The list counts as loaded once its pull-to-refresh state ends, so rows read after this
        // come from the first page.
        waitFor("square list", () -> !((PullToRefreshListView) square.getView().findViewById(R.id.contentView)).isRefreshing());
        return square;
    }

    /**
     * Finds the square fragment by the TAB_SQUARE tag; findFragmentByTag gives null when no
     * fragment has that tag, and the cast fails if the tag holds another fragment type.
     */
    private static MainSquareFragment squareOf(MainActivity main) {
        return (MainSquareFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SQUARE);
    }

    /** Taps a view of the square's row of the named user. */
    private static void tapRow(MainSquareFragment square, String name, int id) {
        // Only the list's attached child views are scanned, so a row scrolled out of view is not
        // found and ends in the AssertionError below.
        ListView list = ((PullToRefreshListView) square.getView().findViewById(R.id.contentView)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching the name plus the " |" that visibleTexts puts after each text keeps a short
            // name from matching a longer one, e.g. name "Li" does not match a row that starts
            // "Lin |".
            if (visibleTexts(list.getChildAt(i)).startsWith(name + " |")) {
                list.getChildAt(i).findViewById(id).performClick();
                // Lets the click's queued work run before the caller checks what it started.
                idle();
                return;
            }
        }
        throw new AssertionError("no square row of " + name);
    }

    /** Waits until the screen starts another one and starts that one as the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T waitNext(Activity from, Class<T> expected) throws Exception {
        // peekNextStartedActivity only looks at the intent and does not take it, so next can still
        // take that same intent afterwards.
        waitFor(from.getClass().getSimpleName() + " to start a screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    /** The main screen of the test's user, once logged in by one of the helpers below. */
    private MainActivity main;

    /** Logs in, opens the square and enters the house of the named user from its row. */
    private HouseChatActivity enterHouseOf(String phone, String owner) throws Exception {
        // Stored in the field so that later squareOf(main) checks see the same main screen.
        main = logInToMain(phone, PWD);
        // Taps the row's enter-house button, which starts HouseChatActivity when the user is not
        // already in another house.
        tapRow(openSquare(main), owner, R.id.tv_go_in_house);
        return waitNext(main, HouseChatActivity.class);
    }

    /** Logs in and enters the user's own (open) house from the square's house icon. */
    private HouseChatActivity myOpenHouse(String phone) throws Exception {
        main = logInToMain(phone, PWD);
        // For a user whose house is already open, the house icon leads straight to
        // HouseChatActivity; openOwnHouse covers a user who has no house yet.
        openSquare(main).getView().findViewById(R.id.iv_my_chat_house).performClick();
        return waitNext(main, HouseChatActivity.class);
    }

    /** The house of a user as the server has it now, seen by another user (null when closed). */
    private JSONObject houseOf(String ownerUid) throws Exception {
        // Asks as a separate account, so the answer does not depend on who is logged in to the
        // app.
        JSONObject r = postAs("13900000016", "user_house/get_house", "to_uid", ownerUid);
        // A non-zero err counts as no open house, so callers get null and can assert on it after a
        // delete or close.
        return r.getIntValue("err") == 0 ? r.getJSONObject("items") : null;
    }

    private int goldOf(String phone) throws Exception {
        // The balance is the amount field of the user object inside items.
        return postAs(phone, "user/member_service").getJSONObject("items").getJSONObject("user").getIntValue("amount");
    }

    private static int iconOf(View imageView) {
        // getCreatedFromResId gives the resource the drawable was made from, so icons are compared
        // by resource id and not by pixels.
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    private static String lastToast() {
        // Gives null when no toast has been shown; job58 uses that null to show that the unpaid
        // recharge produced no toast.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the screen's request to the payment screen (the newest screen started for a result). */
    private static Intent payRequest(Activity from) throws Exception {
        // The wait only ends when the newest for-result start is aimed at WXPayEntryActivity, so
        // an earlier for-result start to another screen keeps it waiting.
        waitFor("payment screen", () -> shadowOf(from).peekNextStartedActivityForResult() != null
                && WXPayEntryActivity.class.getName().equals(shadowOf(from).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        // Peeked, not taken, so pay can still take this same request.
        return shadowOf(from).peekNextStartedActivityForResult().intent;
    }

    /** Lets the payment screen answer the screen's pay request, as the system would return it. */
    private static void pay(Activity from) throws Exception {
        // Waiting first makes sure the request exists before it is taken off the queue below.
        payRequest(from);
        // This call removes the request from the queue, so each pay call needs a new request from
        // the screen.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // The payment screen is built from the exact intent the screen sent, and setup runs its
        // lifecycle so it has set its result by the time it is read.
        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, request.intent).setup().get();
        // Hands the payment screen's result code and data back to the requesting screen, which
        // receives them in onActivityResult.
        shadowOf(from).receiveResult(request.intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        // Lets the screen's handling of the result, such as the balance refresh, run before the
        // caller asserts.
        idle();
    }

    /** Chooses the first gold package of the recharge screen and asks to pay for it. */
    private static void buyFirstPackage(RechargeActivity recharge) throws Exception {
        GridView packages = (GridView) recharge.findViewById(R.id.gv_recharge);
        // The packages fill in after a server answer, so the grid may be empty at first.
        waitFor("gold packages", () -> packages.getCount() > 0);
        // Child 0 is the first package only while the grid is unscrolled, which holds on a freshly
        // opened screen.
        packages.getChildAt(0).findViewById(R.id.rl_title_and_price).performClick();
        idle();
        // The price dialog's right button confirms the purchase and leads to the payment request.
        dialogClick(recharge, "PricePaymentDialog", R.id.tv_right_btn);
    }

    // ------------------------------------------------------------------ 56 the square

    @Test
    public void job56_squareListsUsersWithHousesFirst() throws Exception {
        MainActivity main = logInToMain(WANG, PWD);
        MainSquareFragment square = openSquare(main);
        String texts = visibleTexts(square.getView());
        // The header texts come before any row, so the whole visible text must begin with them.
        assertTrue(texts, texts.startsWith("广场 | 我加入的房间 |"));
        // Users with a house come first, each row with its button to enter the house.
        assertTrue(texts, texts.matches(".*\\| 陈思彤 \\| \\d+岁 • 162CM • 处女座 \\| 一年内 \\| 上海-浦东 \\| 进入房间 \\| 张伟 \\|.*"));
        // With no joined house yet, the joined-house button in the header stays disabled.
        assertFalse(square.getView().findViewById(R.id.tv_right).isEnabled());
        // The user with uid 100003 has no house, so the icon is the create-house one; job58 and
        // job59 check that it switches to the house icon and back.
        assertEquals(View.VISIBLE, square.getView().findViewById(R.id.rl_my_chat_house).getVisibility());
        assertEquals(R.drawable.video_icon_cjvideo, iconOf(square.getView().findViewById(R.id.iv_my_chat_house)));
    }

    /** An owner back on the square sees a badge when a message arrives in the own house. */
    @Test
    public void job56_newMessageInMyHouseShowsBadge() throws Exception {
        // The seed owner with uid 100002 already has an open house, so the icon opens it directly.
        HouseChatActivity house = myOpenHouse(CHEN);
        String groupId = preference("my_house_group_id");
        // The group id saved on entry must match the chat group the server gives for the house.
        assertEquals(houseOf("100002").getJSONObject("house").getString("group_id"), groupId);
        // Going back returns to the square while the house stays open.
        house.onBackPressed();
        View badge = squareOf(main).getView().findViewById(R.id.unread_msg_number);
        // Before any message arrives, the badge stays hidden.
        assertEquals(View.GONE, badge.getVisibility());
        // A received group text message addressed to the house's chat group.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        // Chat user names are the lowercase MD5 hex of a uid; here the sender is uid 100003.
        message.setFrom(SystemUtil.md5Hex("100003").toLowerCase());
        message.setTo(groupId);
        message.addBody(new TextMessageBody("你好"));
        // The message goes through the chat manager as if it had been delivered, so the app's own
        // listeners react to it.
        EMChatManager.getInstance().receiveMessage(message);
        idle();
        // The badge appears without the house screen being open.
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    // ------------------------------------------------------------------ 57 someone's house

    @Test
    public void job57_enterSomeonesHouseAndChat() throws Exception {
        HouseChatActivity house = enterHouseOf(WANG, "陈思彤");
        assertEquals("陈思彤的房间", text(house, R.id.tv_title));
        assertEquals("退出房间", text(house, R.id.tv_right));
        // Entering a house stores the owner's uid as the joined house.
        assertEquals("100002", preference("my_join_house_user_uid"));
        // Once a house is joined, the square's joined-house button becomes enabled.
        assertTrue(squareOf(main).getView().findViewById(R.id.tv_right).isEnabled());
        // The server now lists uid 100003 among the house's members.
        assertTrue(houseOf("100002").getJSONArray("members").toJSONString().contains("\"uid\":\"100003\""));

        // Sending with an empty field is refused with a toast and sends nothing.
        click(house, R.id.tv_send);
        assertEquals("请输入内容", lastToast());
        ((TextView) house.findViewById(R.id.et_content)).setText("大家好");
        click(house, R.id.tv_send);
        // The only message row holds the sender label and the text; the trailing " |" is cut off
        // before comparing.
        assertEquals("我： | 大家好", visibleTexts(house.findViewById(R.id.lv_messages)).replaceAll(" \\|$", ""));
        // The message also reached the chat conversation of the house's group.
        EMConversation group = EMChatManager.getInstance().getConversation(houseOf("100002").getJSONObject("house").getString("group_id"));
        assertEquals("大家好", ((TextMessageBody) group.getLastMessage().getBody()).getMessage());
    }

    /** Entering a second house: the app warns that the first is left, then the server asks to confirm. */
    @Test
    public void job57_enteringAnotherHouseLeavesTheFirst() throws Exception {
        HouseChatActivity first = enterHouseOf(WANG, "陈思彤");
        // Going back to the square keeps the user a member of the first house.
        first.onBackPressed();
        tapRow(squareOf(main), "张伟", R.id.tv_go_in_house);
        // The app warns first that the earlier house will be left.
        assertEquals("进入该用户的房间，将默认您从前一个用户的房间内退出", ((TextView) dialogView(main, "TipDialog").findViewById(R.id.tv_tip)).getText().toString());
        dialogClick(main, "TipDialog", R.id.tv_right_btn);
        // The server's answer shows as a second dialog under the same TipDialog tag.
        waitFor("server's confirmation", () -> main.getSupportFragmentManager().findFragmentByTag("TipDialog") != null);
        assertEquals("进入该房间将退出你当前所在的房间，确定进入吗？", ((TextView) dialogView(main, "TipDialog").findViewById(R.id.tv_tip)).getText().toString());
        dialogClick(main, "TipDialog", R.id.tv_right_btn);
        HouseChatActivity second = waitNext(main, HouseChatActivity.class);
        assertEquals("张伟的房间", text(second, R.id.tv_title));
        assertEquals("100011", preference("my_join_house_user_uid"));
        // After the move, uid 100003 is gone from the first house and listed in the second.
        assertFalse(houseOf("100002").getJSONArray("members").toJSONString().contains("100003"));
        assertTrue(houseOf("100011").getJSONArray("members").toJSONString().contains("100003"));
    }

    /** The joined house has closed: "我加入的房间" tells so and forgets it. */
    @Test
    public void job57_joinedHouseClosedIsForgotten() throws Exception {
        // Joins the house and goes back to the square, so the joined uid stays saved.
        enterHouseOf(WANG, "陈思彤").onBackPressed();
        // The owner deletes the house on the server while the member is away.
        postAs(CHEN, "user_house/del_house");
        MainSquareFragment square = squareOf(main);
        // Tapping the joined-house button asks the server about the saved house.
        square.getView().findViewById(R.id.tv_right).performClick();
        // The closed notice is a dialog in the square fragment's own child fragment manager, not
        // in the activity's.
        waitFor("answer", () -> square.getChildFragmentManager().findFragmentByTag("MessageDialog") != null);
        assertEquals("该房间已关闭 |", visibleTexts(square.getChildFragmentManager().findFragmentByTag("MessageDialog").getView()));
        // The saved joined uid is cleared to an empty string.
        assertEquals("", preference("my_join_house_user_uid"));
        assertFalse(square.getView().findViewById(R.id.tv_right).isEnabled());
    }

    // ------------------------------------------------------------------ 58 my own house

    /** From the square's house icon through the introduction and the style choice to the open house. */
    private HouseChatActivity openOwnHouse(String phone) throws Exception {
        main = logInToMain(phone, PWD);
        openSquare(main).getView().findViewById(R.id.iv_my_chat_house).performClick();
        // With no house yet, the icon leads to the introduction screen instead of the house.
        HouseIntroActivity intro = next(main, HouseIntroActivity.class);
        click(intro, R.id.tv_open_house);
        // Getting past the introduction sets is_first_open_house to "0".
        assertEquals("0", preference("is_first_open_house"));
        OpenHouseActivity open = next(intro, OpenHouseActivity.class);
        // The styles come from the server; the wait ends when all three are in the grid.
        waitFor("house styles", () -> ((GridView) open.findViewById(R.id.gv_styles)).getCount() == 3);
        click(open, R.id.tv_open_house);
        // Opening the house starts HouseChatActivity from the style screen, not from the main
        // screen.
        return waitNext(open, HouseChatActivity.class);
    }

    @Test
    public void job58_openMyHouse() throws Exception {
        HouseChatActivity house = openOwnHouse(WANG);
        assertEquals("我的房间", text(house, R.id.tv_title));
        assertEquals("设置", text(house, R.id.tv_right));
        // A fresh house shows one day minus the time already passed, so the hour is 23 or 24, e.g.
        // "剩余时间 23h 59m".
        assertTrue(text(house, R.id.tv_left_time), text(house, R.id.tv_left_time).matches("剩余时间 2[34]h \\d+m"));
        JSONObject mine = houseOf("100003");
        assertNotNull(mine);
        // The group id saved on the device matches the server's group for the new house.
        assertEquals(mine.getJSONObject("house").getString("group_id"), preference("my_house_group_id"));
        assertEquals("1", preference("is_open_house"));
        // The square's icon switches to the house icon once a house is open.
        assertEquals(R.drawable.video_icon_fangjian, iconOf(squareOf(main).getView().findViewById(R.id.iv_my_chat_house)));
        // Opening cost 10 of the 100 seed gold, leaving 90.
        assertEquals(90, goldOf(WANG));
    }

    /** Too little gold to open a house: the recharge tip, and an unpaid recharge changes nothing. */
    @Test
    public void job58_openingWithoutGoldLeadsToUnpaidRecharge() throws Exception {
        // This seed account has no gold.
        main = logInToMain("13900000001", PWD);
        openSquare(main).getView().findViewById(R.id.iv_my_chat_house).performClick();
        HouseIntroActivity intro = next(main, HouseIntroActivity.class);
        click(intro, R.id.tv_open_house);
        OpenHouseActivity open = next(intro, OpenHouseActivity.class);
        waitFor("house styles", () -> ((GridView) open.findViewById(R.id.gv_styles)).getCount() == 3);
        click(open, R.id.tv_open_house);
        // A RechargeDialog appears in place of a new house.
        waitFor("gold check", () -> open.getSupportFragmentManager().findFragmentByTag("RechargeDialog") != null);
        assertEquals("金币不足，请先充值 | 取消 | 去充值 |", visibleTexts(dialogView(open, "RechargeDialog")));
        dialogClick(open, "RechargeDialog", R.id.tv_right_btn);
        RechargeActivity recharge = next(open, RechargeActivity.class);
        // No payment result is set here, unlike job61, so the payment ends without a paid order.
        buyFirstPackage(recharge);
        pay(recharge);
        // No toast means neither success nor failure was announced.
        assertNull(lastToast());
        assertEquals("0金币", text(recharge, R.id.tv_left_gold));
        assertEquals(0, goldOf("13900000001"));
        // The server has no open house for uid 100001.
        assertNull(houseOf("100001"));
    }

    // ------------------------------------------------------------------ 59 house settings

    /** Receives the style change that the style screen posts to the house screens. */
    public static class StyleEvents {
        /**
         * The most recent event received; it stays null until a style is saved.
         */
        public HouseStyleEvent last;

        /**
         * EventBus finds this method by its name and calls it on the main thread, so the class
         * must stay public and the method name must not change.
         */
        public void onEventMainThread(HouseStyleEvent event) {
            last = event;
        }
    }

    @Test
    public void job59_renewChangeStyleAndDeleteHouse() throws Exception {
        HouseChatActivity house = openOwnHouse(WANG);
        click(house, R.id.tv_right);
        HouseSettingActivity settings = next(house, HouseSettingActivity.class);
        // The time before renewal is saved to compare with after.
        String before = text(settings, R.id.tv_left_time);

        click(settings, R.id.tv_recharge);
        waitFor("renewal price", () -> settings.getSupportFragmentManager().findFragmentByTag("TipDialog") != null);
        // One day of renewal costs 10 gold.
        assertEquals("续费1天需要10金币，确定续费吗？", ((TextView) dialogView(settings, "TipDialog").findViewById(R.id.tv_tip)).getText().toString());
        dialogClick(settings, "TipDialog", R.id.tv_right_btn);
        waitFor("renewal", () -> "续费成功！".equals(lastToast()));
        // Reads the hour count before the first 'h', e.g. "23h 41m" gives 23, so the settings text
        // must begin with the hours.
        int hours = Integer.parseInt(before.substring(0, before.indexOf('h')));
        // A one-day renewal adds 24 hours, e.g. 23 becomes "47h ".
        assertTrue(text(settings, R.id.tv_left_time), text(settings, R.id.tv_left_time).startsWith((hours + 24) + "h "));
        // 100 seed gold minus 10 to open and 10 to renew leaves 80.
        assertEquals(80, goldOf(WANG));
        // The server's time_left is in seconds; 47 * 3600 is 169200, more than one fresh day.
        assertTrue(houseOf("100003").getJSONObject("house").getIntValue("time_left") > 47 * 3600);

        StyleEvents events = new StyleEvents();
        // Registered before the style change, so the event posted on save is caught.
        EventBus.getDefault().register(events);
        click(settings, R.id.tv_change);
        HouseStyleActivity style = next(settings, HouseStyleActivity.class);
        GridView styles = (GridView) style.findViewById(R.id.gv_photos);
        // The style screen shows four entries.
        waitFor("styles", () -> styles.getCount() == 4);
        // Save stays disabled until a style is chosen.
        assertFalse(style.findViewById(R.id.tv_right).isEnabled());
        // Picks the third entry; the view, the position and the id are all passed as 2.
        styles.performItemClick(styles.getChildAt(2), 2, 2);
        click(style, R.id.tv_right);
        waitFor("style saved", style::isFinishing);
        // The chosen style's image is served by this test's own server at img/style2.png.
        String style2 = own.baseUrl() + "img/style2.png";
        assertEquals(style2, events.last.getPhoto().getImg().getUrl());
        assertEquals(style2, houseOf("100003").getJSONObject("house").getJSONObject("style").getJSONObject("img").getString("url"));

        click(settings, R.id.tv_delete_house);
        // Deleting asks for confirmation first.
        assertEquals("您确定要删除房间么?", ((TextView) dialogView(settings, "TipDialog").findViewById(R.id.tv_tip)).getText().toString());
        dialogClick(settings, "TipDialog", R.id.tv_right_btn);
        waitFor("house deleted", settings::isFinishing);
        // Deleting the house also finishes the house screen behind the settings.
        assertTrue(house.isFinishing());
        assertEquals("0", preference("is_open_house"));
        assertEquals(R.drawable.video_icon_cjvideo, iconOf(squareOf(main).getView().findViewById(R.id.iv_my_chat_house)));
        // The house is gone from the server, so houseOf gives null.
        assertNull(houseOf("100003"));
    }

    /** A custom style: a picture from the album, uploaded to the image server and saved as the house's style. */
    @Test
    public void job59_uploadCustomStyle() throws Exception {
        // A real 64 by 48 PNG in the app's cache folder serves as the picked picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "my_style.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Uses the seed house of uid 100002, since this test does not open a new one.
        HouseChatActivity house = myOpenHouse(CHEN);
        click(house, R.id.tv_right);
        HouseSettingActivity settings = next(house, HouseSettingActivity.class);
        click(settings, R.id.tv_change);
        HouseStyleActivity style = next(settings, HouseStyleActivity.class);
        GridView styles = (GridView) style.findViewById(R.id.gv_photos);
        waitFor("styles", () -> styles.getCount() == 4);
        // The first entry opens a picker popup instead of choosing a style.
        styles.performItemClick(styles.getChildAt(0), 0, 0);
        // The popup's album entry starts a content picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        // Taking the request removes it, so the result below answers this exact request.
        ShadowActivity.IntentForResult album = shadowOf(style).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // Returns the file's URI as the picker would, with RESULT_OK.
        shadowOf(style).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Save becomes enabled once the upload has finished.
        waitFor("upload", () -> style.findViewById(R.id.tv_right).isEnabled());
        // The uploaded picture joins the four styles, making five.
        assertEquals(5, styles.getCount());
        StyleEvents events = new StyleEvents();
        EventBus.getDefault().register(events);
        click(style, R.id.tv_right);
        waitFor("style saved", style::isFinishing);
        String url = houseOf("100002").getJSONObject("house").getJSONObject("style").getJSONObject("img").getString("url");
        // Uploaded files are served under the files/ path of the own server.
        assertTrue(url, url.startsWith(own.baseUrl() + "files/"));
        assertEquals(url, events.last.getPhoto().getImg().getUrl());
    }

    /** Renewing from the house with too little gold: the recharge tip instead of a renewal. */
    @Test
    public void job59_renewWithoutGoldOffersRecharge() throws Exception {
        HouseChatActivity house = myOpenHouse(CHEN);
        // The time before the attempt, to show afterwards that it did not change.
        String before = text(house, R.id.tv_left_time);
        // Renewing from the house checks the gold first; the seed owner has too little.
        click(house, R.id.tv_renew);
        waitFor("gold check", () -> house.getSupportFragmentManager().findFragmentByTag("RechargeDialog") != null);
        assertEquals("金币不足，请先充值 | 取消 | 去充值 |", visibleTexts(dialogView(house, "RechargeDialog")));
        dialogClick(house, "RechargeDialog", R.id.tv_right_btn);
        // The recharge screen opens, but nothing is bought.
        next(house, RechargeActivity.class);
        assertEquals(before, text(house, R.id.tv_left_time));
        // 31 days is 2678400 seconds; the server's time stays below that, so no renewal went
        // through.
        assertTrue(houseOf("100002").getJSONObject("house").getIntValue("time_left") < 31 * 24 * 3600);
    }

    // ------------------------------------------------------------------ 60 in-house actions

    /** The owner opens a member's card, likes the member, then clears the house. */
    @Test
    public void job60_ownerLikesMemberAndClearsHouse() throws Exception {
        // Uid 100003 joins over the API, so only the owner is logged in to the app.
        postAs(WANG, "user_house/join_house", "to_uid", "100002");
        HouseChatActivity house = myOpenHouse(CHEN);
        RecyclerView members = (RecyclerView) house.findViewById(R.id.rv_members);
        // The joined user is the house's only member.
        assertEquals(1, members.getAdapter().getItemCount());
        // Tapping a member's head opens the member's profile card.
        members.getChildAt(0).findViewById(R.id.iv_memberhead).performClick();
        idle();
        // The dialog tag is used exactly as spelled.
        View card = dialogView(house, "HouseMemberProfileDIalog");
        assertTrue(visibleTexts(card), visibleTexts(card).startsWith("王雅琪 |") && visibleTexts(card).contains("| UID：100003 |"));
        assertEquals("关注", ((TextView) card.findViewById(R.id.tv_like_ta)).getText().toString());
        card.findViewById(R.id.tv_like_ta).performClick();
        // Once the server accepts the like, the button text switches to unfollow.
        waitFor("like", () -> "取消关注".equals(((TextView) card.findViewById(R.id.tv_like_ta)).getText().toString()));
        // The owner's like list on the server now includes uid 100003.
        assertTrue(postAs(CHEN, "user/like_list").getJSONArray("items").toJSONString().contains("\"uid\":\"100003\""));

        click(house, R.id.tv_clear_members);
        // Clearing asks for confirmation first.
        dialogClick(house, "TipDialog", R.id.tv_right_btn);
        waitFor("clearing", () -> "清场成功".equals(lastToast()));
        // The member list empties on screen and on the server.
        assertEquals(0, members.getAdapter().getItemCount());
        assertTrue(houseOf("100002").getJSONArray("members").isEmpty());
    }

    @Test
    public void job60_memberLeavesHouse() throws Exception {
        HouseChatActivity house = enterHouseOf(WANG, "陈思彤");
        click(house, R.id.tv_right);
        // Leaving a house asks for confirmation first.
        assertEquals("确定要退出该房间吗？", ((TextView) dialogView(house, "TipDialog").findViewById(R.id.tv_tip)).getText().toString());
        dialogClick(house, "TipDialog", R.id.tv_right_btn);
        waitFor("leaving", house::isFinishing);
        // Leaving clears the saved joined uid and disables the square's joined-house button.
        assertEquals("", preference("my_join_house_user_uid"));
        assertFalse(squareOf(main).getView().findViewById(R.id.tv_right).isEnabled());
        assertFalse(houseOf("100002").getJSONArray("members").toJSONString().contains("100003"));
    }

    /** The owner's "clear_house" command reaches a member in the house: told, sent out, room forgotten. */
    @Test
    public void job60_clearedMemberIsSentOut() throws Exception {
        HouseChatActivity house = enterHouseOf(WANG, "陈思彤");
        // The server clears the members first, so the command below matches the server's state.
        postAs(CHEN, "user_house/clear_house");
        // A received CMD message in the house's group, sent under the owner's chat name.
        EMMessage command = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        command.setChatType(EMMessage.ChatType.GroupChat);
        command.setFrom(SystemUtil.md5Hex("100002").toLowerCase());
        command.setTo(houseOf("100002").getJSONObject("house").getString("group_id"));
        // The command's action is clear_house.
        command.addBody(new CmdMessageBody("clear_house"));
        EMChatManager.getInstance().receiveMessage(command);
        idle();
        // The member is told with a toast, and the house screen finishes.
        assertEquals("您已被请出该房间", lastToast());
        assertTrue(house.isFinishing());
        assertEquals("", preference("my_join_house_user_uid"));
        assertFalse(squareOf(main).getView().findViewById(R.id.tv_right).isEnabled());
    }

    // ------------------------------------------------------------------ 61 gifts

    /** Opens the gift panel of the house and waits for the gifts and the balance. */
    private static View giftPanel(HouseChatActivity house) throws Exception {
        // The gift panel opens as a dialog in the house screen.
        click(house, R.id.tv_gift);
        View panel = dialogView(house, "HouseChatGiftDialog");
        // Gifts load from the server; the wait ends when the first priced gift shows.
        waitFor("gift list", () -> visibleTexts(panel).contains("玫瑰 | 10金币 |"));
        return panel;
    }

    private static void chooseGift(View panel, int position) {
        // Child 0 of the ViewPager is taken as the first page of gifts.
        GridView page = (GridView) ((ViewPager) panel.findViewById(R.id.vp_gift)).getChildAt(0);
        // The view, the position and the id are all passed the same value.
        page.performItemClick(page.getChildAt(position), position, position);
    }

    @Test
    public void job61_sendGiftInHouse() throws Exception {
        HouseChatActivity house = enterHouseOf(WANG, "陈思彤");
        View panel = giftPanel(house);
        // The panel loads the balance on its own, starting from the seed 100.
        waitFor("balance", () -> "余额：100金币".equals(((TextView) panel.findViewById(R.id.tv_left_gold)).getText().toString()));
        // Send stays disabled until a gift is chosen.
        assertFalse(panel.findViewById(R.id.tv_send).isEnabled());
        // Gift 0 costs 10 gold.
        chooseGift(panel, 0);
        panel.findViewById(R.id.tv_send).performClick();
        // 100 minus the 10-gold gift leaves 90.
        waitFor("gift sent", () -> "余额：90金币".equals(((TextView) panel.findViewById(R.id.tv_left_gold)).getText().toString()));
        // The new balance is saved on the device as well.
        assertEquals("90", preference("my_left_gold"));
        // The banner with the sender, the gift and its count flies in, then floats up and fades out.
        View banner = house.findViewById(R.id.gift_anim_layout);
        // Moves main-thread time forward three seconds so the banner animation runs to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("王雅琪", ((TextView) banner.findViewById(R.id.tv_gift_user_nickname)).getText().toString());
        assertEquals("x 1", ((TextView) banner.findViewById(R.id.tv_gift_num)).getText().toString());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.tv_gift_num).getVisibility());
        // After the fade, the banner is invisible but keeps its texts.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertTrue(visibleTexts(house.findViewById(R.id.lv_messages)).contains("我： | 送出了礼物【玫瑰】"));
        assertEquals(90, goldOf(WANG));
        // The gift shows in the owner's received list on the server.
        assertTrue(postAs(CHEN, "user_gift/received_gift").toJSONString().contains("玫瑰"));

        // a gift of three that another member gives counts up to x3
        receiveServerCommand(Constants.ACTION_RECEIVE_GIFT, HouseChatActivity.ATTR_GIFT_NAME, "玫瑰",
                HouseChatActivity.ATTR_GIFT_NUM, "3", Constants.ATTR_NAME, "李明");
        // Five seconds gives the count-up enough time to reach three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("x3", ((TextView) banner.findViewById(R.id.tv_gift_num)).getText().toString());
    }

    /** A gift dearer than the balance: the server's message, nothing spent. */
    @Test
    public void job61_giftDearerThanBalanceIsRefused() throws Exception {
        HouseChatActivity house = enterHouseOf(WANG, "陈思彤");
        View panel = giftPanel(house);
        // Gift 4 costs more than the 100 gold in the balance.
        chooseGift(panel, 4);
        panel.findViewById(R.id.tv_send).performClick();
        waitFor("answer", () -> lastToast() != null);
        assertEquals("金币不足，请先充值", lastToast());
        // The refused gift spent nothing on the server.
        assertEquals(100, goldOf(WANG));
    }

    /** Recharging from the gift panel: a paid order adds its gold to the balance shown. */
    @Test
    public void job61_rechargeFromGiftPanel() throws Exception {
        HouseChatActivity house = enterHouseOf(WANG, "陈思彤");
        giftPanel(house).findViewById(R.id.tv_recharge).performClick();
        idle();
        RechargeActivity recharge = next(house, RechargeActivity.class);
        // The recharge screen starts with the same balance of 100.
        waitFor("balance", () -> "100金币".equals(text(recharge, R.id.tv_left_gold)));
        // Makes the payment screen report success for the next payment.
        WXPayEntryActivity.setNextResult("success");
        buyFirstPackage(recharge);
        // The order number comes from the charge JSON passed to the payment screen.
        String charge = payRequest(recharge).getStringExtra(WXPayEntryActivity.EXTRA_CHARGE);
        // Marking the order paid on the server lets the app's check after payment find it paid.
        own.markOrderPaid(JSON.parseObject(charge).getString("order_no"));
        pay(recharge);
        assertEquals("充值成功！", lastToast());
        // 100 plus the first package's 60 gold gives 160.
        waitFor("new balance", () -> "160金币".equals(text(recharge, R.id.tv_left_gold)));
        assertEquals("160", preference("my_left_gold"));
    }

    // ------------------------------------------------------------------ 62 video calls

    /** The system gives the call screen's surfaces their size (the outgoing call is dialled then). */
    private static void surfacesReady(Activity house) {
        // Both the local and the remote surfaces need sizes before the call view is ready.
        for (int id : new int[]{R.id.local_surface, R.id.opposite_surface}) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) house.findViewById(id)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                // Created comes before changed, as the system calls them; each holder is given 320
                // by 240.
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.TRANSLUCENT, 320, 240);
            }
        }
        // Lets the dialling that follows the surface setup run.
        idle();
    }

    private JSONObject lastCallOf(String phone) throws Exception {
        // Takes the first history entry as the latest call.
        return postAs(phone, "user_house/user_video_list").getJSONObject("items").getJSONArray("history").getJSONObject(0);
    }

    /** The owner calls a member from the member's card; the member answers; the owner hangs up. */
    @Test
    public void job62_ownerVideoCallsMember() throws Exception {
        // Uid 100003 joins over the API, so the owner is the only one logged in to the app.
        postAs(WANG, "user_house/join_house", "to_uid", "100002");
        HouseChatActivity house = myOpenHouse(CHEN);
        ((RecyclerView) house.findViewById(R.id.rv_members)).getChildAt(0).findViewById(R.id.iv_memberhead).performClick();
        idle();
        // The card's video button starts the call once the surfaces are ready.
        dialogClick(house, "HouseMemberProfileDIalog", R.id.tv_video);
        surfacesReady(house);
        // The call goes to the member's chat name.
        assertEquals(SystemUtil.md5Hex("100003").toLowerCase(), EMChatManager.getInstance().getCallPeer());
        assertEquals("已经和对方建立连接", text(house, R.id.tv_call_state));
        // The owner's dial is also recorded on the server.
        waitFor("dial status", () -> postAs(CHEN, "user_house/user_video_list").toJSONString().contains("100003"));
        // Mute stays hidden until the call is answered.
        assertEquals(View.GONE, house.findViewById(R.id.tv_mute).getVisibility());

        // The member answers, which shows the in-call controls.
        EMChatManager.getInstance().simulateCallAnswered();
        idle();
        assertEquals(View.VISIBLE, house.findViewById(R.id.tv_mute).getVisibility());
        assertEquals(View.VISIBLE, house.findViewById(R.id.tv_switch_camera).getVisibility());
        click(house, R.id.tv_mute);
        // After muting, the button offers to unmute.
        assertEquals("取消静音", text(house, R.id.tv_mute));

        click(house, R.id.tv_hangup);
        // Hanging up clears the call state right away.
        assertNull(EMChatManager.getInstance().getCallState());
        // The call views are hidden after a delay; 1600 ms is enough for it to pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.GONE, house.findViewById(R.id.fl_video_container).getVisibility());
        assertEquals(View.GONE, house.findViewById(R.id.ll_call_controls).getVisibility());
        JSONObject call = lastCallOf(CHEN);
        assertEquals("100003", call.getString("uid"));
        // The server records the call with a call value of 2 after answering and hanging up.
        assertEquals(2, call.getIntValue("call"));
    }

    /** The owner calls a member who has gone back to the square: the house opens ringing, and answering connects. */
    @Test
    public void job62_callToAMemberOnTheSquareOpensTheHouse() throws Exception {
        HouseChatActivity left = enterHouseOf(WANG, "陈思彤");
        left.onBackPressed();
        // The house screen is closed, so only the square is showing.
        close(left);
        // The owner's server-side dial with status 1, as the call button would send it.
        postAs(CHEN, "user_house/user_video", "to_uid", "100003", "house_id", houseOf("100002").getJSONObject("house").getString("house_id"), "status", "1");
        // The incoming call comes from the owner's chat name.
        EMChatManager.getInstance().simulateIncomingCall(SystemUtil.md5Hex("100002").toLowerCase());
        // The call starts the house screen from the square.
        HouseChatActivity house = waitNext(main, HouseChatActivity.class);
        assertEquals("陈思彤邀请您视频聊天", ((TextView) dialogView(house, "VideoCallTipDialog").findViewById(R.id.tv_tip)).getText().toString());
        // The right button answers the call.
        dialogClick(house, "VideoCallTipDialog", R.id.tv_right_btn);
        // Answering moves the call to ACCEPTED and shows the controls.
        assertEquals(EMCallStateChangeListener.CallState.ACCEPTED, EMChatManager.getInstance().getCallState());
        assertEquals(View.VISIBLE, house.findViewById(R.id.tv_mute).getVisibility());
    }

    /** The owner calls a member in the house; the member refuses. */
    @Test
    public void job62_memberRefusesOwnersCall() throws Exception {
        HouseChatActivity house = enterHouseOf(WANG, "陈思彤");
        // The owner's server-side dial, made while the member is inside the house.
        postAs(CHEN, "user_house/user_video", "to_uid", "100003", "house_id", houseOf("100002").getJSONObject("house").getString("house_id"), "status", "1");
        EMChatManager.getInstance().simulateIncomingCall(SystemUtil.md5Hex("100002").toLowerCase());
        idle();
        assertEquals("陈思彤邀请您视频聊天", ((TextView) dialogView(house, "VideoCallTipDialog").findViewById(R.id.tv_tip)).getText().toString());
        // The video area shows while the invitation is waiting for an answer.
        assertEquals(View.VISIBLE, house.findViewById(R.id.fl_video_container).getVisibility());
        // The left button refuses the call.
        dialogClick(house, "VideoCallTipDialog", R.id.tv_left_btn);
        // Refusing clears the call state right away.
        assertNull(EMChatManager.getInstance().getCallState());
        // The video area hides after the same 1600 ms delay as after a hang-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.GONE, house.findViewById(R.id.fl_video_container).getVisibility());
    }
}
