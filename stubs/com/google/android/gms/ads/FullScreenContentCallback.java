/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here (see README). There is no ad
 * server: every load answers that no ad was filled.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
