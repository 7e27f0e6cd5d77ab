package com.mt.qualanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.lidroid.xutils.HttpUtils;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.manager.AppNotificationManager;
import com.mt.qualanex.hx.DemoHXSDKHelper;
import com.mt.qualanex.hx.applib.controller.HXSDKHelper;
import com.mt.qualanex.module.MainActivity;
import com.mt.qualanex.module.SplashActivity;
import com.mt.qualanex.module.StartActivity;
import com.mt.qualanex.module.hunt.api.TaProfileApi;
import com.mt.qualanex.module.hunt.response.TaResponse;
import com.mt.qualanex.module.mine.api.BlackListApi;
import com.mt.qualanex.module.mine.response.BlackListResponse;
import com.mt.qualanex.module.register.view.impl.LoginActivity;
import com.mt.qualanex.module.register.view.impl.TodayRecommendActivity;
import com.mt.qualanex.utils.MYDBUtils;
import com.mt.qualanex.utils.MYHttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualanex.R;
import com.qualanex.wxapi.WXPayEntryActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Base of the job tests: the app under Robolectric (MYApplication from the manifest) talking to
 * the server stand-in, started once on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestSupport {

    /** The password of the seed users, and of the users that test classes add to the seed. */
    public static final String SEED_PASSWORD = "seed123456";

    /** The seed of every server stand-in: seed.json, or the file that the system property "stubserver.seed" names. */
    private static final File SEED_FILE = new File(System.getProperty("stubserver.seed", "stubs/stubserver/seed.json"));

    /**
     * Static, so it is shared by every test class in the JVM. It is started once and not stopped
     * here.
     */
    protected static StubServer server;

    /** The screens that the running test started through start, next and nextAny, in order. */
    private static final List<ActivityController<? extends Activity>> screensOfTest = new ArrayList<>();

    /** The screens to close when the running test ends (see closeWhenTestEnds), in order. */
    private static final List<ActivityController<? extends Activity>> screensToClose = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port.
        if (server == null) {
            server = StubServer.start(0);
        }
    }

    @Before
    public void pointAppAtServer() {
        // This runs before every test, so a test that pointed the app at its own server leaves
        // nothing behind for the next test.
        MYApi.setServerUrl(server.baseUrl());
    }

    /**
     * Robolectric gives every test a new application and data directory but keeps static fields:
     * drop the process-wide singletons so that the next test's MYApplication starts them afresh.
     */
    @After
    public void forgetProcessState() throws Exception {
        // replies still on their way are delivered to this test, not to the next one, and images stop loading
        waitFor("requests in flight", AppTestSupport::noRequestsInFlight);
        // The wait is repeated after closing, so anything the closed screens sent settles before
        // the singletons are dropped.
        closeScreensOfTest();
        waitFor("requests in flight of closed screens", AppTestSupport::noRequestsInFlight);
        ImageLoader.getInstance().stop();
        // The names must match the classes' private static, non-final fields. A renamed field
        // throws NoSuchFieldException and fails every teardown.
        clearStatic(MYDBUtils.class, "db");
        clearStatic(DemoHXSDKHelper.class, "instance");
        clearStatic(HXSDKHelper.class, "me");
        clearStatic(EventBus.class, "defaultInstance");
        EMChatManager.reset();
        clearStatic(AppNotificationManager.class, "manager");
        // A result set for the pay screen by one test must not reach the next test.
        WXPayEntryActivity.setNextResult(null);
    }

    /**
     * Has a screen that the test started (through start, next or nextAny) closed when the test
     * ends, as the system would close it: for a screen that leaves work running on a thread of its
     * own, such as an SMS code countdown, whose timer posts a tick a second for a minute. Closed, the
     * screen stops its timer or at least has no window left: a late tick can no longer lay the
     * screen out while Robolectric sets up the next test, before that test's application is there.
     */
    public static void closeWhenTestEnds(Activity screen) {
        // The screen must have been started through start, next or nextAny, or controllerOf
        // throws.
        screensToClose.add(controllerOf(screen));
    }

    /** Closes a screen that has finished, as the system does then. */
    public static void close(Activity screen) {
        // close takes the screen through pause, stop and destroy.
        controllerOf(screen).close();
        idle();
    }

    private static ActivityController<? extends Activity> controllerOf(Activity screen) {
        // Matched by identity against the controllers of this test only.
        for (ActivityController<? extends Activity> started : screensOfTest) {
            if (started.get() == screen) {
                return started;
            }
        }
        throw new AssertionError(screen.getClass().getSimpleName() + " was not started through start, next or nextAny");
    }

    /** Closes the screens that the test asked to close when it ends, last first. */
    private static void closeScreensOfTest() {
        // Last first, the way a back stack unwinds.
        for (int i = screensToClose.size() - 1; i >= 0; i--) {
            screensToClose.get(i).close();
        }
        screensToClose.clear();
        // Both lists are static, so they are emptied for the next test.
        screensOfTest.clear();
        idle();
    }

    /** Starts an activity as the system would, and keeps it among the screens of the test. */
    private static <T extends Activity> T setUpScreen(ActivityController<T> screen) {
        // setup runs create, start, postCreate, resume and makes the screen visible.
        T activity = screen.setup().get();
        screensOfTest.add(screen);
        return activity;
    }

    private static void clearStatic(Class<?> cls, String name) throws Exception {
        // getDeclaredField sees only fields declared in that class, not inherited ones.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs on the main looper what is due now. */
    public static void idle() {
        // Runs only what is due at the current looper time. The clock does not move, so delayed
        // tasks stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The 15-second limit is wall-clock time. The looper clock stays put, so timers posted
        // with a delay never fire while waiting.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // The sleep gives the network threads time to deliver.
            Thread.sleep(20);
        }
    }

    /** Starts, as the system would, the activity that the given one asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        // getNextStartedActivity removes the intent, so a start can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        // The intent must name its component class explicitly, or getComponent gives null here.
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but got " + intent.getComponent().getClassName());
        }
        return setUpScreen(Robolectric.buildActivity(expected, intent));
    }

    /** Starts, as the system would, whatever activity the given one asked for last. */
    public static Activity nextAny(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return setUpScreen(Robolectric.buildActivity(cls, intent));
    }

    /**
     * The launcher's way in: the splash, whose replies (the switches with the sign keys) are let
     * in before its two seconds pass, then the start screen it hands over to.
     */
    public static StartActivity startScreen() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        // The replies are let in before the clock moves; otherwise the hand-over would run without
        // them.
        waitFor("splash requests", AppTestSupport::noRequestsInFlight);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return next(splash, StartActivity.class);
    }

    /** No request of the app's two HTTP clients (okhttputils, and xUtils through MYHttpUtils) is on its way. */
    public static boolean noRequestsInFlight() throws Exception {
        // Both fields are private. MYHttpUtils.httpUtils must be static, since it is read with a
        // null target.
        Field shared = MYHttpUtils.class.getDeclaredField("httpUtils");
        shared.setAccessible(true);
        Field dispatcher = HttpUtils.class.getDeclaredField("dispatcher");
        dispatcher.setAccessible(true);
        // Only running calls count. Calls still queued in either dispatcher are not seen.
        return OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0
                && ((Dispatcher) dispatcher.get(shared.get(null))).runningCallsCount() == 0;
    }

    /**
     * Logs in through the program's own screens, from its start: splash, start screen, login
     * screen; returns the screen that the login leads to.
     */
    public static Activity logIn(String phone, String password) throws Exception {
        StartActivity startScreen = startScreen();
        click(startScreen, R.id.tv_login);
        LoginActivity login = next(startScreen, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.tv_login);
        // peekNextStartedActivity leaves the intent in place for nextAny to take.
        waitFor("login reply", () -> shadowOf(login).peekNextStartedActivity() != null);
        return nextAny(login);
    }

    /** Logs in from the program's start and goes on to the main screen (today's picks, if shown, are left with back). */
    public static MainActivity logInToMain(String phone, String password) throws Exception {
        Activity a = logIn(phone, password);
        // After back, the recommendation screen is expected to start MainActivity, or next fails.
        if (a instanceof TodayRecommendActivity) {
            a.onBackPressed();
            idle();
        }
        return a instanceof MainActivity ? (MainActivity) a : next(a, MainActivity.class);
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return setUpScreen(Robolectric.buildActivity(cls));
    }

    /** The chat service delivers a command of the server's: an action with string attributes, from "admin". */
    public static void receiveServerCommand(String action, String... attributeKeysAndValues) {
        EMMessage command = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        command.setFrom("admin");
        command.addBody(new CmdMessageBody(action));
        // Keys and values alternate. An odd count throws on the last key.
        for (int i = 0; i < attributeKeysAndValues.length; i += 2) {
            command.setAttribute(attributeKeysAndValues[i], attributeKeysAndValues[i + 1]);
        }
        EMChatManager.getInstance().receiveMessage(command);
        idle();
    }

    /** Clicks a view and lets the main looper run. */
    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // The resource name is looked up even when the view exists, so id must be a resource id.
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
    }

    public static String text(Activity a, int id) {
        // The view must exist and be a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The visible texts of a view tree, in order. */
    public static String visibleTexts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        // trim only removes the last space: views "a" and "b" give "a | b |".
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden group hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews, so typed input and button labels are included.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    // ------------------------------------------------------------------ servers of a class's or a test's own

    /**
     * Starts a server stand-in of the caller's own on a free port, fresh from seed.json, and points
     * the app at it: for tests that change the server's data and must leave the shared one as it was.
     */
    public static StubServer startOwnServerFromSeed() throws IOException {
        // Each call makes a new server that the caller owns and stops. The next test's
        // pointAppAtServer points the app back at the shared one.
        return pointAppAt(StubServer.start(0, SEED_FILE));
    }

    /** Starts a server stand-in of the caller's own, seed.json plus the given users (a JSON array), and points the app at it. */
    public static StubServer startOwnServerWithUsers(String users) throws IOException {
        // users must be a JSON array, and the seed must have a "users" array.
        return startOwnServerWithSeed(seed -> seed.getJSONArray("users").addAll(JSON.parseArray(users)));
    }

    /** Starts a server stand-in of the caller's own, seeded from seed.json as the given change leaves it, and points the app at it. */
    public static StubServer startOwnServerWithSeed(Consumer<JSONObject> changeToSeed) throws IOException {
        // Read afresh on every call, so the change never reaches the shared seed or the file.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(SEED_FILE.toPath()), StandardCharsets.UTF_8));
        changeToSeed.accept(seed);
        // The temporary file is deleted only when the JVM exits.
        File file = File.createTempFile("own-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        return pointAppAt(StubServer.start(0, file));
    }

    /** Points the app at a server stand-in that has stopped, so that its requests fail as with no server reachable. */
    public static void pointAppAtStoppedServer() throws IOException {
        // The port was bound a moment ago and is closed now, so connections are refused unless
        // something else takes it.
        StubServer gone = StubServer.start(0);
        gone.stop();
        MYApi.setServerUrl(gone.baseUrl());
    }

    private static StubServer pointAppAt(StubServer own) {
        MYApi.setServerUrl(own.baseUrl());
        return own;
    }

    /**
     * A user to add to the seed (see startOwnServerWithUsers), as JSON: named "用户" and the uid,
     * a man (gender 0) with a complete profile and the seed password, plus the given fields (each after a comma).
     */
    public static String seedUser(String uid, String phone, String extraFields) {
        // Values go in without escaping, so uid and phone must hold no quotes. extraFields starts
        // with its comma, for example ",\"vip\":1", or is empty.
        return "{\"uid\":\"" + uid + "\",\"phone\":\"" + phone + "\",\"password\":\"" + SEED_PASSWORD + "\",\"name\":\"用户" + uid
                + "\",\"gender\":0,\"birthday\":\"1990-01-01\",\"high\":\"175\",\"abode\":\"北京-朝阳\",\"about_me\":\"你好\","
                + "\"annual_income\":\"10-20万\",\"plan_marry_time\":\"一年内\"" + extraFields + "}";
    }

    // ------------------------------------------------------------------ another client of the server

    /**
     * Setup and checks only: a form posted to the server the app points at now, as another client
     * (e.g. another user's phone) would send it; fails unless the server answers err 0.
     */
    public static JSONObject post(String path, String... keysAndValues) throws Exception {
        JSONObject reply = postForAnyReply(path, keysAndValues);
        // getIntValue gives 0 for a missing "err", so a reply without it passes too.
        assertEquals(reply.toJSONString(), 0, reply.getIntValue("err"));
        return reply;
    }

    /**
     * What another user's app sends to the server the app points at now (e.g. a like): logs that
     * user in there and posts the form with the user's token; returns the reply, whatever its err.
     */
    public static JSONObject postAs(String phone, String path, String... keysAndValues) throws Exception {
        // The token comes first, then the given pairs in order.
        String[] withToken = new String[keysAndValues.length + 2];
        withToken[0] = "token";
        withToken[1] = serverLogin(phone);
        System.arraycopy(keysAndValues, 0, withToken, 2, keysAndValues.length);
        return postForAnyReply(path, withToken);
    }

    /** Logs a user (with the seed password) in on the server the app points at now, as the user's other phone would; returns its token. */
    public static String serverLogin(String phone) throws Exception {
        // Fails with a NullPointerException if the reply lacks items or basic.
        return post("public/login", "phone", phone, "password", SEED_PASSWORD).getJSONObject("items").getJSONObject("basic").getString("token");
    }

    private static JSONObject postForAnyReply(String path, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Keys and values alternate. An odd count throws on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The path is appended as it is, for example "public/login", so the server URL carries the
        // separating slash.
        Request request = new Request.Builder().url(MYApi.getServerUrl() + path).post(form.build()).build();
        // A separate client that blocks the calling thread. noRequestsInFlight does not see its
        // calls.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    // ------------------------------------------------------------------ the server's state, asked through the app's Apis

    /** Whether the server now has the logged-in user liking the user, asked afresh through the app's profile Api. */
    public static int serverLiked(String uid) throws Exception {
        // An error leaves the holder empty, so the wait below times out after 15 s rather than
        // failing at once.
        TaResponse[] reply = new TaResponse[1];
        // Needs a logged-in user, whose token goes with the request.
        TaProfileApi.getInstance().loadProfile2(uid, MYApplication.getInstance().getLoginUser().getToken(), new TaProfileApi.OnLoadProfileListener() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onLoadSuccess(TaResponse response) {
                reply[0] = response;
            }
        });
        waitFor("profile reply", () -> reply[0] != null);
        // Returns the liked value as the profile reply carries it.
        return reply[0].getUserInfo().getStatus().getLiked();
    }

    /** The logged-in user's blacklist as the server has it now, asked through the app's blacklist Api. */
    public static BlackListResponse serverBlacklist() throws Exception {
        BlackListResponse[] reply = new BlackListResponse[1];
        BlackListApi.getInstance().loadBlackList(new BlackListApi.OnLoadBlackListener() {
            @Override
            public void onLoadSuccess(BlackListResponse response) {
                reply[0] = response;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        // An error leaves the holder empty, and this wait times out.
        waitFor("server blacklist", () -> reply[0] != null);
        return reply[0];
    }

    /** The app's stored preference (its default preferences), or null. */
    public static String preference(String key) {
        return MYApplication.getInstance().readPreference(key, null);
    }

    // ------------------------------------------------------------------ dialog fragments

    /** The view of the dialog fragment shown with the tag; fails if there is none. */
    public static View dialogView(FragmentManager fragments, String tag) {
        // The fragment must be a support DialogFragment.
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dialog);
        // Can be null until the dialog's view is created; waitForDialog waits for that.
        return dialog.getView();
    }

    /** The view of the dialog fragment that the screen shows with the tag; fails if there is none. */
    public static View dialogView(FragmentActivity a, String tag) {
        return dialogView(a.getSupportFragmentManager(), tag);
    }

    /** The text of a view of the dialog fragment shown with the tag. */
    public static String dialogText(FragmentManager fragments, String tag, int id) {
        return ((TextView) dialogView(fragments, tag).findViewById(id)).getText().toString();
    }

    /** Clicks a view of the dialog fragment shown with the tag and lets the main looper run. */
    public static void dialogClick(FragmentManager fragments, String tag, int id) {
        dialogView(fragments, tag).findViewById(id).performClick();
        idle();
    }

    /** Clicks a view of the dialog fragment that the screen shows with the tag and lets the main looper run. */
    public static void dialogClick(FragmentActivity a, String tag, int id) {
        dialogClick(a.getSupportFragmentManager(), tag, id);
    }

    /** Waits until the dialog fragment with the tag is shown with its view, and returns it. */
    public static DialogFragment waitForDialog(FragmentManager fragments, String tag) throws Exception {
        // Both the fragment and its view must be there.
        waitFor(tag, () -> fragments.findFragmentByTag(tag) != null && fragments.findFragmentByTag(tag).getView() != null);
        return (DialogFragment) fragments.findFragmentByTag(tag);
    }
}
