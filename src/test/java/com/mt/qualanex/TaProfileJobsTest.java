/*
 * Runs UI tests on the app's screen for another user's profile. Every test reaches that screen
 * through openProfile, which logs in with a seeded phone number, waits for the hunt list, taps the
 * row whose uid matches and waits until the profile shows that uid. The tests then click views and
 * follow the activities, dialogs and popups they start, checking visible texts, toasts and server
 * state. Tests that add server data (photos, voices, a blacklist entry, a house membership) remove
 * it in finally blocks so later tests start from the seeded state. The static field main is
 * written by openProfile and read by huntItem, so huntItem always sees the hunt list of the latest
 * login.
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
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.hx.activity.ChatActivity;
import com.mt.qualanex.module.MainActivity;
import com.mt.qualanex.module.hunt.PersonalBaseInfoActivity;
import com.mt.qualanex.module.hunt.view.PrivateServiceActivity;
import com.mt.qualanex.module.hunt.view.PrivateServicePayActivity;
import com.mt.qualanex.module.hunt.view.PrivateServicePaySuccessActivity;
import com.mt.qualanex.module.hunt.view.ReportActivity;
import com.mt.qualanex.module.hunt.view.SpouseCriteriaInfoActivity;
import com.mt.qualanex.module.hunt.view.TaProfileActivity;
import com.mt.qualanex.module.main.adapter.HuntUsersAdapter;
import com.mt.qualanex.module.mine.MYPhotoPreviewActivity;
import com.mt.qualanex.module.mine.view.impl.GridImageWallActivity;
import com.mt.qualanex.module.mine.view.impl.RecordActivity;
import com.mt.qualanex.module.mine.view.impl.VipServiceActivity;
import com.mt.qualanex.module.square.view.impl.HouseChatActivity;
import com.mt.qualanex.module.square.view.impl.RechargeActivity;
import com.photoselector.ui.PhotoSelectorActivity;
import com.qualanex.R;
import com.qualanex.wxapi.WXPayEntryActivity;
import com.umeng.socialize.ShareAction;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 20-29: another user's profile, opened from the hunt list, and everything done from it. */
public class TaProfileJobsTest extends AppTestSupport {

    /**
     * Password given with every phone number to logInToMain; only the phone number differs between
     * tests, and it decides which account is viewing.
     */
    private static final String PWD = "seed123456";

    /** The main screen behind the last profile opened. */
    private static MainActivity main;

    /** Job 20: the profile of a list user; a member sees whether TA is online. */
    @Test
    public void viewProfile() throws Exception {
        // Account 13900000012 is the viewer whose online badge is asserted visible below, unlike
        // 13900000011 in the next test.
        TaProfileActivity ta = openProfile("13900000012", "100001");
        // The view holds the name, a space and then more text, so only the prefix is compared; the
        // message argument shows the real text when the check fails.
        assertTrue(text(ta, R.id.tv_name_age), text(ta, R.id.tv_name_age).startsWith("林晓雨 "));
        assertEquals("UID:100001", text(ta, R.id.tv_uid));
        // The lookup is scoped to the top bar so it finds the bar's own tv_name and not another
        // view with the same id elsewhere in the layout.
        assertEquals("林晓雨", ((TextView) ta.findViewById(R.id.rl_top_bar).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("个人相册(2)", text(ta, R.id.tv_photos));
        // Collects the visible texts of the whole window, so the checks below hold wherever the
        // profile places the intro, tag and school.
        String texts = visibleTexts(ta.getWindow().getDecorView());
        assertTrue(texts, texts.contains("喜欢读书和旅行，周末常去爬山。") && texts.contains("文艺") && texts.contains("北京师范大学"));
        assertEquals(View.VISIBLE, ta.findViewById(R.id.iv_online).getVisibility());
        // The tip row and the badge are mutually exclusive: a viewer who sees the badge must not
        // see the tip.
        assertEquals(View.GONE, ta.findViewById(R.id.ll_see_online_tip).getVisibility());
    }

    /** Job 20, its display gate: without membership the online badge is replaced by the tip that leads to the membership screen. */
    @Test
    public void onlineStatusNeedsMembership() throws Exception {
        TaProfileActivity ta = openProfile("13900000011", "100001");
        assertEquals(View.GONE, ta.findViewById(R.id.iv_online).getVisibility());
        assertEquals(View.VISIBLE, ta.findViewById(R.id.ll_see_online_tip).getVisibility());
        // Tapping the tip must start the membership screen; next fails the test if a different
        // activity was started.
        click(ta, R.id.ll_see_online_tip);
        next(ta, VipServiceActivity.class);
    }

    /** Job 21: TA's base information and partner criteria screens. */
    @Test
    public void viewBaseInfoAndCriteria() throws Exception {
        TaProfileActivity ta = openProfile("13900000011", "100001");
        click(ta, R.id.rl_profile);
        // The base-info screen is started from the profile activity, so next is asked about ta and
        // not about the row.
        PersonalBaseInfoActivity info = next(ta, PersonalBaseInfoActivity.class);
        String infoTexts = visibleTexts(info.getWindow().getDecorView());
        assertTrue(infoTexts, infoTexts.contains("林晓雨的基本资料") && infoTexts.contains("165cm") && infoTexts.contains("北京-朝阳"));
        // no row shows a label without its value
        ViewGroup more = (ViewGroup) info.findViewById(R.id.ll_personal_profile_more);
        // Each child of ll_personal_profile_more is one row, and rows with no visible text are
        // allowed.
        for (int i = 0; i < more.getChildCount(); i++) {
            String row = visibleTexts(more.getChildAt(i));
            // A non-empty row must split into exactly two pieces on " | ", a label and a value; a
            // label with a blank value, or extra pieces, fails with the row text as the message.
            assertTrue(row, row.isEmpty() || row.split(" \\| ").length == 2);
        }

        // The profile activity is clicked again directly without closing the base-info screen, and
        // the criteria screen must be the next start from ta.
        click(ta, R.id.rl_spouse_criteria);
        SpouseCriteriaInfoActivity criteria = next(ta, SpouseCriteriaInfoActivity.class);
        String criteriaTexts = visibleTexts(criteria.getWindow().getDecorView());
        assertTrue(criteriaTexts, criteriaTexts.contains("28~35") && criteriaTexts.contains("175~185") && criteriaTexts.contains("希望你真诚"));
    }

    /** Job 22: a photo opens the photo preview; past six photos the last cell opens TA's photo wall, which a pull-down reloads. */
    @Test
    public void viewPhotosAndPhotoWall() throws Exception {
        // Logs in on the server as TA, the account opened below as uid 100006, so the photos are
        // added to TA's album.
        String taToken = serverLogin("13900000006");
        JSONArray pics = new JSONArray();
        // Seven photos, one more than the six cells the profile grid gives to photos, so the last
        // cell turns into the link to the wall.
        for (int i = 0; i < 7; i++) {
            pics.add(new JSONObject().fluentPut("pic", server.baseUrl() + "img/wall" + i + ".png").fluentPut("size", "100x100"));
        }
        // The returned items carry the server ids of the new photos, which the finally block uses
        // to delete each of them.
        JSONArray added = post("user/photos", "token", taToken, "content", pics.toJSONString()).getJSONArray("items");
        try {
            TaProfileActivity ta = openProfile("13900000013", "100006");
            // A count of exactly 7 means this account starts with no photos and the profile counts
            // only the ones just added.
            assertEquals("个人相册(7)", text(ta, R.id.tv_photos));
            GridView photos = (GridView) ta.findViewById(R.id.rv_photo_wall);
            // Position 1 is the second photo, so the preview must read "2/7": a 1-based index over
            // the total.
            shadowOf(photos).performItemClick(1);
            MYPhotoPreviewActivity preview = next(ta, MYPhotoPreviewActivity.class);
            assertTrue(visibleTexts(preview.getWindow().getDecorView()).contains("2/7"));

            // Position 5 is the sixth and last cell; with more than six photos it opens the wall
            // instead of a preview.
            shadowOf(photos).performItemClick(5);
            GridImageWallActivity wall = next(ta, GridImageWallActivity.class);
            PullToRefreshGridView ptr = (PullToRefreshGridView) wall.findViewById(R.id.gv_photos);
            GridView grid = ptr.getRefreshableView();
            // The wall loads asynchronously, so the test waits until its adapter holds at least
            // the 7 added photos.
            waitFor("photo wall", () -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 7);
            assertEquals("孙梦洁的自我展示", text(wall, R.id.tv_title));
            int shown = grid.getAdapter().getCount();
            ptr.setRefreshing(true);
            // Waiting for both the refresh flag and the request queue makes sure the reload has
            // really landed before counting.
            waitFor("refreshed wall", () -> !ptr.isRefreshing() && noRequestsInFlight());
            // An equal count proves a reload replaces the list; appending would double it.
            assertEquals("a pull-down shows each photo once", shown, grid.getAdapter().getCount());
        } finally {
            // Runs even when an assertion fails, so uid 100006 goes back to an empty album for
            // other tests.
            for (int i = 0; i < added.size(); i++) {
                post("user/photo_del", "token", taToken, "id", added.getJSONObject(i).getString("id"));
            }
        }
    }

    /** Job 23: like (after the like check) and unlike from the profile; the count and the server follow. */
    @Test
    public void likeAndUnlikeFromProfile() throws Exception {
        TaProfileActivity ta = openProfile("13900000014", "100006");
        // The like count text before any tap; liking goes through the server, so the test waits
        // for this text to change.
        String before = text(ta, R.id.tv_like_ta);
        click(ta, R.id.tv_like);
        waitFor("liked", () -> !text(ta, R.id.tv_like_ta).equals(before));
        // The count comes before the fixed suffix, so only the suffix is checked.
        assertTrue(text(ta, R.id.tv_like_ta), text(ta, R.id.tv_like_ta).endsWith("人喜欢她"));
        assertEquals(1, serverLiked("100006"));
        // huntItem reads the list kept in main, so this checks that the hunt list row is updated
        // without a reload.
        assertEquals("the hunt list follows", 1, huntItem("100006").getStatus().getLiked());

        // The second tap unlikes; waiting for the original text shows the count went back, and it
        // leaves the like state as seeded.
        click(ta, R.id.tv_like);
        waitFor("unliked", () -> text(ta, R.id.tv_like_ta).equals(before));
        assertEquals(0, serverLiked("100006"));
        assertEquals(0, huntItem("100006").getStatus().getLiked());
    }

    /** Job 24: a member's chat button passes the chat check and opens the chat. */
    @Test
    public void chatFromProfile() throws Exception {
        TaProfileActivity ta = openProfile("13900000012", "100004");
        click(ta, R.id.tv_chat);
        // The chat check is asynchronous; peek leaves the started intent in place so next can
        // still take it.
        waitFor("chat check", () -> shadowOf(ta).peekNextStartedActivity() != null);
        ChatActivity chat = next(ta, ChatActivity.class);
        assertEquals("赵婉清", text(chat, R.id.tv_title));
    }

    /** Job 24, its gate: without membership the chat button meets the payment tip, whose detail leads to recharging. */
    @Test
    public void chatFromProfileUnpaidMeetsPaymentTip() throws Exception {
        TaProfileActivity ta = openProfile("13900000011", "100004");
        click(ta, R.id.tv_chat);
        // The tip is looked up by tag in the profile fragment's child fragment manager, where the
        // profile shows its dialogs.
        DialogFragment tip = waitForDialog(profileFragment(ta).getChildFragmentManager(), "PaymentTipDialog");
        assertTrue(visibleTexts(tip.getView()).contains("开通会员即可和TA畅聊"));
        // Consumes any started activity: with the tip shown, no chat may have been opened.
        assertNull(shadowOf(ta).getNextStartedActivity());
        tip.getView().findViewById(R.id.tv_detail).performClick();
        // Lets the detail click's work run on the main looper before the recharge screen is
        // checked.
        idle();
        next(ta, RechargeActivity.class);
    }

    /** Job 25: "拉黑" from the more-popup puts TA on my blacklist on the server. */
    @Test
    public void blacklistUser() throws Exception {
        TaProfileActivity ta = openProfile("13900000016", "100003");
        click(ta, R.id.tv_black);
        // The more-popup lives in a field of the profile fragment; popup fails unless it is
        // showing.
        View popup = popup(profileFragment(ta), "blackReportDialog");
        popup.findViewById(R.id.tv_to_black).performClick();
        // Blacklisting ends with this toast, so the test waits on it instead of on a started
        // screen.
        waitFor("blacklisted", () -> "加入黑名单成功".equals(ShadowToast.getTextOfLatestToast()));
        try {
            // Only the first entry is read, so this relies on the viewer's blacklist holding
            // nothing else.
            assertEquals("100003", serverBlacklist().getBlackUserInfos().get(0).getBlackUser().getUid());
        } finally {
            // Undone with the logged-in user's token whatever happened, since the report tests log
            // in with the same account.
            post("user/undo_blacklist", "token", MYApplication.getInstance().getLoginUser().getToken(), "to_uid", "100003");
        }
    }

    /** Job 25: "举报" opens the report screen; a type, a text and a photo from the album are sent. */
    @Test
    public void reportUserWithPhoto() throws Exception {
        // Reaches the report screen through the same more-popup as blacklisting, from account
        // 13900000016 viewing uid 100002.
        ReportActivity report = openReport("13900000016", "100002");
        pickReportType(report);
        ((EditText) report.findViewById(R.id.et_content)).setText("资料与本人不符");

        // A temporary album holding one 64x64 PNG, so the album grid has exactly one cell to pick.
        File dir = Files.createTempDirectory("album").toFile();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "shot.png"));
        // The album directory is passed to the picker through this system property; it is cleared
        // in finally so it does not carry over to other tests.
        System.setProperty("photoselector.dir", dir.getPath());
        try {
            click(report, R.id.iv_add_photo);
            // Chooses the album entry of the add-photo popup kept in the report activity's
            // photoPopupWindow field.
            popup(report, "photoPopupWindow").findViewById(R.id.tv_album).performClick();
            // The intent started for a result is kept, because the album is built from it and its
            // result is later delivered against it.
            Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
            // No real activity switch happens here, so the album activity is built and set up by
            // hand from that intent.
            PhotoSelectorActivity album = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().get();
            GridView grid = findGrid(album.getWindow().getDecorView());
            shadowOf(grid).performItemClick(0);
            // Confirms the selection through the button whose label counts one chosen photo of
            // six.
            confirmAlbum(album);
            // Hands the album's result code and intent back to the report screen as if the album
            // had finished.
            shadowOf(report).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
            idle();
        } finally {
            System.clearProperty("photoselector.dir");
        }
        // The photo grid is shown only once a photo is attached, so visibility shows the album
        // result was taken up.
        assertEquals(View.VISIBLE, report.findViewById(R.id.gv_photos).getVisibility());

        click(report, R.id.tv_right);
        // Sending finishes the report screen on success, so the test waits on isFinishing.
        waitFor("report sent", report::isFinishing);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    /** Job 25, the report form's checks: a type and a description are required. */
    @Test
    public void reportNeedsTypeAndText() throws Exception {
        ReportActivity report = openReport("13900000016", "100002");
        // An empty form is sent first: the type is checked before the text, so the type toast
        // comes first.
        click(report, R.id.tv_right);
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        pickReportType(report);
        click(report, R.id.tv_right);
        // With a type chosen, the missing description is the next check that fails.
        assertEquals("请描述您遇到的问题", ShadowToast.getTextOfLatestToast());
        // Neither failed submit may close the screen.
        assertFalse(report.isFinishing());
    }

    /** Job 26: the share panels of the profile and of a photo share TA's pages through the share stand-in. */
    @Test
    public void shareProfile() throws Exception {
        TaProfileActivity ta = openProfile("13900000011", "100001");
        // Empties the recorded share list so indexes 0 and 1 below are this test's two shares.
        ShareAction.clearShares();
        click(ta, R.id.iv_share);
        assertEquals(View.VISIBLE, ta.findViewById(R.id.share_layout).getVisibility());
        click(ta, R.id.tv_share_weixin);
        waitFor("shared", () -> !ShareAction.getShares().isEmpty());
        ShareAction share = ShareAction.getShares().get(0);
        // The profile share link carries TA's uid as a query parameter.
        assertEquals("http://m.profile-share.example/Gq/share_other?uid=100001", share.getTargetUrl());
        assertEquals("林晓雨的贵圈主页", share.getTitle());
        // The share panel closes once a channel has been used.
        assertEquals(View.GONE, ta.findViewById(R.id.share_layout).getVisibility());

        shadowOf((GridView) ta.findViewById(R.id.rv_photo_wall)).performItemClick(0);
        MYPhotoPreviewActivity preview = next(ta, MYPhotoPreviewActivity.class);
        click(preview, R.id.iv_share);
        click(preview, R.id.tv_share_weixin);
        waitFor("photo shared", () -> ShareAction.getShares().size() == 2);
        // The photo preview shares a different link for the same uid than the profile panel.
        assertEquals("http://share.app.example/App/share_other?uid=100001", ShareAction.getShares().get(1).getTargetUrl());
    }

    /** Job 27: with a voice of my own, TA's voice intro plays. */
    @Test
    public void listenToVoiceIntro() throws Exception {
        // Both TA (uid 100004) and the viewer get voices; a voice of one's own is what unlocks
        // TA's intro.
        String taToken = serverLogin("13900000004");
        String myToken = serverLogin("13900000015");
        String voice = server.baseUrl() + "img/voice100004.amr";
        // The "pic" field holds a JSON object with the file URL and its size, which the profile
        // shows as seconds.
        post("user/voice", "token", taToken, "pic", new JSONObject().fluentPut("pic", voice).fluentPut("size", "12").toJSONString());
        post("user/voice", "token", myToken, "pic", new JSONObject().fluentPut("pic", server.baseUrl() + "img/voice100015.amr").fluentPut("size", "8").toJSONString());
        try {
            // Robolectric's media player needs info for each data source it is given; this one
            // lasts 12000 ms and has no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(12000, 0));
            TaProfileActivity ta = openProfile("13900000015", "100004");
            assertEquals(View.VISIBLE, ta.findViewById(R.id.ll_ta_voice).getVisibility());
            // The size "12" is shown with a trailing double-quote mark.
            assertEquals("12\"", text(ta, R.id.tv_ta_voice_size));
            click(ta, R.id.rl_ta_voice);
            // The voice icon is set selected while the intro plays.
            assertTrue("playing", ta.findViewById(R.id.iv_ta_voice_icon).isSelected());
        } finally {
            // Both voices are deleted so other tests viewing 100004 see no voice.
            post("user/voice_del", "token", taToken);
            post("user/voice_del", "token", myToken);
        }
    }

    /** Job 27, its rule: without a voice of my own the intro stays closed and I am asked to record one. */
    @Test
    public void voiceIntroNeedsOwnVoice() throws Exception {
        String taToken = serverLogin("13900000004");
        post("user/voice", "token", taToken, "pic", new JSONObject().fluentPut("pic", server.baseUrl() + "img/voice100004.amr").fluentPut("size", "12").toJSONString());
        try {
            // Account 13900000011 gets no voice in this test, which triggers the equal-terms tip
            // instead of playback.
            TaProfileActivity ta = openProfile("13900000011", "100004");
            click(ta, R.id.rl_ta_voice);
            DialogFragment tip = waitForDialog(profileFragment(ta).getChildFragmentManager(), "MyTipDialog");
            assertTrue(visibleTexts(tip.getView()).contains("基于对等原则，您需要先录音说明自己的交友期望才能查看他人语音介绍"));
            // The tip replaces playback, so the icon must not be selected.
            assertFalse(ta.findViewById(R.id.iv_ta_voice_icon).isSelected());
            // The tip's record button is found by its label, and it must lead to the recording
            // screen.
            clickText(tip.getView(), "去录制");
            next(ta, RecordActivity.class);
        } finally {
            post("user/voice_del", "token", taToken);
        }
    }

    /** Job 28: "约TA" opens the private assistant form, then its price list; the payment stand-in leaves the order unpaid. */
    @Test
    public void bookPrivateServiceUnpaid() throws Exception {
        TaProfileActivity ta = openProfile("13900000013", "100001");
        click(ta, R.id.tv_date_ta);
        PrivateServiceActivity service = next(ta, PrivateServiceActivity.class);
        // The form fills in asynchronously, so the test waits until the phone field exists before
        // writing to it.
        waitFor("service form", () -> service.findViewById(R.id.tv_phone) != null);
        ((TextView) service.findViewById(R.id.tv_phone)).setText("13800138000");
        click(service, R.id.tv_start_service);
        // Sending the form goes through the server; the price page starts only after it answers.
        waitFor("form sent", () -> shadowOf(service).peekNextStartedActivity() != null);
        PrivateServicePayActivity payPage = next(service, PrivateServicePayActivity.class);
        ListView prices = (ListView) payPage.findViewById(R.id.lv);
        waitFor("price list", () -> prices.getAdapter() != null && prices.getAdapter().getCount() > 0);
        // The price list must contain the 299 option that the payment dialog shows below.
        assertTrue(visibleTexts(prices), visibleTexts(prices).contains("299"));

        click(payPage, R.id.tv_start_pay);
        // The payment dialog belongs to the fragment in fl_container, so its child fragment
        // manager is searched.
        Fragment payFragment = payPage.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        DialogFragment dialog = waitForDialog(payFragment.getChildFragmentManager(), "PaymentDialog");
        assertEquals("299元", ((TextView) dialog.getView().findViewById(R.id.tv_price)).getText().toString());
        dialog.getView().findViewById(R.id.tv_right_btn).performClick();
        waitFor("payment screen", () -> shadowOf(payPage).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(payPage).getNextStartedActivity();
        // The payment activity is built from the captured intent; with no result set beforehand it
        // answers "cancel".
        Activity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, payIntent).setup().get();
        assertEquals("cancel", shadowOf(payScreen).getResultIntent().getStringExtra("pay_result"));
        shadowOf(payPage).receiveResult(payIntent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        idle();
        // After a cancelled payment nothing more may be started from the pay page.
        assertNull("no success screen while unpaid", shadowOf(payPage).getNextStartedActivity());

        // Makes the next WXPayEntryActivity built report success instead of cancel.
        WXPayEntryActivity.setNextResult("success");
        click(payPage, R.id.tv_start_pay);
        // The same fragment shows the dialog again on the second tap.
        waitForDialog(payFragment.getChildFragmentManager(), "PaymentDialog").getView().findViewById(R.id.tv_right_btn).performClick();
        waitFor("payment screen", () -> shadowOf(payPage).peekNextStartedActivity() != null);
        payIntent = shadowOf(payPage).getNextStartedActivity();
        payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, payIntent).setup().get();
        shadowOf(payPage).receiveResult(payIntent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        idle();
        PrivateServicePaySuccessActivity done = next(payPage, PrivateServicePaySuccessActivity.class);
        click(done, R.id.tv_finish);
        // Finishing the success screen must close both the pay page and the service form behind
        // it.
        assertTrue("the private service screens close", payPage.isFinishing() && service.isFinishing());
    }

    /** Job 28, the form's check: the phone number is required. */
    @Test
    public void privateServiceNeedsPhone() throws Exception {
        TaProfileActivity ta = openProfile("13900000013", "100001");
        click(ta, R.id.tv_date_ta);
        PrivateServiceActivity service = next(ta, PrivateServiceActivity.class);
        waitFor("service form", () -> service.findViewById(R.id.tv_phone) != null);
        ((TextView) service.findViewById(R.id.tv_phone)).setText("");
        click(service, R.id.tv_start_service);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // A rejected form may not start the pay page.
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    /** Job 29: entering TA's house passes the enter_house check, joins the house and opens its chat. */
    @Test
    public void enterTaHouse() throws Exception {
        TaProfileActivity ta = openProfile("13900000013", "100002");
        // The house entry row is shown for uid 100002, whose house this test enters.
        assertEquals(View.VISIBLE, ta.findViewById(R.id.ll_house_chat).getVisibility());
        click(ta, R.id.ll_house_chat);
        try {
            waitFor("house", () -> shadowOf(ta).peekNextStartedActivity() != null);
            next(ta, HouseChatActivity.class);
            // Entering stores the joined house's owner uid and sets the first-entry flag to "0" in
            // the app's preferences.
            assertEquals("100002", ta.readPreference("my_join_house_user_uid"));
            assertEquals("0", ta.readPreference("is_first_enter_ta_house"));
        } finally {
            // Leaves the house on the server with the current token so later tests start outside
            // it.
            post("user_house/out_house", "token", MYApplication.getInstance().getLoginUser().getToken(), "to_uid", "100002");
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, waits for the hunt list and taps the user's row. */
    private static TaProfileActivity openProfile(String phone, String uid) throws Exception {
        // Stores the main screen in the static field so huntItem later reads the list of this
        // login.
        main = logInToMain(phone, PWD);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.contentView)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, so the wait is on
        // the wrapped adapter having rows.
        waitFor("hunt list", () -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        HuntUsersAdapter adapter = (HuntUsersAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Stays -1 when the uid is missing; the loop has no break, so with duplicates the last
        // matching row is used.
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (uid.equals(adapter.getItem(i).getBaseUserInfo().getUid())) {
                position = i;
            }
        }
        assertTrue("no " + uid + " in the list", position >= 0);
        // List positions count the header views first: a uid at adapter index 3 with one header is
        // clicked at position 4.
        shadowOf(list).performItemClick(position + list.getHeaderViewsCount());
        TaProfileActivity ta = next(main, TaProfileActivity.class);
        // The uid text changes only after the profile data has loaded, so this waits for the
        // loaded screen and not just the started one.
        waitFor("profile", () -> text(ta, R.id.tv_uid).equals("UID:" + uid));
        // Runs what is still queued on the main looper so views set after loading are in place for
        // the caller.
        idle();
        return ta;
    }

    /**
     * Finds the hunt list row for a uid in the adapter of the latest main screen; it needs a prior
     * openProfile to have set main.
     */
    private static com.mt.qualanex.module.main.bean.UserInfo huntItem(String uid) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.contentView)).getRefreshableView();
        return ((HuntUsersAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).findById(uid);
    }

    /**
     * The profile's content is the fragment in fl_container; its popups and dialogs belong to it
     * rather than to the activity.
     */
    private static Fragment profileFragment(TaProfileActivity ta) {
        return ta.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /**
     * Opens the profile, then its more-popup, taps report and returns the report screen started
     * from the profile.
     */
    private static ReportActivity openReport(String phone, String uid) throws Exception {
        TaProfileActivity ta = openProfile(phone, uid);
        click(ta, R.id.tv_black);
        popup(profileFragment(ta), "blackReportDialog").findViewById(R.id.tv_report).performClick();
        return next(ta, ReportActivity.class);
    }

    /** Picks the first report type on the report screen's wheel. */
    private static void pickReportType(ReportActivity report) throws Exception {
        click(report, R.id.rl_report);
        // The wheel dialog is found by tag in the report activity's own fragment manager.
        DialogFragment wheel = waitForDialog(report.getSupportFragmentManager(), "WheelViewDialog");
        // Confirming without scrolling picks the wheel's first item, whose label the screen must
        // then show.
        wheel.getView().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("色情低俗", text(report, R.id.tv_report));
    }

    /** The content of a popup window that the screen keeps in the named field. */
    private static View popup(Object owner, String field) throws Exception {
        // Starts at the owner's own class and walks up the superclasses, because getDeclaredField
        // only finds fields declared in that exact class.
        Class<?> c = owner.getClass();
        while (true) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(field);
                // The popup fields are private to the screen, so access checks are turned off
                // before reading.
                f.setAccessible(true);
                PopupWindow window = (PopupWindow) f.get(owner);
                assertTrue(field + " not showing", window.isShowing());
                return window.getContentView();
            } catch (NoSuchFieldException e) {
                // Not declared here; the next pass tries the superclass.
                c = c.getSuperclass();
            }
        }
    }

    /**
     * Depth-first search in child order for the first GridView in the tree, or null if there is
     * none.
     */
    private static GridView findGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the view whose full text equals the label, failing when none exists, then runs the
     * queued work.
     */
    private static void clickText(View root, String label) {
        View v = findText(root, label);
        assertNotNull("no " + label, v);
        v.performClick();
        idle();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the label; partial matches do not
     * count, and null means no match.
     */
    private static View findText(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The label counts the chosen photos over the maximum, so finding "完成(1/6)" also proves
     * exactly one photo was selected.
     */
    private static void confirmAlbum(PhotoSelectorActivity album) {
        View confirm = findText(album.getWindow().getDecorView(), "完成(1/6)");
        // On failure the message lists the album's visible texts, which shows the label it had
        // instead.
        assertNotNull(visibleTexts(album.getWindow().getDecorView()), confirm);
        confirm.performClick();
    }
}
