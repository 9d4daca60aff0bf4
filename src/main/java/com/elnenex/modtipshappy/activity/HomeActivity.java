/*
 * Home screen with two ad views, a privacy policy link and two buttons that each open another
 * screen behind an interstitial ad. A button click stores its destination in pendingTarget and
 * asks the AdManager to show an interstitial. When that ad closes or is skipped, the listener
 * calls continueAfterAd, which reads pendingTarget to choose the screen. The back key shows the
 * loaded interstitial and opens the exit screen once it closes.
 */
package com.elnenex.modtipshappy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdConfig;
import app.ads.AdManager;

import com.elnenex.modtipshappy.R;
import com.elnenex.modtipshappy.customAd.CustomBanner;
import com.elnenex.modtipshappy.customAd.MyApplication;

public class HomeActivity extends AppCompatActivity {

    private Button elneNexButton;
    private Button quizButton;
    /**
     * Destination code. 101 opens the list screen and 102 opens the quiz. It starts at 0, which
     * opens nothing.
     */
    private int pendingTarget;

    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        loadBannerAd();
        loadNativeAd();
        // Creates adManager; the button handlers and onBackPressed both use it.
        initAdManager();

        bindViews();
        setupButtons();

    }
    private void bindViews() {
        elneNexButton = findViewById(R.id.btnElneNex);
        quizButton = findViewById(R.id.btnQuiz);
    }

    private void setupButtons() {
        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(v -> launchPrivacyPolicy());

        elneNexButton.setOnClickListener(v -> {
            // Set before the ad is requested, because the ad listener reads it afterwards to
            // decide where to go.
            pendingTarget = 101;
            adManager.showInterstitial(AdConfig.elneNexListInterAdOnOff, AdConfig.elneNexListInterId);
        });

        quizButton.setOnClickListener(v -> {
            pendingTarget = 102;
            adManager.showInterstitial(AdConfig.quizOneInterAdOnOff, AdConfig.quizOneInterId);
        });
    }

    private void loadBannerAd() {
        CustomBanner banner = findViewById(R.id.customBanner);

        // The top and bottom ad views share the home banner and native ids and differ only in the
        // type setting.
        banner.configure(
                this,
                AdConfig.homeTopBannerType,
                AdConfig.homeBannerId,
                AdConfig.homeNativeId
        );
    }


    private void loadNativeAd() {
        CustomBanner banner = findViewById(R.id.customNative);

        banner.configure(
                this,
                AdConfig.homeBottomBannerType,
                AdConfig.homeBannerId,
                AdConfig.homeNativeId
        );
    }


    // =============================================================
    // AD MANAGER SETUP
    // =============================================================
    private void initAdManager() {

        adManager = new AdManager(this);



        // Preloads an interstitial using the home on/off flag and id.
        adManager.loadInterstitial(AdConfig.homeInterAdOnOff, AdConfig.homeInterId);


        adManager.setAdListener(new AdManager.AdListener() {
            @Override
            public void onAdClosed() {
                continueAfterAd();
            }

            // A failed ad does nothing here, so the user stays on Home and pendingTarget keeps its
            // value.
            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdSkipped() {
                continueAfterAd();
            }
        });
    }


    private void launchPrivacyPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(MyApplication.docUrl));
        startActivity(intent);
    }

    private void continueAfterAd() {
        openSelectedScreen();
    }

    private void openSelectedScreen() {
        Intent intent;

        // Example: pressing the quiz button sets 102, the ad closes, and QuizActivity starts. Home
        // is not finished, so it stays underneath.
        switch (pendingTarget) {
            case 101:
                intent = new Intent(this, SquidGamesListActivity.class);
                startActivity(intent);
                break;
            case 102:
                intent = new Intent(this, QuizActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // =============================================================
    // BACK NAVIGATION
    // =============================================================
    @Override
    public void onBackPressed() {

        // Registered fresh on each back press, just before showing the ad. super.onBackPressed is
        // never called, so back never finishes Home directly.
        adManager.setAdCloseListener(new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(HomeActivity.this, ExitActivity.class);
                startActivity(intent);
            }
        });

        adManager.showLoadedInterstitial();
    }
}
