/*
 * Robolectric tests drive the splash screen by advancing the main looper's clock: after 2100 ms
 * the start screen must be open with its three labels, but if the splash is left before then, no
 * activity may be started.
 */
package com.mt.qualanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.module.SplashActivity;
import com.mt.qualanex.module.StartActivity;
import com.qualanex.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher's splash hands over to the start screen with its three ways in. */
public class StartTest extends AppTestSupport {

    @Test
    public void splashLeadsToStartScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MYApplication);
        SplashActivity splash = start(SplashActivity.class);
        // The main looper's clock advances 2100 ms, so posts delayed up to that time run here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        StartActivity startScreen = next(splash, StartActivity.class);
        assertEquals("登录", text(startScreen, R.id.tv_login));
        assertEquals("注册", text(startScreen, R.id.tv_register));
        assertEquals("逛逛", text(startScreen, R.id.tv_stroll));
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNothing() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        // Backing out and closing come before the clock advances, so any delayed hand-over must be
        // cancelled for the null check below to hold.
        splash.onBackPressed();
        close(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
