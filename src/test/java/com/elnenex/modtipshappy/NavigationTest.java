/*
 * Checks Home's buttons, back press and privacy link, the splash and the exit screen, first with
 * ads off and then with interstitials switched on but never filled. With the flags reset, isOn
 * reports every slot off, so each screen opens at once; with a fetched config that turns the
 * interstitials on, the tests expect the load failure to be logged under CUSTAD and navigation to
 * go on anyway. The splash tests also check that Home opens exactly once.
 */
package com.elnenex.modtipshappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.elnenex.modtipshappy.activity.ExitActivity;
import com.elnenex.modtipshappy.activity.HomeActivity;
import com.elnenex.modtipshappy.activity.QuizActivity;
import com.elnenex.modtipshappy.activity.SplashActivity;
import com.elnenex.modtipshappy.activity.SquidGamesListActivity;
import com.elnenex.modtipshappy.customAd.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Home and Exit, and the interstitials on the way, with ads off and with ads on but no fill. */
public class NavigationTest extends AppTest {

    /**
     * Each click is followed straight away by assertOpened, which pops one intent, so a screen
     * opened twice or not at all fails at its own step.
     */
    private static void assertHomeOpensItsScreens() {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.findViewById(R.id.btnElneNex).performClick();
        assertOpened(SquidGamesListActivity.class);
        home.findViewById(R.id.btnQuiz).performClick();
        assertOpened(QuizActivity.class);
        home.onBackPressed();
        assertOpened(ExitActivity.class);
    }

    @Test
    public void homeOpensItsScreensWithAdsOff() {
        assertHomeOpensItsScreens();
    }

    @Test
    public void homeOpensItsScreensWhenTheInterstitialsAreOnButNotFilled() throws Exception {
        remoteConfig("adOnOff", "1", "homeInterAdOnOff", "1", "elneNexListInterAdOnOff", "1", "quizOneInterAdOnOff", "1");
        fetchRemoteConfig();
        // Clears earlier log entries so the failure check below only sees what Home's run logged.
        ShadowLog.clear();
        assertHomeOpensItsScreens();
        // With no fill, the interstitials fail to load, and the screens must still open in the
        // same order as with ads off.
        assertTrue(ShadowLog.getLogsForTag("CUSTAD").stream().anyMatch(log -> log.msg.startsWith("Interstitial failed to load")));
    }

    @Test
    public void privacyTextOpensTheDocumentInABrowser() {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tvPrivacyPolicy).performClick();
        final Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // MyApplication.docUrl is compared as a parsed Uri, so the intent must carry exactly that
        // address.
        assertEquals(Uri.parse(MyApplication.docUrl), intent.getData());
    }

    @Test
    public void splashOpensHomeWhenItsInterstitialFailsToLoad() throws Exception {
        remoteConfig("adOnOff", "1", "splashInterAdOnOff", "1", "splashInterId", "splash-id");
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertTrue(ShadowLog.getLogsForTag("CUSTAD").stream().anyMatch(log -> log.msg.startsWith("Interstitial failed to load")));
        assertOpened(HomeActivity.class);
    }

    @Test
    public void splashOpensHomeOnceWhenItResumesBeforeTheFetchEnds() {
        // Pausing and resuming re-enters the resumed state before the fetch ends; idleFor(3000)
        // then runs delayed tasks, and the assertNull below checks that the second resume did not
        // open Home again.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().resume();
        idleFor(3000);
        assertOpened(HomeActivity.class);
        assertNull(nextStarted());
    }

    @Test
    public void exitNoGoesHome() {
        final ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btnNo).performClick();
        assertOpened(HomeActivity.class);
        // No sends the user home and finishes the exit screen, so it leaves no back stack entry
        // behind.
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitYesClosesTheApp() {
        final ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btnYes).performClick();
        assertTrue(exit.isFinishing());
        // Yes only finishes the exit screen and starts nothing.
        assertNull(nextStarted());
    }
}
