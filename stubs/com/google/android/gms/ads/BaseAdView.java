/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here (see README). There is no ad
 * server: every load answers that no ad was filled.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain empty view group: no banner is ever filled into it. */
public abstract class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Unchecked here; the SDK needs it before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // No ad server: the slot stays empty.
    }
}
