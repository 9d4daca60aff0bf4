/*
 * Holds the application singleton, starts the Mobile Ads SDK on launch and serves remote-config
 * values to ad code. Values come from Firebase Remote Config once a fetch has succeeded. While a
 * fetch runs, or after one has failed, lookups return an empty string, and a lookup in the failed
 * state also starts a new fetch.
 */
package com.elnenex.modtipshappy.customAd;

import android.app.Activity;
import android.app.Application;

import app.ads.AdConfig;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class MyApplication extends Application {

    public static String docUrl = "https://policy.example/document/pub";

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    public static MyApplication instance;
    public FirebaseRemoteConfig remoteConfig;

    public static MyApplication getInstance() {
        return instance;
    }

    public String getConfigValue(Activity activity, String key) {
        if (AdConfig.fetchRunning) return "";

        if (AdConfig.fetchFailed) {
            // Each lookup made in the failed state starts another fetch, so repeated calls retry
            // until one succeeds.
            fetchRemoteConfig(activity);
            return "";
        }

        return remoteConfig != null ? remoteConfig.getString(key) : "";
    }

    public void initAppOpenManager() {
        new AppOpenManager(this);
    }

    public void fetchRemoteConfig(final Activity activity) {
        FirebaseApp.initializeApp(activity);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // A 2-second minimum interval lets fetchAndActivate go to the server on nearly every call
        // instead of serving a recently cached config.
        builder.setMinimumFetchIntervalInSeconds(2L);
        FirebaseRemoteConfigSettings configSettings = builder.build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        AdConfig.fetchRunning = true;
        // The listener is bound to the activity, so the Tasks API removes it when that activity
        // stops; fetchRunning is set first so lookups return empty until the callback runs.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // Success clears fetchFailed so values are served from remoteConfig; failure sets
                // it so the next request retries.
                if (task.isSuccessful()) {
                    AdConfig.adsEnabled = true;
                    AdConfig.fetchFailed = false;
                } else {
                    AdConfig.adsEnabled = false;
                    AdConfig.fetchFailed = true;
                }
                AdConfig.fetchRunning = false;
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                // The initialization result is not used.
            }
        });
    }

}
