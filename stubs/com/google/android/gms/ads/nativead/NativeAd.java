/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here (see README). There is no ad
 * server: every load answers that no ad was filled.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/** A native ad's assets; the SDK builds them from a served ad, here they are given. */
public class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final MediaContent mediaContent;
    private final String price;
    private final Double starRating;
    private final String store;
    private final String advertiser;

    /**
     * The SDK's NativeAd has no public constructor; here tests build one directly.
     */
    public NativeAd(String headline, String body, String callToAction, Image icon, MediaContent mediaContent,
                    String price, Double starRating, String store, String advertiser) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.mediaContent = mediaContent;
        this.price = price;
        this.starRating = starRating;
        this.store = store;
        this.advertiser = advertiser;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public String getPrice() {
        return price;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getStore() {
        return store;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
