package com.mt.qualanex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.HttpUtils;
import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.hx.DemoHXSDKHelper;
import com.mt.qualanex.hx.applib.controller.HXSDKHelper;
import com.mt.qualanex.module.MainActivity;
import com.mt.qualanex.module.SplashActivity;
import com.mt.qualanex.module.StartActivity;
import com.mt.qualanex.module.register.view.impl.LoginActivity;
import com.mt.qualanex.module.register.view.impl.TodayRecommendActivity;
import com.mt.qualanex.utils.MYDBUtils;
import com.mt.qualanex.utils.MYHttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualanex.R;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;
import okhttp3.Dispatcher;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Base of the job tests: the app under Robolectric (MYApplication from the manifest) talking to
 * the server stand-in, started once on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestSupport {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
    }

    @Before
    public void pointAppAtServer() {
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
        ImageLoader.getInstance().stop();
        clearStatic(MYDBUtils.class, "db");
        clearStatic(DemoHXSDKHelper.class, "instance");
        clearStatic(HXSDKHelper.class, "me");
        clearStatic(EventBus.class, "defaultInstance");
        EMChatManager.reset();
    }

    private static void clearStatic(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Starts, as the system would, the activity that the given one asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but got " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Starts, as the system would, whatever activity the given one asked for last. */
    public static Activity nextAny(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The launcher's way in: the splash, whose replies (the switches with the sign keys) are let
     * in before its two seconds pass, then the start screen it hands over to.
     */
    public static StartActivity startScreen() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        waitFor("splash requests", AppTestSupport::noRequestsInFlight);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return next(splash, StartActivity.class);
    }

    /** No request of the app's two HTTP clients (okhttputils, and xUtils through MYHttpUtils) is on its way. */
    private static boolean noRequestsInFlight() throws Exception {
        Field shared = MYHttpUtils.class.getDeclaredField("httpUtils");
        shared.setAccessible(true);
        Field dispatcher = HttpUtils.class.getDeclaredField("dispatcher");
        dispatcher.setAccessible(true);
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
        waitFor("login reply", () -> shadowOf(login).peekNextStartedActivity() != null);
        return nextAny(login);
    }

    /** Logs in from the program's start and goes on to the main screen (today's picks, if shown, are left with back). */
    public static MainActivity logInToMain(String phone, String password) throws Exception {
        Activity a = logIn(phone, password);
        if (a instanceof TodayRecommendActivity) {
            a.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a instanceof MainActivity ? (MainActivity) a : next(a, MainActivity.class);
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Clicks a view and lets the main looper run. */
    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The visible texts of a view tree, in order. */
    public static String visibleTexts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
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
}
