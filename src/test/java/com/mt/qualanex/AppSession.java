package com.mt.qualanex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mt.qualanex.module.SplashActivity;
import com.mt.qualanex.module.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start, run by RunApp's main (not a surefire test): MYApplication from the
 * manifest, SplashActivity, then the screen it hands over to; each screen reached is written as
 * a PNG under target/screens with its visible texts on the console.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession extends AppTestSupport {

    @Test
    public void run() throws Exception {
        // Unlike startScreen, this does not wait for the splash's requests before moving the
        // clock.
        SplashActivity splash = start(SplashActivity.class);
        show(splash);
        // This moves the main looper clock past the splash's two-second hand-over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        show(next(splash, StartActivity.class));
    }

    static void show(Activity a) throws Exception {
        idle();
        View decor = a.getWindow().getDecorView();
        // The decor must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The file is named by the activity class, so a second run of the same screen overwrites
        // it.
        File out = new File("target/screens", a.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen " + a.getClass().getSimpleName() + " -> " + out.getPath());
        System.out.println("  texts: " + visibleTexts(decor));
    }
}
