/*
 * Checks how Home's two ad slots follow the remote config. With adOnOff "0" both slots stay empty;
 * type 1 puts an AdView inside a coloured, padded border; type 3 falls back to an AdView when no
 * native ad is filled; type 4 renders a cached NativeAd into a NativeAdView; and a value left
 * blank by the fetch is taken from the custom_ads shared preferences. Each test writes its config
 * and runs the app's fetch before Home is built, then drains the looper before reading the slots.
 */
package com.elnenex.modtipshappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnenex.modtipshappy.activity.HomeActivity;
import com.elnenex.modtipshappy.customAd.CustomBanner;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The ad slots of Home (customBanner: homeTopBannerType, customNative: homeBottomBannerType). */
public class CustomBannerTest extends AppTest {

    /**
     * The fetch finishes before Home is built so Home's slots see the fetched values; the final
     * idle runs whatever Home's setup posted.
     */
    private static HomeActivity homeAfterFetch(String... keysAndValues) throws Exception {
        remoteConfig(keysAndValues);
        fetchRemoteConfig();
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    @Test
    public void adsOffLeavesTheSlotsEmpty() throws Exception {
        // Both slot types are set to ad modes, so only adOnOff "0" can account for the empty
        // slots.
        final HomeActivity home = homeAfterFetch("adOnOff", "0", "homeTopBannerType", "1", "homeBottomBannerType", "2");
        assertEquals(0, ((CustomBanner) home.findViewById(R.id.customBanner)).getChildCount());
        assertEquals(0, ((CustomBanner) home.findViewById(R.id.customNative)).getChildCount());
    }

    @Test
    public void modeOneShowsABannerInTheConfiguredBorder() throws Exception {
        final HomeActivity home = homeAfterFetch("adOnOff", "1", "homeTopBannerType", "1", "homeBannerId", "banner-id",
                "showBannerBorder", "1", "showBannerBorderColor", "#FF0000", "showBannerDpSize", "4");
        final CustomBanner slot = home.findViewById(R.id.customBanner);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof AdView);
        assertEquals(Color.RED, ((ColorDrawable) slot.getBackground()).getColor());
        // At density 2 this is 8 px; the border shows as the red background around the inset
        // AdView.
        final int padding = Math.round(4 * home.getResources().getDisplayMetrics().density);
        assertEquals(padding, slot.getPaddingTop());
        assertEquals(padding, slot.getPaddingLeft());
    }

    @Test
    public void modeThreeFallsBackToABannerWhenTheNativeAdIsNotFilled() throws Exception {
        final HomeActivity home = homeAfterFetch("adOnOff", "1", "homeBottomBannerType", "3");
        final CustomBanner slot = home.findViewById(R.id.customNative);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof AdView);
    }

    @Test
    public void modeFourShowsTheCachedNativeAd() throws Exception {
        // Cached before Home is built because type 4 renders whatever CustomBanner.nativeAd holds;
        // resetProcessState clears it again before the next test.
        CustomBanner.nativeAd = new NativeAd("Squid Cards", null, "Install", null, new MediaContent(),
                "Free", 4.5, "Play", "Cards Inc");
        final HomeActivity home = homeAfterFetch("adOnOff", "1", "homeBottomBannerType", "4");
        final CustomBanner slot = home.findViewById(R.id.customNative);
        // The NativeAdView sits one level down, inside a FrameLayout that is the slot's first
        // child.
        final NativeAdView ad = (NativeAdView) ((FrameLayout) slot.getChildAt(0)).getChildAt(0);
        assertEquals(R.id.ad_headline, ad.getHeadlineView().getId());
        assertEquals("Squid Cards", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals("Install", ((Button) ad.getCallToActionView()).getText().toString());
        assertEquals("Cards Inc", ((TextView) ad.getAdvertiserView()).getText().toString());
        // The body text is null in the cached ad, so its view is expected to be hidden while
        // keeping its space, whereas the icon view is removed from layout.
        assertEquals(View.INVISIBLE, ad.getBodyView().getVisibility());
        assertEquals(View.GONE, ad.getIconView().getVisibility());
    }

    @Test
    public void aBlankRemoteValueFallsBackToTheCachedOne() throws Exception {
        // commit rather than apply writes the preferences synchronously, so they exist before the
        // fetch; the fetch then serves only homeBannerId, leaving adOnOff and homeTopBannerType
        // blank remotely.
        RuntimeEnvironment.getApplication().getSharedPreferences("custom_ads", Context.MODE_PRIVATE).edit()
                .putString("adOnOff", "1").putString("homeTopBannerType", "1").commit();
        final HomeActivity home = homeAfterFetch("homeBannerId", "banner-id");
        assertTrue(((CustomBanner) home.findViewById(R.id.customBanner)).getChildAt(0) instanceof AdView);
    }
}
