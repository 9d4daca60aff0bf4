package com.elnenex.modtipshappy.customAd;

import android.app.Activity;
import android.app.Application;

import app.ads.AdConfig;

import c.b.b.b.i.c_2;
import c.b.b.b.i.h;
import c.b.d.g;
import c.b.d.y.j;
import c.b.d.y.o;

/**
 * Holds the singleton and the remote config used by ad slots.
 */
public class MyApplication extends Application {

    public static String docUrl = "https://policy.example/document/pub";

    public static MyApplication instance;
    public j remoteConfig;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Returns "" while a fetch is in flight; after a failed fetch, the next call starts a new
     * fetch and still returns "".
     */
    public String getConfigValue(Activity activity, String key) {
        if (AdConfig.nativeLoaded) return "";

        if (AdConfig.interLoaded) {
            fetchRemoteConfig(activity);
            return "";
        }

        // Before any fetch has run, remoteConfig is null and every key reads as "".
        return remoteConfig != null ? remoteConfig.f(key) : "";
    }

    public void initAppOpenManager() {
        new AppOpenManager(MyApplication.getInstance());
    }

    public void fetchRemoteConfig(final Activity activity) {
        g.m(activity);
        MyApplication.getInstance().remoteConfig = j.d();
        o.b_2 builder = new o.b_2();
        // Sets the minimum fetch interval to 2 seconds.
        builder.d(2L);
        o configSettings = builder.c();
        MyApplication.getInstance().remoteConfig.q(configSettings);
        // Marks the fetch as running so getConfigValue returns "" until the callback clears it.
        AdConfig.nativeLoaded = true;
        MyApplication.getInstance().remoteConfig.c().b(activity, new c_2<Boolean>() {
            @Override
            public void a(h<Boolean> task) {
                // Success clears interLoaded so values are served from remoteConfig; failure sets
                // it so the next request retries.
                if (task.p()) {
                    AdConfig.adsEnabled = true;
                    AdConfig.interLoaded = false;
                } else {
                    AdConfig.adsEnabled = false;
                    AdConfig.interLoaded = true;
                }
                AdConfig.nativeLoaded = false;
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything uses getInstance, which returns null until this runs.
        instance = this;
        c.b.b.b.a.o.a(this, new c.b.b.b.a.a0.c_2() {
            @Override
            public void a(c.b.b.b.a.a0.b_2 status) {
                // The initialization result is not used.
            }
        });
    }

}
