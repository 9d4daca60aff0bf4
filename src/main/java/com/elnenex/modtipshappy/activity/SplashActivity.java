/*
 * Shows a fullscreen splash where four images fade in one after another, then shows the splash
 * interstitial and leaves for HomeActivity. On the first resume it either fetches Firebase Remote
 * Config, recording the outcome in static AdConfig flags before calling initAds, or, when
 * MyApplication already holds a config, waits 3000 ms and then calls initAds. initAds loads and
 * shows the interstitial, and its close or skip listener opens HomeActivity and finishes this
 * screen. The FCM registration token is requested alongside the fetch and is only logged.
 */
package com.elnenex.modtipshappy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdConfig;
import app.ads.AdManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.firebase.messaging.FirebaseMessaging;
import com.elnenex.modtipshappy.R;
import com.elnenex.modtipshappy.customAd.MyApplication;

public class SplashActivity extends AppCompatActivity {
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    public ImageView fourthImage;
    public Animation firstAnim;
    public Animation secondAnim;
    public Animation thirdAnim;
    public Animation fourthAnim;
    /** Set on the first resume: the ad flow that ends in openHome starts once per screen. */
    private boolean adFlowStarted;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindViews();
        startAnimations();
    }

    public final void bindViews() {
        firstImage = findViewById(R.id.img_1);
        secondImage = findViewById(R.id.img_2);
        thirdImage = findViewById(R.id.img_3);
        fourthImage = findViewById(R.id.img_4);
    }

    /**
     * Chains the four alpha animations: each onAnimationEnd makes the next image visible and
     * starts its animation, so they play strictly in order. Navigation never waits for this chain.
     */
    public final void startAnimations() {
        //Hide all images first
        firstImage.setVisibility(View.INVISIBLE);
        secondImage.setVisibility(View.INVISIBLE);
        thirdImage.setVisibility(View.INVISIBLE);
        fourthImage.setVisibility(View.INVISIBLE);

        // Each image gets its own Animation instance, so each listener fires only for its own
        // image.
        firstAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_1);
        secondAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_2);
        thirdAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_3);
        fourthAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_4);

        //Show the first image and start its animation
        firstImage.setVisibility(View.VISIBLE);
        firstImage.startAnimation(firstAnim);

        //Each animation reveals and animates the next image when it ends
        firstAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                secondImage.setVisibility(View.VISIBLE);
                secondImage.startAnimation(secondAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        secondAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                thirdImage.setVisibility(View.VISIBLE);
                thirdImage.startAnimation(thirdAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        thirdAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fourthImage.setVisibility(View.VISIBLE);
                fourthImage.startAnimation(fourthAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        fourthAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Nothing follows the fourth animation; leaving the screen is driven by the ad flow
            // started in onResume.
            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // System.gc is only a hint that the VM may ignore.
        System.gc();
        super.onDestroy();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("CUSTAD", "Splashscreen onresume");
        // Initialize Firebase Remote Config.
        if (adFlowStarted) return;
        adFlowStarted = true;
        fetchRemoteConfig();
    }

    public final void fetchRemoteConfig() {
        // When an earlier launch has set the config, ads start after a fixed 3000 ms instead
        // of waiting for a fetch.
        if (MyApplication.getInstance().remoteConfig != null) {
            // Looper.myLooper() is the main looper here because onResume runs on the main thread.
            new Handler(Looper.myLooper()).postDelayed(() -> initAds(),3000);
            return;
        }
        // Storing the instance on the application is what lets later splash screens take the 3000
        // ms path above.
        MyApplication.getInstance().remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // With a 2-second minimum interval, nearly every fetchAndActivate goes to the server
        // instead of returning cached values.
        settingsBuilder.setMinimumFetchIntervalInSeconds(2L);
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        MyApplication.getInstance().remoteConfig.setConfigSettingsAsync(settings);
        // fetchRunning stays true until onRemoteConfigFetched clears it.
        AdConfig.fetchRunning = true;

        // Passing the activity scopes the listener to it; the Tasks API removes activity-scoped
        // listeners at onStop, so leaving during the fetch means onRemoteConfigFetched does not
        // run.
        MyApplication.getInstance().remoteConfig.fetchAndActivate()
                .addOnCompleteListener(SplashActivity.this, this::onRemoteConfigFetched);

        // The token is only logged; a failure is logged with its exception and otherwise ignored.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.i("CUSTAD", "Fetching FCM registration token failed", task.getException());
                return;
            }
            String token = task.getResult();
            Log.i("CUSTAD", "Firebase token " + token);
        });
    }

    private void onRemoteConfigFetched(Task<Boolean> task) {
        Log.d("CUSTAD", "Config params updated: ");
        // A successful fetch turns ads on and clears fetchFailed; a failed fetch turns ads off and
        // sets fetchFailed, and either way initAds runs.
        if (task.isSuccessful()) {
            AdConfig.adsEnabled = true;
            Log.d("CUSTAD", "Config params updated: " + "true");
            AdConfig.fetchFailed = false;

        } else {
            AdConfig.adsEnabled = false;
            AdConfig.fetchFailed = true;
        }
        AdConfig.fetchRunning = false;

        initAds();
        // App-open ad setup happens only after a fetch and never on the 3000 ms path in
        // fetchRemoteConfig.
        MyApplication.getInstance().initAppOpenManager();
    }

    public final void initAds() {
        // A new AdManager is made on each call, and this runs once per screen because
        // adFlowStarted blocks a second fetchRemoteConfig.
        AdManager adManager = new AdManager(this);
        adManager.setAdListener(new AdManager.AdListener() {
            @Override
            public void onAdClosed() {
                openHome();
            }

            @Override
            public void onAdSkipped() {
                openHome();
            }

            @Override
            public void onAdFailed() {
                // A failed load is handed back to AdManager; this listener itself opens nothing in
                // that case.
                adManager.handleLoadFailure();
            }
        });
        adManager.loadAndShowInterstitial(AdConfig.splashInterAdOnOff, AdConfig.splashInterId);
    }


    public final void openHome() {
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        // Finishing removes the splash from the back stack, so back from HomeActivity does not
        // return here.
        finish();
    }
}
