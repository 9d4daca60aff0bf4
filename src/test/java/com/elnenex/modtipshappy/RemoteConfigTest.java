/*
 * Checks MyApplication.getConfigValue. While a fetch is still queued it gives "", after the looper
 * runs the fetch it gives the fetched value, and a key the config lacks gives "". The second test
 * shows that a read after a failed fetch starts a new fetch.
 */
package com.elnenex.modtipshappy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.elnenex.modtipshappy.customAd.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** MyApplication.getConfigValue over the remote config stand-in. */
public class RemoteConfigTest extends AppTest {

    @Test
    public void valuesAreBlankWhileAFetchRunsAndServedAfterAGoodOne() throws Exception {
        remoteConfig("homeBannerId", "banner-id");
        final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final MyApplication app = MyApplication.getInstance();
        app.fetchRemoteConfig(activity);
        // The fetch is only posted to the main looper and has not run yet, so the value is still
        // blank.
        assertEquals("", app.getConfigValue(activity, "homeBannerId"));
        idle();
        assertEquals("banner-id", app.getConfigValue(activity, "homeBannerId"));
        assertEquals("", app.getConfigValue(activity, "unknownKey"));
    }

    @Test
    public void aReadAfterAFailedFetchStartsANewOne() throws Exception {
        // No config is set before this first fetch; per the test's name it is the failed one.
        final Activity activity = fetchRemoteConfig();
        final MyApplication app = MyApplication.getInstance();
        remoteConfig("homeBannerId", "banner-id");
        // This read starts a new fetch, which is still queued, so "" comes back until idle() runs
        // it.
        assertEquals("", app.getConfigValue(activity, "homeBannerId"));
        idle();
        assertEquals("banner-id", app.getConfigValue(activity, "homeBannerId"));
    }
}
