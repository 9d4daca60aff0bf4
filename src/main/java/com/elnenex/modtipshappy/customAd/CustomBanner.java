/*
 * Renders one ad slot that shows either an adaptive banner or a native ad, chosen at runtime from
 * remote-config values that fall back to copies cached in SharedPreferences. A caller invokes
 * configure with the keys for mode, banner unit and native unit. setupBanner then checks the
 * global on/off value, applies an optional colored border as padding, and dispatches on the mode.
 * One native ad and the banner width in dp live in static fields, so every instance shares them.
 * After each impression, another native ad is loaded in the background to refill that shared
 * cache.
 */
package com.elnenex.modtipshappy.customAd;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.ads.AdConfig;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.elnenex.modtipshappy.R;

import java.util.Objects;

public class CustomBanner extends LinearLayout {

    /**
     * Shared by all slots; mode "4" shows it directly instead of loading a new one, and each
     * completed load replaces it.
     */
    public static NativeAd nativeAd;
    /**
     * Screen width in dp, computed on first use; 0 means not yet measured.
     */
    public static int cachedAdWidth;

    public String bannerKey, nativeKey, modeKey;
    public Activity activity;

    public CustomBanner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.activity = (Activity) context;
    }

    private AdSize getAdSize() {
        if (cachedAdWidth == 0) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Pixels are divided by density, e.g. 1080 px at density 2.625 gives 411 dp, the width
            // passed to the anchored adaptive size for the current orientation.
            cachedAdWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, cachedAdWidth);
    }

    private void onNativeAdLoaded(final FrameLayout frameLayout, NativeAd ad) {
        nativeAd = ad;
        // A null frame marks a background preload: the ad is only cached for a later mode "4"
        // display.
        if (frameLayout != null) {
            inflateNativeAd(frameLayout);
        }
    }

    /**
     * Binds each asset view by id, then fills it from the ad. Headline and media must exist; if
     * either is null, requireNonNull throws, the catch logs it, and setNativeAd is never reached,
     * so the view is not registered with the ad.
     */
    public final void populateNativeAdView(NativeAdView nativeAdView, NativeAd nativeAd) {
        try {
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
            nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
            nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
            nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
            MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
            nativeAdView.setMediaView(mediaView);

            // Headline and media content are set unconditionally.
            ((TextView) Objects.requireNonNull(nativeAdView.getHeadlineView())).setText(nativeAd.getHeadline());
            ((MediaView) Objects.requireNonNull(nativeAdView.getMediaView())).setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));

            // Optional assets are hidden when they are missing.
            if (nativeAd.getBody() == null) {
                // INVISIBLE keeps the view's space in the layout; among the optional assets only
                // the icon uses GONE and collapses.
                Objects.requireNonNull(nativeAdView.getBodyView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(nativeAdView.getBodyView()).setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.VISIBLE);
                ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                Objects.requireNonNull(nativeAdView.getIconView()).setVisibility(View.GONE);
            } else {
                ((ImageView) Objects.requireNonNull(nativeAdView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                Objects.requireNonNull(nativeAdView.getPriceView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(nativeAdView.getPriceView()).setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                Objects.requireNonNull(nativeAdView.getStoreView()).setVisibility(View.INVISIBLE);
            } else {
                Objects.requireNonNull(nativeAdView.getStoreView()).setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                Objects.requireNonNull(nativeAdView.getStarRatingView()).setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) Objects.requireNonNull(nativeAdView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                Objects.requireNonNull(nativeAdView.getAdvertiserView()).setVisibility(View.INVISIBLE);
            } else {
                ((TextView) Objects.requireNonNull(nativeAdView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Get the video controller for the ad.
            final VideoController vc = nativeAd.getMediaContent().getVideoController();

            // Video lifecycle callbacks are registered only when the controller reports video content.
            if (vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
            }

            // Tells the ads SDK that the native ad view has been populated with this native ad.
            nativeAdView.setNativeAd(nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void inflateNativeAd(final FrameLayout frameLayout) {
        // Inflated without a parent, then added to the frame after its old children are removed,
        // so the frame holds a single ad view.
        final NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_container_layout, null);
        populateNativeAdView(adView, nativeAd);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    public final String getConfigValue(String key) {
        // Each lookup asks MyApplication's remote config first; a non-empty result is written to
        // the "custom_ads" preferences, and an empty one is replaced by the last stored value for
        // the key, or "" if none. E.g. while a fetch is running the remote side returns "", so the
        // cached value is used.
        String value = MyApplication.getInstance().getConfigValue(activity, key);
        AdConfig.log(key + " banner from firebase value " + value);
        SharedPreferences pref = activity.getSharedPreferences("custom_ads", Context.MODE_PRIVATE);
        if (value == null || value.length() == 0) {
            value = pref.getString(key, "");
            AdConfig.log(key + " banner from pref value " + value);
        } else {
            pref.edit().putString(key, value).apply();
        }
        return value;
    }

    public final void setupBanner() {
        if (isAdRemoved()) return;
        // The border is on for any value other than empty or "0"; it is this layout's background
        // color showing through the padding around the ad.
        final String value = "" + getConfigValue(AdConfig.showBannerBorder);
        if (value.length() != 0 && !value.equals("0")) {
            try {
                final String borderColor = getConfigValue(AdConfig.showBannerBorderColor);
                if (borderColor != null && borderColor.length() > 0) {
                    setBackgroundColor(Color.parseColor(borderColor));
                } else {
                    setBackgroundColor(Color.WHITE);
                }

                final String dpSize = getConfigValue(AdConfig.showBannerDpSize);
                int padding;
                if (dpSize != null && dpSize.length() > 0) {
                    final int sizeInDp = Integer.parseInt(dpSize);
                    // The configured dp, e.g. "3", is converted to pixels for all four sides; a
                    // missing value uses 2 dp. A bad color or non-numeric size lands in the catch,
                    // keeping only what was applied before the failure.
                    padding = AdConfig.dpToPx(activity, sizeInDp);
                } else {
                    padding = AdConfig.dpToPx(activity, 2);
                }
                setPadding(padding, padding, padding, padding);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        final String adMode = getConfigValue(modeKey);
        // Mode "1" loads a banner and "2" to "4" load a native ad; any other value, including
        // empty, adds nothing.
        switch (adMode) {
            case "1":
                loadBanner();
                break;
            case "2":
            case "3":
            case "4":
                showNativeAd(adMode);
                break;
        }
    }

    public final boolean isAdRemoved() {
        final String showGlobal = "" + getConfigValue(AdConfig.adOnOff);
        AdConfig.log("Remove ad global value " + showGlobal);
        // Ads count as removed when the global value is blank or exactly "0"; every load path
        // checks this first.
        return showGlobal.trim().length() == 0 || showGlobal.equals("0");
    }

    /**
     * Fields are set before setupBanner because its lookups read modeKey, bannerKey and nativeKey.
     */
    public void configure(Activity activity, String modeKey, String bannerKey, String nativeKey) {
        this.activity = activity;
        this.modeKey = modeKey;
        this.bannerKey = bannerKey;
        this.nativeKey = nativeKey;
        setupBanner();
    }

    public final void loadBanner() {
        if (isAdRemoved()) return;
        final String bannerId = getConfigValue(bannerKey);
        // Clearing first keeps a reload from stacking a second banner beside the old one.
        removeAllViews();
        try {
            final BaseAdView adView = new AdView(activity);
            adView.setAdSize(getAdSize());
            adView.setAdUnitId(bannerId);
            addView(adView);
            adView.loadAd(new AdConfig().createAdRequest());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showNativeAd(final String adMode) {
        if (isAdRemoved()) return;
        final String nativeId = getConfigValue(nativeKey);
        final FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        removeAllViews();
        addView(frameLayout);

        // A cached ad is reused only for mode "4" or a null mode; modes "2" and "3" always request
        // a new one.
        if (nativeAd != null && (adMode == null || adMode.equals("4"))) {
            inflateNativeAd(frameLayout);
        } else {
            loadNativeAd(frameLayout, nativeId);
        }
    }

    public final void loadNativeAd(final FrameLayout frameLayout, String nativeId) {
        final AdLoader.Builder builder = new AdLoader.Builder(activity, nativeId);
        // Each loaded ad passes through onNativeAdLoaded, which stores it in the static field
        // before drawing it into the frame.
        builder.forNativeAd(nativeAd -> onNativeAdLoaded(frameLayout, nativeAd));

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // The mode is read again at failure time; only mode "3" falls back to a banner, so
                // mode "2" stays empty after a failed load.
                if (modeKey != null && modeKey.length() > 0) {
                    if (getConfigValue(modeKey).equals("3")) {
                        loadBanner();
                    }
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AdConfig.log("Native ad onAdImpression");
                // After each impression a new ad is loaded with a null frame, so it only refills
                // the shared cache and never replaces what is on screen.
                loadNativeAd(null, nativeId);
            }
        };

        builder.withAdListener(adListener);
        builder.build().loadAd(new AdConfig().createAdRequest());
    }
}
