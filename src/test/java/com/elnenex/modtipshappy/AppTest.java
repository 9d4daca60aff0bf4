/*
 * Base class for the Robolectric tests. Before each test it clears the system property that points
 * remote config at a file and resets the process-wide ad flags and the cached native ad.
 * remoteConfig writes key and value pairs to a temporary JSON file and sets that property;
 * fetchRemoteConfig then runs MyApplication's fetch on a plain activity and drains the main
 * looper, so the fetch has completed before a test builds its screens. The other helpers wrap the
 * main looper and the shadow application's queue of started activities.
 */
package com.elnenex.modtipshappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdConfig;

import com.elnenex.modtipshappy.customAd.CustomBanner;
import com.elnenex.modtipshappy.customAd.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as its host runs it, with the remote config stand-in pointed at a file of the test's.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetProcessState() {
        // Robolectric keeps the app's static fields from one test to the next, as one process would.
        System.clearProperty("remoteconfig.file");
        // Cleared so a fetch left running or failed in one test does not change the next; with
        // adsEnabled false, AdManager.isOn reports every slot off until a test fetches.
        AdConfig.fetchRunning = false;
        AdConfig.fetchFailed = false;
        AdConfig.adsEnabled = false;
        CustomBanner.nativeAd = null;
    }

    /** Serves the given keys and values from the remote config stand-in. */
    protected static void remoteConfig(String... keysAndValues) throws Exception {
        final JSONObject json = new JSONObject();
        // Pairs are read two at a time, so ("adOnOff", "1", "homeInterAdOnOff", "1") writes two
        // keys; an odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) json.put(keysAndValues[i], keysAndValues[i + 1]);
        final File file = File.createTempFile("remoteconfig", ".json");
        // The file is deleted when the JVM exits, not after each test.
        file.deleteOnExit();
        try (Writer writer = new FileWriter(file)) {
            writer.write(json.toString());
        }
        // Set last, so the property only ever points at a fully written file.
        System.setProperty("remoteconfig.file", file.getPath());
    }

    /** Runs the app's own fetch and lets it complete. */
    protected static Activity fetchRemoteConfig() {
        // setup() drives the activity to the resumed state, so the fetch gets a live activity.
        final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyApplication.getInstance().fetchRemoteConfig(activity);
        idle();
        return activity;
    }

    protected static String asset(String name) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name);
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // file; an empty asset makes next() throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Advances the looper's clock by the given time, running delayed tasks that fall due
        // within it, which idle alone does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static Intent nextStarted() {
        // Each call removes one intent from the queue and returns null when none is left, so a
        // test can also assert that nothing more opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static Intent assertOpened(Class<? extends Activity> screen) {
        final Intent intent = nextStarted();
        assertNotNull("nothing opened, expected " + screen.getSimpleName(), intent);
        // Compares class names, so the screen must match exactly, not just be a subclass.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
