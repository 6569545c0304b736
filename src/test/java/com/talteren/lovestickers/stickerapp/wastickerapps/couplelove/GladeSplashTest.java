/*
 * Drives GladeSplash through Robolectric to fix its start-up behaviour. The tests check that the
 * manifest launches it, that App_Glade initializes Fresco, and that EmptyGladeActivity opens at
 * exactly four seconds. They also check that back pressed before then opens nothing, and that
 * recreating the splash still yields a single start. The ad classes here come from the stubs,
 * where no interstitial ever loads.
 */
package com.talteren.lovestickers.stickerapp.wastickerapps.couplelove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GladeSplashTest {

    private GladeSplash launch() {
        Application application = RuntimeEnvironment.getApplication();
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // Confirms that the manifest's launch intent targets GladeSplash before the timing tests
        // depend on it.
        assertEquals(GladeSplash.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(GladeSplash.class, launcher).setup().get();
    }

    @Test
    public void appStartsWithFresco() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App_Glade);
        assertTrue(Fresco.hasBeenInitialized());
    }

    @Test
    public void splashOpensNextScreenAfterFourSeconds() {
        long start = SystemClock.uptimeMillis();
        GladeSplash splash = launch();
        // The clock starts before launch, so time spent in setup() counts. Idling to 3999 ms after
        // start must leave nothing started, and one more millisecond reaches 4000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 3999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(EmptyGladeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backBeforeFourSecondsOpensNothing() {
        GladeSplash splash = launch();
        // Even after five seconds of idling, nothing starts, so back must cancel the pending
        // navigation.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void recreatedSplashOpensNextScreenOnce() {
        ActivityController<GladeSplash> controller = Robolectric.buildActivity(GladeSplash.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Recreated at 2 s and then idled 5 s: the second read returns null, so only one start is
        // recorded between the destroyed instance and the new one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(EmptyGladeActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
