/*
 * Holds the string keys under which each screen's ad settings are read from remote config, grouped
 * by screen, with three process-wide flags that track the config fetch and small helpers shared by
 * the ad code. AdManager.isOn reads an on/off key through MyApplication.getConfigValue and also
 * requires adsEnabled. The ad unit ids read under the id keys go unchanged to the ads SDK's load
 * calls. The flags are static, so AppTest resets them before each test.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * Remote config key names of the ad slots, and the state of the remote config fetch.
 */
public class AdConfig {

    // Global switch and banner border
    public static final String adOnOff = "adOnOff";
    /**
     * CustomBannerTest sets showBannerBorder "1", colour "#FF0000" and size "4", and expects a red
     * slot background and a padding of Math.round(4 × density) on every side.
     */
    public static final String showBannerBorder = "showBannerBorder";
    public static final String showBannerBorderColor = "showBannerBorderColor";
    public static final String showBannerDpSize = "showBannerDpSize";

    // Splash interstitial and app-open ad
    public static final String splashInterAdOnOff = "splashInterAdOnOff";
    /**
     * Values under the *Id keys are ad unit ids, passed as read to InterstitialAd.load or
     * AppOpenAd.load.
     */
    public static final String splashInterId = "splashInterId";
    /**
     * AppOpenManager.onStart reads this through AdManager.isOn: a blank value or "0" means off,
     * and any other value means on only once adsEnabled is true.
     */
    public static final String appOpenAdOnOff = "appOpenAdOnOff";
    public static final String appOpenAdId = "appOpenAdId";

    // Home
    public static final String homeTopBannerType = "homeTopBannerType";
    /**
     * Slot type values as CustomBannerTest drives them: 1 shows a banner, 3 tries a native ad and
     * falls back to a banner when none is filled, and 4 shows the cached native ad.
     */
    public static final String homeBottomBannerType = "homeBottomBannerType";
    public static final String homeBannerId = "homeBannerId";
    public static final String homeNativeId = "homeNativeId";
    /**
     * NavigationTest turns this on with no fill and still expects Home's buttons to open their
     * screens.
     */
    public static final String homeInterAdOnOff = "homeInterAdOnOff";
    public static final String homeInterId = "homeInterId";

    // Games list
    public static final String elneNexListTopBannerType = "elneNexListTopBannerType";
    public static final String elneNexListBottomBannerType = "elneNexListBottomBannerType";
    public static final String elneNexListBannerId = "elneNexListBannerId";
    public static final String elneNexListNativeId = "elneNexListNativeId";
    public static final String elneNexListInterAdOnOff = "elneNexListInterAdOnOff";
    public static final String elneNexListInterId = "elneNexListInterId";

    // Game detail
    public static final String elneNexTopBannerType = "elneNexTopBannerType";
    public static final String elneNexBottomBannerType = "elneNexBottomBannerType";
    public static final String elneNexBannerId = "elneNexBannerId";
    public static final String elneNexNativeId = "elneNexNativeId";
    public static final String elneNexInterAdOnOff = "elneNexInterAdOnOff";
    public static final String elneNexInterId = "elneNexInterId";

    // Quiz one
    public static final String quizOneTopBannerType = "quizOneTopBannerType";
    public static final String quizOneBottomBannerType = "quizOneBottomBannerType";
    public static final String quizOneBannerId = "quizOneBannerId";
    public static final String quizOneNativeId = "quizOneNativeId";
    public static final String quizOneInterAdOnOff = "quizOneInterAdOnOff";
    public static final String quizOneInterId = "quizOneInterId";

    // Quiz two
    public static final String quizTwoTopBannerType = "quizTwoTopBannerType";
    public static final String quizTwoBottomBannerType = "quizTwoBottomBannerType";
    public static final String quizTwoBannerId = "quizTwoBannerId";
    public static final String quizTwoNativeId = "quizTwoNativeId";
    public static final String quizTwoInterAdOnOff = "quizTwoInterAdOnOff";
    public static final String quizTwoInterId = "quizTwoInterId";

    // Exit
    public static final String exitBottomBannerType = "exitBottomBannerType";
    public static final String exitBannerId = "exitBannerId";
    public static final String exitNativeId = "exitNativeId";
    /** True while a remote config fetch is running. */
    public static boolean fetchRunning;
    /** True after a failed fetch: the next config read starts a new one. */
    public static boolean fetchFailed;
    /** True after a good fetch. */
    public static boolean adsEnabled;

    /**
     * NavigationTest searches the CUSTAD tag for load-failure messages, so changing the tag breaks
     * those checks.
     */
    public static void log(String message) {
        Log.i("CUSTAD", message);
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5, which Math.round turns into 5.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * An instance method that keeps no state, so callers write new AdConfig().createAdRequest();
     * each call builds a fresh request with nothing set on the builder.
     */
    public AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
}
