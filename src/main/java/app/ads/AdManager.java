/*
 * Loads one interstitial at a time for an activity and reports the outcome through two listener
 * styles. load first checks isOn; an off slot reports a skip when the caller wanted the ad shown
 * at once, and otherwise the unit id read from config goes to the SDK. A loaded ad waits in
 * interstitialAd until show takes it and clears the field, so each loaded ad is shown at most
 * once. AdListener receives the closed, failed and skipped events, while AdCloseListener only
 * receives the close from showLoadedInterstitial.
 */
package app.ads;

import android.app.Activity;

import com.elnenex.modtipshappy.customAd.MyApplication;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads and shows one screen's interstitial, switched on and off by remote config keys.
 */
public class AdManager {

    public interface AdCloseListener {
        void onAdClosed();
    }

    /**
     * Every callback defaults to doing nothing, so a subclass overrides only what it needs; since
     * onAdSkipped falls through to onAdClosed, a caller that continues on close also continues
     * when no ad runs.
     */
    public abstract static class AdListener {
        public void onAdClosed() {
        }

        public void onAdFailed() {
        }

        /**
         * No ad was shown; by default this counts as closed.
         */
        public void onAdSkipped() {
            onAdClosed();
        }
    }

    private final Activity activity;
    private AdListener adListener;
    private AdCloseListener adCloseListener;
    private InterstitialAd interstitialAd;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdCloseListener(AdCloseListener adCloseListener) {
        this.adCloseListener = adCloseListener;
    }

    /**
     * Same rule as CustomBanner: on after a good fetch, when the value is neither blank nor "0".
     */
    public static boolean isOn(Activity activity, String onOffKey) {
        // Prefixing "" turns whatever is returned into a String, so the checks below cannot throw.
        final String value = "" + MyApplication.getInstance().getConfigValue(activity, onOffKey);
        // Examples: "" or "  " is off, "0" is off, "1" or "yes" is on, but each only while
        // adsEnabled is true.
        return AdConfig.adsEnabled && value.trim().length() != 0 && !value.equals("0");
    }

    public void loadInterstitial(String onOffKey, String idKey) {
        load(onOffKey, idKey, false);
    }

    public void loadAndShowInterstitial(String onOffKey, String idKey) {
        load(onOffKey, idKey, true);
    }

    private void load(final String onOffKey, final String idKey, final boolean showWhenLoaded) {
        if (!isOn(activity, onOffKey)) {
            // A preload of an off slot returns silently; a load-and-show reports a skip right away
            // so the caller's flow goes on.
            if (showWhenLoaded) skip();
            return;
        }
        final String adUnitId = MyApplication.getInstance().getConfigValue(activity, idKey);
        InterstitialAd.load(activity, adUnitId, new AdConfig().createAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // showInterstitial rechecks isOn, so a key turned off while loading turns the show
                // into a skip.
                interstitialAd = ad;
                if (showWhenLoaded) showInterstitial(onOffKey, idKey);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AdConfig.log("Interstitial failed to load: " + error.getMessage());
                // Clearing the field makes a later show treat the slot as empty; only onAdFailed
                // is called, which by default does nothing, and no skip follows.
                interstitialAd = null;
                if (adListener != null) adListener.onAdFailed();
            }
        });
    }

    public void showInterstitial(String onOffKey, String idKey) {
        // Either nothing is loaded or the key is now off; both end in onAdSkipped, which by
        // default reaches onAdClosed.
        if (interstitialAd == null || !isOn(activity, onOffKey)) {
            skip();
            return;
        }
        show(() -> {
            if (adListener != null) adListener.onAdClosed();
        });
    }

    /**
     * Shows the loaded ad, if any, and calls the close listener once it is gone.
     */
    public void showLoadedInterstitial() {
        // With nothing loaded the close listener fires at once, so the caller proceeds as if an ad
        // had been dismissed.
        if (interstitialAd == null) {
            close();
        } else {
            show(this::close);
        }
    }

    private void close() {
        if (adCloseListener != null) adCloseListener.onAdClosed();
    }

    /**
     * Reports a skip, the same path as an off slot.
     */
    public void handleLoadFailure() {
        skip();
    }

    private void skip() {
        if (adListener != null) adListener.onAdSkipped();
    }

    private void show(final Runnable onDismissed) {
        // Callers check that interstitialAd is non-null before this; the field is cleared before
        // showing, and the local copy keeps the reference for the callback and the show call.
        final InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onDismissed.run();
            }
        });
        ad.show(activity);
    }
}
