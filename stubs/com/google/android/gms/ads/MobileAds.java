/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here (see README). There is no ad
 * server: every load answers that no ad was filled.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes synchronously here, unlike the SDK.
        listener.onInitializationComplete(new com.google.android.gms.ads.initialization.InitializationStatus() {
        });
    }
}
