/*
 * Shows one game's title, description and image taken from the launching intent's extras, fills
 * two ad slots and preloads an interstitial. Pressing back, with the on-screen button or the
 * system key, shows that interstitial; once it is closed, SquidGamesListActivity opens and this
 * screen finishes.
 */
package com.elnenex.modtipshappy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.games.GameKeys;
import app.ads.AdConfig;
import app.ads.AdManager;

import com.bumptech.glide.Glide;
import com.elnenex.modtipshappy.R;
import com.elnenex.modtipshappy.customAd.CustomBanner;

public class SquidGamesDetailActivity extends AppCompatActivity {
    public ImageView backButton;
    public ImageView gameImage;
    public TextView titleView;
    public TextView descriptionView;

    public String gameTitle;
    public String gameDescription;
    public int gameImageRes;
    public AdManager adManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squid_games_detail);
        bindViews();
        loadGameData();
        setupBackButton();
        loadBannerAd();
        loadNativeAd();
        initInterstitialAd();
    }

    public final void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public final void bindViews() {
        backButton = findViewById(R.id.ivBack);
        gameImage = findViewById(R.id.ivGameImg);
        titleView = findViewById(R.id.tvTitle);
        descriptionView = findViewById(R.id.tvDesciption);
    }

    /**
     * The launching intent must carry extras, because getExtras returns null without them. A
     * missing image key makes getInt return 0, and Glide then receives 0 as the resource id.
     */
    public final void loadGameData() {
        Bundle extras = getIntent().getExtras();
        gameTitle = extras.getString(GameKeys.titleExtra);
        titleView.setText(gameTitle);
        gameDescription = extras.getString(GameKeys.descriptionExtra);
        descriptionView.setText(gameDescription);
        gameImageRes = extras.getInt(GameKeys.imageExtra);
        Glide.with(this).load(gameImageRes).into(gameImage);
    }

    /**
     * The top and bottom slots share the banner and native ids and differ only in their view and
     * type setting.
     */
    public final void loadBannerAd() {
        CustomBanner banner = findViewById(R.id.customBanner);
        banner.configure(this, AdConfig.elneNexTopBannerType, AdConfig.elneNexBannerId, AdConfig.elneNexNativeId);
    }

    public final void loadNativeAd() {
        CustomBanner banner = findViewById(R.id.customNative);
        banner.configure(this, AdConfig.elneNexBottomBannerType, AdConfig.elneNexBannerId, AdConfig.elneNexNativeId);
    }

    /**
     * Loaded in onCreate so it can be ready by the time back is pressed.
     */
    public final void initInterstitialAd() {
        adManager = new AdManager(this);
        adManager.loadInterstitial(AdConfig.elneNexInterAdOnOff, AdConfig.elneNexInterId);
    }

    /**
     * Replaces the default back handling: the list screen opens only from the ad's close callback,
     * and the listener is set again on each press.
     */
    @Override
    public void onBackPressed() {
        adManager.setAdCloseListener(new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(SquidGamesDetailActivity.this, SquidGamesListActivity.class));
                finish();
            }
        });
        adManager.showLoadedInterstitial();
    }
}
