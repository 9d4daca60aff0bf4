/*
 * Shows an app-open ad whenever the whole process returns to the foreground, and preloads the next
 * one. The constructor registers for activity callbacks, which track the activity most recently
 * started or resumed, and as a process lifecycle observer, so onStart runs on each ON_START of the
 * app. onStart shows the ad loaded at the previous start, if any, then loads a fresh one with the
 * application context. The first start, with no activity known yet, neither shows nor loads, so
 * the first ad appears on the third start at the earliest.
 */
package com.elnenex.modtipshappy.customAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdConfig;
import app.ads.AdManager;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground. The lifecycle library calls
 * onStart through AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private final MyApplication application;
    private Activity currentActivity;
    private AppOpenAd appOpenAd;

    public AppOpenManager(MyApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The first start comes while the app opens, before an activity is known here.
        if (currentActivity == null || !AdManager.isOn(currentActivity, AdConfig.appOpenAdOnOff)) return;
        // Cleared right after showing so an ad is shown at most once; the load below prepares the
        // next start.
        if (appOpenAd != null) {
            appOpenAd.show(currentActivity);
            appOpenAd = null;
        }
        loadAd();
    }

    private void loadAd() {
        // currentActivity is non-null here because onStart has just checked it.
        final String adUnitId = application.getConfigValue(currentActivity, AdConfig.appOpenAdId);
        AppOpenAd.load(application, adUnitId, new AdConfig().createAdRequest(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Only stored; a failed load leaves appOpenAd null, so the next start shows
                // nothing and simply loads again.
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AdConfig.log("App open ad failed to load: " + error.getMessage());
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed set the field, so by the process ON_START it points at the
        // activity coming to the front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the current one is destroyed, so destroying a background activity
        // keeps the visible one and no finished activity is held.
        if (currentActivity == activity) currentActivity = null;
    }
}
