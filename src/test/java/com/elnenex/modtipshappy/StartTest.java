/*
 * Starts the app the way the host does: the process lifecycle provider first, then SplashActivity.
 * The main looper then runs until Splash asks for HomeActivity, and Home is built from that same
 * intent. The second test enables the app open ad through remote config, sends Home to the
 * background and brings it back. It then expects a CUSTAD info log saying the app open ad failed
 * to load.
 */
package com.elnenex.modtipshappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.elnenex.modtipshappy.activity.HomeActivity;
import com.elnenex.modtipshappy.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the launcher as the host does, until Home shows. README: the start command runs
 * startsTheLauncherUntilHomeShows alone.
 */
public class StartTest extends AppTest {

    /**
     * The controllers are kept so later steps can move each screen through pause, stop, restart
     * and destroy.
     */
    private ActivityController<SplashActivity> splash;
    private ActivityController<HomeActivity> home;

    /** The host's part: the manifest's provider, then the launcher. */
    private SplashActivity startApp() {
        // Sets up ProcessLifecycleOwner as the manifest provider does on a device, so process-wide
        // foreground and background events are delivered.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        return splash.get();
    }

    /** Runs the main looper until the launcher opens Home, and starts it. */
    private void waitForHome() {
        Intent next = null;
        // This allows at most 100 rounds of 100 ms, about 10 s of looper time, before giving up.
        for (int i = 0; i < 100 && next == null; i++) {
            idleFor(100);
            // peek leaves the intent queued, so assertOpened can still see it.
            next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        }
        assertOpened(HomeActivity.class);
        // Home is built from the intent Splash sent, so it receives the same extras.
        home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        splash.pause().stop().destroy();
    }

    @Test
    public void startsTheLauncherUntilHomeShows() {
        final SplashActivity launcher = startApp();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.img_1).getVisibility());
        waitForHome();
        System.out.println("Showing: " + home.get().getClass().getSimpleName());
        home.pause().stop().destroy();
    }

    @Test
    public void appOpenAdIsAskedForWhenTheAppComesBack() throws Exception {
        remoteConfig("adOnOff", "1", "appOpenAdOnOff", "1", "appOpenAdId", "open-id");
        startApp();
        waitForHome();
        // The logs are cleared so that only entries from the background-and-return cycle are
        // checked.
        ShadowLog.clear();
        home.pause().stop();
        idleFor(1000);
        // restart then resume brings Home back to the foreground, which is when the app open ad is
        // requested.
        home.restart().resume();
        idle();
        assertTrue(ShadowLog.getLogsForTag("CUSTAD").stream().anyMatch(log ->
                log.type == Log.INFO && log.msg.startsWith("App open ad failed to load")));
        home.pause().stop().destroy();
    }
}
