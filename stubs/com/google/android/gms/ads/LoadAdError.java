/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here (see README). There is no ad
 * server: every load answers that no ad was filled.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    private LoadAdError(String message) {
        this.message = message;
    }

    static LoadAdError noFill() {
        return new LoadAdError("No fill.");
    }

    public String getMessage() {
        return message;
    }
}
