/*
 * Robolectric tests drive the profile ("Mine") tab through the app's own screens and then check
 * both what the screens show and what the server now stores. A test logs in with openMine, moves
 * between screens by clicking views and opening the activity each click asked for, and answers
 * picker, crop and photo-selector requests with small PNG files written to the cache directory.
 * Asynchronous replies are awaited with waitFor. serverMine then reads the profile back through
 * MineApi with the logged-in token. Every test talks to the server held in the field own, which
 * @Before starts and @After stops; some tests replace it mid-test.
 */
package com.mt.qualanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.BaseUserInfo;
import com.mt.qualanex.common.dao.LoginUserDao;
import com.mt.qualanex.common.dialog.WheelViewDialog;
import com.mt.qualanex.common.dialog.WheelViewLocationDialog;
import com.mt.qualanex.module.MainActivity;
import com.mt.qualanex.module.hunt.bean.CheckInfo;
import com.mt.qualanex.module.main.api.MineApi;
import com.mt.qualanex.module.main.bean.SpouseCriteria;
import com.mt.qualanex.module.main.bean.UserInfo;
import com.mt.qualanex.module.main.data.cache.MineCacheImpl;
import com.mt.qualanex.module.main.response.MineResponse;
import com.mt.qualanex.module.main.view.impl.MainMineFragment;
import com.mt.qualanex.module.mine.CoverActivity;
import com.mt.qualanex.module.mine.EditNameActivity;
import com.mt.qualanex.module.mine.MYPhotoPreviewActivity;
import com.mt.qualanex.module.mine.view.TagDiaogFragment;
import com.mt.qualanex.module.mine.view.impl.AssetAuthActivity;
import com.mt.qualanex.module.mine.view.impl.DegreeAuthActivity;
import com.mt.qualanex.module.mine.view.impl.EditAboutMeActivity;
import com.mt.qualanex.module.mine.view.impl.EditMoreInfoActivity;
import com.mt.qualanex.module.mine.view.impl.EditOrLookCriteriaActivity;
import com.mt.qualanex.module.mine.view.impl.EditOrLookProfileActivity;
import com.mt.qualanex.module.mine.view.impl.EditSayToYouActivity;
import com.mt.qualanex.module.mine.view.impl.JobAuthActivity;
import com.mt.qualanex.module.mine.view.impl.RecordActivity;
import com.mt.qualanex.module.mine.view.impl.UploadPhotosActivity;
import com.mt.qualanex.module.register.dialog.MyTipDialog;
import com.mt.qualanex.module.register.view.impl.IdentityAuthenticationActivity;
import com.mt.qualanex.module.register.view.impl.RequiredPersonalInfoActivity;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.qualanex.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Jobs 30–39: my profile, avatar, cover, photos, base fields, about-me and more info, tags,
 * partner criteria, voice intro, verifications. Each test edits a seed user, so each runs against
 * a server stand-in of its own, fresh from the seed, and leaves the shared one untouched.
 */
public class MineJobsTest extends AppTestSupport {

    private StubServer own;

    @Before
    public void ownServer() throws Exception {
        own = startOwnServerFromSeed();
    }

    @After
    public void stopOwnServer() {
        // Stops whatever instance the field holds when the test ends, which may be a replacement
        // started during the test rather than the one from ownServer.
        own.stop();
    }

    /** Restarts the own server stand-in with the seed, less the given user's about-me (an incomplete profile). */
    private void seedWithoutAboutMe(String uid) throws Exception {
        // The old server is stopped before the edited one starts. A caller must do this before
        // logging in, because a token issued by the stopped server is not known to the new one
        // (see the refusal test).
        own.stop();
        own = startOwnServerWithSeed(seed -> {
            // Each entry of the seed's "users" array is a JSONObject matched by its "uid" string.
            // Every match loses its "about_me" key, and an unknown uid leaves the seed unchanged.
            for (Object u : seed.getJSONArray("users")) {
                if (uid.equals(((JSONObject) u).getString("uid"))) {
                    ((JSONObject) u).remove("about_me");
                }
            }
        });
    }

    /** Logs in and opens the Mine tab; returns its fragment once the profile is shown. */
    private static MainMineFragment openMine(String phone) throws Exception {
        // All seed users used here share this password.
        MainActivity main = logInToMain(phone, "seed123456");
        click(main, R.id.tab_mine);
        // The fragment is looked up by tag on every poll because it may not be attached yet. A
        // non-empty name label shows the profile reply has arrived and been bound to the views.
        waitFor("profile shown", () -> {
            MainMineFragment f = (MainMineFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE);
            return f != null && f.getView() != null && mineText(f, R.id.tv_name).length() > 0;
        });
        // The same tag lookup again, now known to find the fragment whose name is shown.
        return (MainMineFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE);
    }

    private static String mineText(MainMineFragment f, int id) {
        // Reads the label's current text from the fragment's view tree. The caller must have
        // waited for the fragment's view to exist.
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static void tap(MainMineFragment f, int id) {
        // idle runs the main-looper work the click posted, so the caller sees the click's effects,
        // such as a started activity or a shown dialog.
        f.getView().findViewById(id).performClick();
        idle();
    }

    /** Starts the activity the given one asked for, keeping its controller to end it later. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // can be opened only once. The assert fails fast when the click started a different
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent that was captured, so its extras reach it.
        // setup runs create, start and resume. The controller is returned so a caller can drive
        // pause, stop and destroy itself, as job34 does.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The tag grids of the tag dialog, one a page, in page order. */
    private static List<GridView> tagPages(TagDiaogFragment dialog) {
        // Only pages the pager has already created are its children. This is why the rules test
        // moves the pager to page 2 before looking for a third grid.
        ViewGroup pager = (ViewGroup) dialog.getView().findViewById(R.id.view_pager);
        List<GridView> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add((GridView) pager.getChildAt(i).findViewById(R.id.tag_flow));
        }
        return pages;
    }

    /** Holds the button for the given seconds (on the main looper's clock), then lets go. */
    private static void holdToTalk(View button, int seconds) {
        // The arguments are downTime 0, eventTime 0, ACTION_DOWN, x 10, y 10 and metaState 0, so
        // the press lands inside the button.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the main looper's clock runs every delayed task due within those seconds, for
        // example the recording screen's timer ticks. For 5 seconds the screen then shows 5".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // The release is stamped seconds * 1000 ms after the press, so 5 gives 5000. The long
        // literal matches obtain's long time parameters.
        button.dispatchTouchEvent(MotionEvent.obtain(0, seconds * 1000L, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    /** Adds a picture through the screen's photo grid, popup and photo picker. */
    private static void addPhoto(Activity a) throws Exception {
        GridView grid = (GridView) a.findViewById(R.id.gv_photos);
        shadowOf(a).setCurrentFocus(grid); // on a device the window gives the grid the first focus
        // Clicks the grid's last cell. With a one-cell adapter, last is 0, and the picked file is
        // then named card0.png.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, last, last);
        popupClick(R.id.tv_album);
        // Consumes the picker intent so the result can be delivered against it. The assert fails
        // early if the popup did not start the photo selector.
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The reply carries a one-element list of PhotoModel under "photos", whose original path
        // points at a freshly written PNG.
        PhotoModel photo = new PhotoModel();
        photo.setOriginalPath(picture("card" + last + ".png").getAbsolutePath());
        Bundle extras = new Bundle();
        extras.putSerializable("photos", new ArrayList<>(Arrays.asList(photo)));
        // receiveResult delivers the reply to the activity's onActivityResult, using the request
        // code recorded with the picker intent.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtras(extras));
    }

    /** Adds a picture, submits, and returns the verification screen the chain opens next (or null). */
    private static Activity submitWithPhoto(Activity a, int submit) throws Exception {
        addPhoto(a);
        // Submission is async. The screen finishing is what marks a completed send, and a refused
        // or invalid submit never reaches that wait's end.
        click(a, submit);
        waitFor(a.getClass().getSimpleName() + " submitted", a::isFinishing);
        // peek leaves the queue untouched, so null here means the chain ended. Otherwise nextAny
        // opens whatever the screen started, and job39 checks its type.
        return shadowOf(a).peekNextStartedActivity() == null ? null : nextAny(a);
    }

    /** A picture file standing in for one on the device. */
    private static File picture(String name) throws Exception {
        // Files live in the app's cache directory, so a repeated name overwrites the earlier file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes an 8×8 RGB PNG with the JVM's ImageIO. Any readable image is enough for the
        // upload paths being tested.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Answers the crop screen the activity started: writes the cropped file where it asked. */
    private static void answerCrop(Activity a) throws Exception {
        // The crop request must target the crop library's activity. The assert catches a screen
        // that skipped cropping.
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        // The screen names where it expects the cropped file. The copy writes there, replacing any
        // earlier file, and the same Uri is handed back in the reply.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picture("cropped.png").toPath(), new File(out.getPath()).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
    }

    private static void popupClick(int id) {
        // Takes the most recently shown popup in the whole application. That is the one the
        // preceding click opened, because popupClick is called right after it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        popup.getContentView().findViewById(id).performClick();
        idle();
    }

    /** My profile as the server has it now, through the app's own Api. */
    private static UserInfo serverMine() throws Exception {
        // One-element array so the anonymous listener can hand its result back to this method.
        MineResponse[] got = new MineResponse[1];
        MineApi.getInstance().loadPersonalInfo(LoginUserDao.getInstance().getLoginUser().getToken(),
                new MineApi.OnLoadPersonalInfoListener() {
                    @Override
                    public void onError(Exception e) {
                        // Turns any load failure into a test failure rather than leaving got[0]
                        // null.
                        throw new AssertionError(e);
                    }

                    @Override
                    public void onLoadSuccess(MineResponse response) {
                        got[0] = response;
                    }
                });
        // The reply arrives asynchronously; the method returns only the "mine" part of it.
        waitFor("profile reply", () -> got[0] != null);
        return got[0].getMine();
    }

    @Test
    public void job30_viewMyProfile() throws Exception {
        // Runs as a member user; rules_mineOffersMembershipToNonMember covers the other case.
        MainMineFragment mine = openMine("13900000003");
        assertEquals("王雅琪", mineText(mine, R.id.tv_name));
        assertEquals("个人账户中心", mineText(mine, R.id.tv_vip_state));
        assertEquals("修改标签", mineText(mine, R.id.tv_add_tag));
        assertEquals("独立自信，工作之余喜欢健身。", mineText(mine, R.id.tv_about_me));
        // The member badge is shown.
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.iv_vip).getVisibility());
        // the profile is kept in the cache for the next start of the tab
        waitFor("cache written", () -> new MineCacheImpl().isCached()
                && new String(Files.readAllBytes(new MineCacheImpl().buildFile().toPath()), "UTF-8").contains("王雅琪"));
    }

    @Test
    public void job31_changeAvatar() throws Exception {
        // The profile editor's cover view opens the album/camera popup that sets the avatar.
        MainMineFragment mine = openMine("13900000014");
        tap(mine, R.id.rl_base_profile);
        EditOrLookProfileActivity edit = next(mine.getActivity(), EditOrLookProfileActivity.class);
        click(edit, R.id.iv_cover);
        popupClick(R.id.tv_album);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // The avatar path uses ACTION_PICK; job33's photo wall uses ACTION_GET_CONTENT instead.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("me.png"))));
        answerCrop(edit);
        waitFor("avatar toast", () -> "形象照上传成功，请等待审核！".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = LoginUserDao.getInstance().getLoginUser().getAvatar();
        // The avatar URL starts with this test's own server address, which shows the upload went
        // to it.
        assertTrue(avatar, avatar.startsWith(own.baseUrl()));
        UserInfo saved = serverMine();
        assertEquals(avatar, saved.getBaseUserInfo().getAvatar().getImg().getUrl());
        assertEquals(2, saved.getStatus().getAvatarVerifyStatus()); // waits for review
    }

    @Test
    public void job32_changeCover() throws Exception {
        MainMineFragment mine = openMine("13900000014");
        // Tapping the cover on Mine opens CoverActivity, whose change button starts the same
        // popup, pick and crop sequence as the avatar.
        tap(mine, R.id.iv_cover);
        CoverActivity cover = next(mine.getActivity(), CoverActivity.class);
        click(cover, R.id.tv_change_cover);
        popupClick(R.id.tv_album);
        Intent pick = shadowOf(cover).getNextStartedActivity();
        shadowOf(cover).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("c.png"))));
        answerCrop(cover);
        waitFor("cover toast", () -> "操作成功，已更换您的形象照！".equals(ShadowToast.getTextOfLatestToast()));
        String url = serverMine().getBaseUserInfo().getCover().getImg().getUrl();
        assertTrue(url, url.startsWith(own.baseUrl()));
    }

    @Test
    public void job33_uploadViewAndDeletePhoto() throws Exception {
        MainMineFragment mine = openMine("13900000014");
        GridView wall = (GridView) mine.getView().findViewById(R.id.rv_photo_wall);
        // Cell 0 of the wall opens the upload screen. After one upload, cell 1 is that photo,
        // which is why the preview below is opened at position 1.
        wall.performItemClick(null, 0, 0);
        UploadPhotosActivity upload = next(mine.getActivity(), UploadPhotosActivity.class);
        ListView list = (ListView) upload.findViewById(R.id.lv_photos);
        shadowOf(upload).setCurrentFocus(list); // on a device the window gives the list the first focus
        // The add image sits in the list's last row.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv).performClick();
        popupClick(R.id.tv_album);
        Intent album = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(upload).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("p.png"))));
        click(upload, R.id.tv_right);
        waitFor("upload done", upload::isFinishing);
        // Waits on the count in the label: "个人相册(1)" appears once Mine has reloaded after the
        // upload screen closed.
        waitFor("wall reloaded", () -> "个人相册(1)".equals(mineText(mine, R.id.tv_photos)));
        assertEquals(1, serverMine().getBaseUserInfo().getPhotoCount());

        // view it, then delete it
        wall.performItemClick(null, 1, 1);
        MYPhotoPreviewActivity preview = next(mine.getActivity(), MYPhotoPreviewActivity.class);
        // "1/1" means the first of one photo.
        assertEquals("1/1", text(preview, R.id.tv_percent_app));
        click(preview, R.id.iv_op1);
        MyTipDialog confirm = (MyTipDialog) preview.getSupportFragmentManager().findFragmentByTag("MyTipDialog");
        // The delete goes through the confirm dialog's right button. Until it is pressed, nothing
        // is sent.
        confirm.getView().findViewById(R.id.tv_right_btn).performClick();
        waitFor("deleted", () -> "删除照片成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(preview.isFinishing());
        assertEquals("个人相册(0)", mineText(mine, R.id.tv_photos));
        assertEquals(0, serverMine().getBaseUserInfo().getPhotoCount());
    }

    @Test
    public void job34_editBaseProfileFields() throws Exception {
        // a woman: a one-field edit must not send a gender
        MainMineFragment mine = openMine("13900000004");
        tap(mine, R.id.rl_base_profile);
        // open is used instead of next to keep the controller, because Robolectric only marks a
        // finished activity as finishing. The test has to drive pause, stop and destroy itself
        // before Mine sees the screen leave.
        ActivityController<EditOrLookProfileActivity> screen = open(mine.getActivity(), EditOrLookProfileActivity.class);
        EditOrLookProfileActivity edit = screen.get();
        // The drink field starts unset.
        assertEquals("请选择", text(edit, R.id.tv_drink_content));

        // a wheel field: drink, first item preselected
        click(edit, R.id.rl_drink);
        WheelViewDialog wheel = (WheelViewDialog) edit.getSupportFragmentManager().findFragmentByTag("WheelViewDialog");
        wheel.getView().findViewById(R.id.tv_confirm).performClick();
        // Confirming without scrolling keeps the preselected first item "从不", and the label
        // changes once the save reply arrives.
        waitFor("drink saved", () -> "从不".equals(text(edit, R.id.tv_drink_content)));

        // the wedding time offers its own list, with the stored one preselected
        click(edit, R.id.rl_plan_marry_time);
        dialogClick(edit, "WheelViewDialog", R.id.tv_confirm);
        // The stored value is preselected, so the label can read the same before and after the
        // save. Waiting until no requests are in flight is what shows the save finished.
        waitFor("wedding time saved", AppTestSupport::noRequestsInFlight);
        assertEquals("一年内", text(edit, R.id.tv_expect_wedding_time_content));

        // a place: province and city from the location wheels
        click(edit, R.id.rl_abode);
        WheelViewLocationDialog place = (WheelViewLocationDialog) edit.getSupportFragmentManager().findFragmentByTag("WheelViewLocationDialog");
        // The location wheel becomes visible only once the provinces have loaded, so confirming
        // earlier would pick nothing.
        waitFor("provinces loaded", () -> place.getView().findViewById(R.id.wheelView1).getVisibility() == View.VISIBLE);
        place.getView().findViewById(R.id.tv_confirm).performClick();
        // The first province and city depend on the loaded data, so the test waits for any change
        // from the value shown before. It keeps what was picked to compare with the server below.
        waitFor("abode saved", () -> !"浙江-杭州".equals(text(edit, R.id.tv_workplace_conent)));
        String abode = text(edit, R.id.tv_workplace_conent);

        // the name, on its own screen
        click(edit, R.id.rl_name);
        EditNameActivity name = next(edit, EditNameActivity.class);
        ((EditText) name.findViewById(R.id.et)).setText("婉儿");
        name.findViewById(R.id.tv_right).performClick();
        waitFor("name saved", name::isFinishing);
        assertEquals("婉儿", text(edit, R.id.tv_name_content));

        // leaving the screen refreshes Mine
        click(edit, R.id.tv_left);
        assertTrue(edit.isFinishing());
        // This drives the lifecycle that the finished screen would go through on a device, which
        // is what triggers the Mine refresh.
        screen.pause().stop().destroy();
        waitFor("mine refreshed", () -> "婉儿".equals(mineText(mine, R.id.tv_name)));
        UserInfo saved = serverMine();
        assertEquals("从不", saved.getBaseUserInfo().getDrink());
        assertEquals("婉儿", saved.getBaseUserInfo().getName());
        assertEquals(abode, saved.getBaseUserInfo().getAbode());
    }

    @Test
    public void job35_editAboutMeAndMoreInfo() throws Exception {
        MainMineFragment mine = openMine("13900000004");
        tap(mine, R.id.iv_edit_about_me);
        EditAboutMeActivity about = next(mine.getActivity(), EditAboutMeActivity.class);
        assertEquals("温柔体贴，希望遇到对的人。", text(about, R.id.et_about_me));
        ((EditText) about.findViewById(R.id.et_about_me)).setText("喜欢登山和摄影，周末常去郊外。");
        click(about, R.id.tv_right);
        waitFor("about-me saved", about::isFinishing);
        assertEquals("喜欢登山和摄影，周末常去郊外。", mineText(mine, R.id.tv_about_me));

        // "more info": the career-plan row under the self-introduction opens its editor
        ViewGroup moreInfo = (ViewGroup) mine.getView().findViewById(R.id.ll_more_info);
        // Child 1 of the more-info block is the career-plan row, as the label check below
        // confirms.
        TextView jobRow = (TextView) moreInfo.getChildAt(1);
        assertEquals("职业规划：未填写", jobRow.getText().toString());
        jobRow.performClick();
        EditMoreInfoActivity more = next(mine.getActivity(), EditMoreInfoActivity.class);
        ((EditText) more.findViewById(R.id.et_content)).setText("做好本职工作，三年内带一个小团队。");
        click(more, R.id.tv_right);
        waitFor("more info saved", more::isFinishing);
        // Saving the career plan sets this preference to "1".
        assertEquals("1", MYApplication.getInstance().readPreference("PROP_KEY_USER_MOREINFO_JOB", ""));
        assertEquals("职业规划：做好本职工作，三年内带一个小团队。", ((TextView) moreInfo.getChildAt(1)).getText().toString());

        UserInfo saved = serverMine();
        assertEquals("喜欢登山和摄影，周末常去郊外。", saved.getBaseUserInfo().getAboutMe());
        assertEquals("做好本职工作，三年内带一个小团队。", saved.getMoreInfo().getJobDesc());
    }

    @Test
    public void job36_editMyTags() throws Exception {
        MainMineFragment mine = openMine("13900000014");
        tap(mine, R.id.tv_add_tag);
        TagDiaogFragment dialog = (TagDiaogFragment) mine.getChildFragmentManager().findFragmentByTag("TagDiaogFragment");
        waitFor("tags loaded", () -> !tagPages(dialog).isEmpty());
        // The first page holds the character tags, with "温柔" at position 0.
        GridView character = tagPages(dialog).get(0);
        assertEquals("温柔", character.getAdapter().getItem(0));
        character.performItemClick(null, 0, 0); // add 温柔 to 阳光 and 户外
        dialog.getView().findViewById(R.id.tv_commit).performClick();
        // The dialog counts as closed once it has no Dialog or that Dialog is no longer showing.
        waitFor("tags saved", () -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
        GridView mineTags = (GridView) mine.getView().findViewById(R.id.gv_tag);
        // Three tags: the two the user already had plus the one just added.
        assertEquals(3, mineTags.getAdapter().getCount());
        // The server keeps the new tag first.
        assertEquals(Arrays.asList("温柔", "阳光", "户外"), serverMine().getBaseUserInfo().getTags());
    }

    @Test
    public void job37_editPartnerCriteriaAndSayToYou() throws Exception {
        MainMineFragment mine = openMine("13900000014");
        tap(mine, R.id.rl_spouse_criteria);
        EditOrLookCriteriaActivity criteria = next(mine.getActivity(), EditOrLookCriteriaActivity.class);
        // The criteria rows live in the screen's first fragment, so their dialogs are found in
        // that fragment's child manager, not the activity's.
        Fragment rows = criteria.getSupportFragmentManager().getFragments().get(0);
        click(criteria, R.id.rl_drink);
        WheelViewDialog wheel = (WheelViewDialog) rows.getChildFragmentManager().findFragmentByTag("WheelViewDialog");
        wheel.getView().findViewById(R.id.tv_confirm).performClick();
        // With no scroll, the first item "不限" is saved.
        waitFor("drink saved", () -> "不限".equals(text(criteria, R.id.tv_drink_content)));

        click(criteria, R.id.iv_edit);
        EditSayToYouActivity say = next(criteria, EditSayToYouActivity.class);
        ((EditText) say.findViewById(R.id.et_about_me)).setText("希望你善良、爱笑。");
        click(say, R.id.tv_right);
        waitFor("say-to-you saved", say::isFinishing);
        assertEquals("希望你善良、爱笑。", text(criteria, R.id.tv_to_say_you));

        SpouseCriteria saved = serverMine().getMate();
        assertEquals("不限", saved.getDrink());
        assertEquals("希望你善良、爱笑。", saved.getSayToU());

        // a place saved while the screen is left: the reply finds no screen to fill
        click(criteria, R.id.rl_abode);
        WheelViewLocationDialog place = (WheelViewLocationDialog) rows.getChildFragmentManager().findFragmentByTag("WheelViewLocationDialog");
        waitFor("provinces loaded", () -> place.getView().findViewById(R.id.wheelView1).getVisibility() == View.VISIBLE);
        place.getView().findViewById(R.id.tv_confirm).performClick();
        close(criteria);
        waitFor("place saved", AppTestSupport::noRequestsInFlight);
        assertEquals("不限", serverMine().getMate().getAbode());
    }

    @Test
    public void job38_recordReplaceAndDeleteVoice() throws Exception {
        // Without a mounted state the recording path is not reached.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with its sd card
        MainMineFragment mine = openMine("13900000014");
        // "添加" is shown when there is no voice; "查看" when one is stored.
        assertEquals("添加", mineText(mine, R.id.tv_voice_tip));
        tap(mine, R.id.ll_voice);
        RecordActivity record = next(mine.getActivity(), RecordActivity.class);
        holdToTalk(record.findViewById(R.id.iv_record), 5);
        // A 5-second hold shows 5".
        assertEquals("5\"", text(record, R.id.tv_real_time));
        click(record, R.id.tv_save);
        waitFor("voice saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("查看", mineText(mine, R.id.tv_voice_tip));
        assertEquals("1", MYApplication.getInstance().readPreference("is_record_voice", ""));
        // The server stores the length as the string "5".
        assertEquals("5", serverMine().getBaseUserInfo().getVoice().getSize());

        // replace it: delete the stored one, record a longer one
        click(record, R.id.tv_del);
        waitFor("voice deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加", mineText(mine, R.id.tv_voice_tip));
        assertEquals(null, serverMine().getBaseUserInfo().getVoice());
        holdToTalk(record.findViewById(R.id.iv_record), 8);
        click(record, R.id.tv_save);
        waitFor("voice saved again", () -> "查看".equals(mineText(mine, R.id.tv_voice_tip)));
        assertEquals("8", serverMine().getBaseUserInfo().getVoice().getSize());

        // the stored voice comes back on the next visit, and is deleted from there
        tap(mine, R.id.ll_voice);
        RecordActivity again = next(mine.getActivity(), RecordActivity.class);
        // A new RecordActivity shows the stored voice's length from the server, 8".
        assertEquals("8\"", text(again, R.id.tv_real_time));
        click(again, R.id.tv_del);
        waitFor("stored voice deleted", () -> "添加".equals(mineText(mine, R.id.tv_voice_tip)));
        // The default "x" tells an empty stored value apart from a missing key. The delete leaves
        // the key set to "".
        assertEquals("", MYApplication.getInstance().readPreference("is_record_voice", "x"));
        assertEquals(null, serverMine().getBaseUserInfo().getVoice());
    }

    @Test
    public void job39_verifyIdentityEducationJobAndCar() throws Exception {
        MainMineFragment mine = openMine("13900000014");
        tap(mine, R.id.tv_auth_id);
        Activity identity = next(mine.getActivity(), IdentityAuthenticationActivity.class);
        // Each verification screen opens the next one when it is submitted: identity, then
        // education, then job, then car. Car opens nothing, so submitWithPhoto returns null there.
        Activity degree = submitWithPhoto(identity, R.id.tv_commit);
        assertTrue(degree instanceof DegreeAuthActivity);
        ((EditText) degree.findViewById(R.id.et_college)).setText("浙江大学");
        Activity job = submitWithPhoto(degree, R.id.tv_right);
        // The toast comes from the education submit, read before the job screen is filled in.
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(job instanceof JobAuthActivity);
        ((EditText) job.findViewById(R.id.et_college)).setText("销售经理");
        Activity car = submitWithPhoto(job, R.id.tv_right);
        assertTrue(car instanceof AssetAuthActivity);
        // AssetAuthActivity serves both the car and the house verification; its title tells them
        // apart.
        assertEquals("车子认证", text(car, R.id.tv_title));
        assertEquals(null, submitWithPhoto(car, R.id.tv_right));

        // Mine hides the buttons of what was sent for review, and then the whole panel
        for (int id : new int[]{R.id.tv_auth_id, R.id.tv_auth_edu, R.id.tv_auth_house, R.id.tv_auth_car}) {
            assertEquals(View.GONE, mine.getView().findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, mine.getView().findViewById(R.id.auth_layout).getVisibility());
        BaseUserInfo saved = serverMine().getBaseUserInfo();
        // 2 is the same under-review status checked for the avatar in job31.
        assertEquals(2, saved.getIdentityInfo().getAuth().getAuthStatus());
        assertEquals("浙江大学", saved.getEducationInfo().getUniversityName());
        assertEquals(2, saved.getEducationInfo().getAuth().getAuthStatus());
        assertEquals("销售经理", saved.getIndustryInfo().getJob());
        assertEquals(2, saved.getIndustryInfo().getIndustryAuth().getAuthStatus());
        assertEquals(2, saved.getCarInfo().getCarAuth().getAuthStatus());
    }

    @Test
    public void job39_verifyHouse() throws Exception {
        MainMineFragment mine = openMine("13900000014");
        // Starting at the house verification leads on to the car verification, as the title check
        // below shows.
        tap(mine, R.id.tv_auth_house);
        Activity house = next(mine.getActivity(), AssetAuthActivity.class);
        assertEquals("房产认证", text(house, R.id.tv_title));
        Activity next = submitWithPhoto(house, R.id.tv_right);
        assertEquals("车子认证", text(next, R.id.tv_title)); // the chain goes on with what is left
        assertEquals(View.GONE, mine.getView().findViewById(R.id.tv_auth_house).getVisibility());
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.tv_auth_edu).getVisibility());
        // A house submission shows up on the server as the industry verification's status.
        assertEquals(2, serverMine().getBaseUserInfo().getIndustryInfo().getIndustryAuth().getAuthStatus());
    }

    /** The job verification is a "house" (industry) one for Mine: it must not take away the education button. */
    @Test
    public void job39_jobVerificationHidesOnlyItsOwnButton() throws Exception {
        MainMineFragment mine = openMine("13900000014");
        ListView unchecked = (ListView) mine.getView().findViewById(R.id.lv_no_check);
        // Row 1 of the not-yet-verified list is the job verification.
        assertEquals("职业认证", ((CheckInfo) unchecked.getAdapter().getItem(1)).getType());
        unchecked.performItemClick(null, 1, 1);
        JobAuthActivity job = next(mine.getActivity(), JobAuthActivity.class);
        ((EditText) job.findViewById(R.id.et_college)).setText("销售经理");
        submitWithPhoto(job, R.id.tv_right);
        // Waits for Mine to hide the house button after the reload; the education button must
        // stay.
        waitFor("mine reloaded", () -> mine.getView().findViewById(R.id.tv_auth_house).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.tv_auth_edu).getVisibility());
    }

    /** A job verification that the server refuses (it no longer knows the login) is told, not taken as sent. */
    @Test
    public void job39_refusedJobVerificationIsTold() throws Exception {
        MainMineFragment mine = openMine("13900000014");
        ((ListView) mine.getView().findViewById(R.id.lv_no_check)).performItemClick(null, 1, 1);
        JobAuthActivity job = next(mine.getActivity(), JobAuthActivity.class);
        ((EditText) job.findViewById(R.id.et_college)).setText("销售经理");
        // The server restarts after the job screen is already open. The screen was reached with a
        // valid login, and only the submit meets the fresh server.
        own.stop();
        own = startOwnServerFromSeed();
        addPhoto(job);
        click(job, R.id.tv_right);
        String serverError = job.getString(R.string.server_error);
        waitFor("refusal told", () -> serverError.equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open, so the user can retry.
        assertFalse(job.isFinishing());
    }

    // ------------------------------------------------------------ rules and error paths

    /** Job 30: the Mine tab opens only for a complete profile, and shows a non-member the offer. */
    @Test
    public void rules_mineTabNeedsCompleteProfile() throws Exception {
        // The seed must be changed before logging in, as seedWithoutAboutMe requires.
        seedWithoutAboutMe("100014");
        MainActivity main = logInToMain("13900000014", "seed123456");
        click(main, R.id.tab_mine);
        // Waits until the tab click starts some activity, then asserts it is the required-info
        // screen.
        waitFor("profile check", () -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, RequiredPersonalInfoActivity.class);
        // The Mine fragment is never added.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE));
    }

    @Test
    public void rules_mineOffersMembershipToNonMember() throws Exception {
        MainMineFragment mine = openMine("13900000014");
        assertEquals("开通会员享特权", mineText(mine, R.id.tv_vip_state));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.iv_vip).getVisibility());
        // The pay button stays hidden for this user as well.
        assertEquals(View.GONE, mine.getView().findViewById(R.id.tv_immediate_pay).getVisibility());
    }

    /** Jobs 34, 35, 37: over-long names and empty texts are refused before anything is sent. */
    @Test
    public void rules_profileTextsAreChecked() throws Exception {
        MainMineFragment mine = openMine("13900000014");
        tap(mine, R.id.rl_base_profile);
        EditOrLookProfileActivity edit = next(mine.getActivity(), EditOrLookProfileActivity.class);
        click(edit, R.id.rl_name);
        EditNameActivity name = next(edit, EditNameActivity.class);
        EditText et = (EditText) name.findViewById(R.id.et);
        // The edit is refused as typed, and the field falls back to the stored name, which the
        // server still has below.
        et.setText("一二三四五六七"); // 7 Chinese characters count 14 of 12
        assertEquals("字数超过限制", ShadowToast.getTextOfLatestToast());
        assertEquals("陈宇航", et.getText().toString());

        tap(mine, R.id.iv_edit_about_me);
        EditAboutMeActivity about = next(mine.getActivity(), EditAboutMeActivity.class);
        ((EditText) about.findViewById(R.id.et_about_me)).setText("  ");
        click(about, R.id.tv_right);
        assertEquals("请填写自我介绍！", ShadowToast.getTextOfLatestToast());
        assertTrue(!about.isFinishing());

        tap(mine, R.id.rl_spouse_criteria);
        EditOrLookCriteriaActivity criteria = next(mine.getActivity(), EditOrLookCriteriaActivity.class);
        click(criteria, R.id.iv_edit);
        EditSayToYouActivity say = next(criteria, EditSayToYouActivity.class);
        // The say-to-you field is left empty.
        click(say, R.id.tv_right);
        assertEquals("请填写内容！", ShadowToast.getTextOfLatestToast());
        assertTrue(!say.isFinishing());
        UserInfo saved = serverMine();
        assertEquals("陈宇航", saved.getBaseUserInfo().getName());
        assertEquals("阳光开朗，爱好户外。", saved.getBaseUserInfo().getAboutMe());
    }

    /** Jobs 33, 36: saving no photo, no tag, or a 13th tag is refused. */
    @Test
    public void rules_photosAndTagsAreCounted() throws Exception {
        MainMineFragment mine = openMine("13900000014");
        ((GridView) mine.getView().findViewById(R.id.rv_photo_wall)).performItemClick(null, 0, 0);
        UploadPhotosActivity upload = next(mine.getActivity(), UploadPhotosActivity.class);
        // Saving with no photo chosen is refused.
        click(upload, R.id.tv_right);
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        assertTrue(!upload.isFinishing());

        tap(mine, R.id.tv_add_tag);
        TagDiaogFragment dialog = (TagDiaogFragment) mine.getChildFragmentManager().findFragmentByTag("TagDiaogFragment");
        waitFor("tags loaded", () -> tagPages(dialog).size() > 1);
        GridView first = tagPages(dialog).get(0);
        GridView second = tagPages(dialog).get(1);
        // These two clicks turn off both seed tags, leaving none selected, so the commit is
        // refused.
        first.performItemClick(null, 1, 1);   // 阳光 off
        second.performItemClick(null, 4, 4);  // 户外 off
        dialog.getView().findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择标签!", ShadowToast.getTextOfLatestToast());
        // Both seed tags are off here, so clicking positions 0–5 on the first two pages turns all
        // twelve on (6 + 6), which reaches the limit.
        for (int i = 0; i < 6; i++) {
            first.performItemClick(null, i, i);
            second.performItemClick(null, i, i);
        }
        ((ViewPager) dialog.getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        idle();
        GridView third = null;
        for (GridView g : tagPages(dialog)) {
            if ("顾家".equals(g.getAdapter().getItem(0))) {
                third = g;
            }
        }
        // The 13th tag is refused.
        third.performItemClick(null, 0, 0);
        assertEquals("最多12个标签!", ShadowToast.getTextOfLatestToast());
        // Nothing was committed, so the server keeps the seed tags.
        assertEquals(Arrays.asList("阳光", "户外"), serverMine().getBaseUserInfo().getTags());
    }

    /** Job 38: a recording under 3 seconds is not kept. */
    @Test
    public void rules_voiceUnderThreeSecondsIsRefused() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainMineFragment mine = openMine("13900000014");
        tap(mine, R.id.ll_voice);
        RecordActivity record = next(mine.getActivity(), RecordActivity.class);
        // A 2-second hold is below the 3-second floor.
        holdToTalk(record.findViewById(R.id.iv_record), 2);
        assertEquals("录音介绍不能少于3秒，请重新录制", ShadowToast.getTextOfLatestToast());
        // The save/delete panel stays hidden and the timer resets, so nothing can be saved.
        assertEquals(View.GONE, record.findViewById(R.id.ll_voice_op).getVisibility());
        assertEquals("0\"", text(record, R.id.tv_time));
    }

    /** Job 39: a verification needs its text and its proof photo. */
    @Test
    public void rules_verificationsNeedProof() throws Exception {
        MainMineFragment mine = openMine("13900000014");
        tap(mine, R.id.tv_auth_edu);
        DegreeAuthActivity degree = next(mine.getActivity(), DegreeAuthActivity.class);
        // With no college name, the check for that field comes before the check for the photo.
        click(degree, R.id.tv_right);
        assertEquals("院校名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) degree.findViewById(R.id.et_college)).setText("浙江大学");
        click(degree, R.id.tv_right);
        assertEquals("请上传学历或学位证书", ShadowToast.getTextOfLatestToast());

        tap(mine, R.id.tv_auth_id);
        IdentityAuthenticationActivity identity = next(mine.getActivity(), IdentityAuthenticationActivity.class);
        click(identity, R.id.tv_commit);
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());

        tap(mine, R.id.tv_auth_house);
        AssetAuthActivity house = next(mine.getActivity(), AssetAuthActivity.class);
        click(house, R.id.tv_right);
        assertEquals("请上传房产证，以便我们更好的核实！", ShadowToast.getTextOfLatestToast());
        // None of the three screens finished, which shows no submission went through.
        assertTrue(!degree.isFinishing() && !identity.isFinishing() && !house.isFinishing());
        // 0 means no education verification was recorded.
        assertEquals(0, serverMine().getBaseUserInfo().getEducationInfo().getAuth().getAuthStatus());
    }
}
