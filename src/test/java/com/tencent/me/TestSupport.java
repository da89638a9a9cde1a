package com.tencent.me;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.tencent.me.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import standin.WebStandIn;

/**
 * Starts the web stand-in, launches screens as the launcher does and waits for background work.
 */
public final class TestSupport {
    /**
     * Starts the web stand-in, lets the device's media player play the audio it serves, and drops
     * the roots that FileProvider keeps from an earlier test's folders.
     */
    public static void startWeb() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 100));
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        try {
            WebStandIn.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static MainActivity launchMain() {
        startWeb();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Runs the main looper, its clock going on, until the condition holds, while background threads work. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
