/*
 * Drives AppActivity through static calls on ValnoRia_2 and checks the splash, banner, menu sheet,
 * interstitial dialogs, alerts and more-games call that follow. splash() and banner() find their
 * views by child position in the activity's frame layout. interstitialShows is the probe for ads:
 * a show call counts only when it opens a new dialog. Tests that blank an SDKIDs ad unit rely on
 * restore() to put it back.
 */
package com.pridaza.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ValnoRia.ValnoRia_2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class AppActivityTest extends AppTestBase {
    /**
     * Read once when the class loads, before any test blanks these fields, so restore() has the
     * real unit ids.
     */
    private static final String PORTRAIT_UNIT = SDKIDs.MopubPhoneFullscreenPortrait;
    private static final String LANDSCAPE_UNIT = SDKIDs.MopubPhoneFullscreenLandscape;

    @After
    public void restore() {
        // The SDKIDs fields are static, so a unit left blank would stop every later test's
        // interstitial from loading.
        SDKIDs.MopubPhoneFullscreenPortrait = PORTRAIT_UNIT;
        SDKIDs.MopubPhoneFullscreenLandscape = LANDSCAPE_UNIT;
        FirebaseRemoteConfig.SERVER.clear();
    }

    @Test
    public void startShowsSplashOverGameAndOpensTutorialOnFirstStartOnly() {
        launch();
        // Right after launch the splash covers the game, orientation stays locked to portrait and
        // the banner stays hidden.
        assertEquals(View.VISIBLE, splash().getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.INVISIBLE, banner().getVisibility());
        ValnoRia_2.mopubShowFullScreen();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The tutorial does not start at once; it starts only after 100 ms on the main looper.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainIntroActivity.class.getName(), intro.getComponent().getClassName());

        // A second launch in the same test no longer counts as a first start, so even a full
        // second later no tutorial opens.
        launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void gameLoadedHidesSplashAndFreesOrientationOnce() {
        launch();
        ValnoRia_2.gameLoaded();
        assertEquals(View.INVISIBLE, splash().getVisibility());
        // Only the first gameLoaded frees the orientation; the second call leaves the landscape
        // request set by hand in place.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ValnoRia_2.gameLoaded();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void menuChoiceReachesGameAndCancelSendsNothing() {
        launch();
        ValnoRia_2.onClickMenuInGamePlayScreen();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each click dismisses the sheet, so it is reopened and the latest dialog fetched again
        // before the next word is clicked.
        for (String word : Arrays.asList("Main Menu", "New Game", "Settings", "Statistics", "Help", "Cancel")) {
            click(sheet, word);
            ValnoRia_2.onClickMenuInGamePlayScreen();
            sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        }
        // The "onMenu" filter drops other Game lines such as the remote config setters, and Cancel
        // is expected to add no line, so five entries remain.
        assertEquals(Arrays.asList("onMenuClickCallback Main Menu", "onMenuClickCallback New Game",
                "onMenuClickCallback Settings", "onMenuClickCallback Statistics", "onMenuClickCallback Help"),
                logs("Game").stream().filter(line -> line.startsWith("onMenu")).toList());
    }

    @Test
    public void orientationChangeTellsGameAndMovesBanner() {
        launch();
        ValnoRia_2.showBanner();
        assertEquals(View.VISIBLE, banner().getVisibility());
        ValnoRia_2.correctPositionAllBanners();
        // In portrait the banner sits centred at the top; after rotation it moves to the bottom
        // only once correctPositionAllBanners runs again.
        assertBannerAt(RelativeLayout.ALIGN_PARENT_TOP);
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        assertTrue(logs("Game").contains("orientationDidChange landscape"));
        ValnoRia_2.correctPositionAllBanners();
        assertBannerAt(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ValnoRia_2.hideBanner();
        assertEquals(View.INVISIBLE, banner().getVisibility());
    }

    @Test
    public void interstitialIsReloadedAfterDismissAndRetriedAfterFailure() {
        launch();
        ValnoRia_2.mopubShowFullScreen();
        Dialog first = ShadowDialog.getLatestDialog();
        // Dismissing and idling lets the next interstitial load, so the next show must give a
        // different dialog.
        first.dismiss();
        idle();
        ValnoRia_2.mopubShowFullScreen();
        assertNotEquals(first, ShadowDialog.getLatestDialog());

        // A blank unit makes this preload fail; the real id is back in place before the retry, so
        // the retry can succeed.
        SDKIDs.MopubPhoneFullscreenPortrait = "";
        ValnoRia_2.preloadMopubFullScreen();
        SDKIDs.MopubPhoneFullscreenPortrait = PORTRAIT_UNIT;
        // The retry comes 30 s after the failure: nothing shows at 29 s, an ad shows at 30 s.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertFalse(interstitialShows());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(interstitialShows());
    }

    @Test
    public void noRetryWhenRetryDelayIsZero() {
        // A retry delay of 0 means no retry at all, so even after 60 s nothing shows.
        FirebaseRemoteConfig.SERVER.put("time_retry_load_ad", "0");
        launch();
        SDKIDs.MopubPhoneFullscreenPortrait = "";
        ValnoRia_2.preloadMopubFullScreen();
        SDKIDs.MopubPhoneFullscreenPortrait = PORTRAIT_UNIT;
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(interstitialShows());
    }

    @Test
    public void interstitialUnitFollowsDeviceAndOrientation() {
        launch();
        SDKIDs.MopubPhoneFullscreenPortrait = "";
        ValnoRia_2.preloadMopubFullScreen();
        assertFalse(interstitialShows());
        // With the portrait unit blank, only the landscape unit can fill the ad after rotation,
        // showing that the unit follows orientation.
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        ValnoRia_2.preloadMopubFullScreen();
        assertTrue(interstitialShows());
        SDKIDs.MopubPhoneFullscreenLandscape = "";
        ValnoRia_2.preloadMopubFullScreen();
        assertFalse(interstitialShows());
        // After a relaunch on a large screen an ad shows though both phone units are blank, so
        // large screens use other unit ids.
        RuntimeEnvironment.setQualifiers("+large");
        launch();
        assertTrue(interstitialShows());
    }

    @Test
    public void alertAnswerReachesGame() {
        launch();
        ValnoRia_2.showAlert("Quit", "Leave the game?", "quit");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit", shadowOf(alert).getTitle().toString());
        assertEquals("Leave the game?", shadowOf(alert).getMessage().toString());
        // The tag passed to showAlert comes back with Yes or No appended ("quit" gives quitYes or
        // quitNo), and idle() runs any posted callback before the logs are read.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ValnoRia_2.showAlert("Quit", "Leave the game?", "quit");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Arrays.asList("showAlertCallback quitYes", "showAlertCallback quitNo"),
                logs("Game").stream().filter(line -> line.startsWith("showAlert")).toList());
    }

    @Test
    public void moreGamesReachChartboost() {
        launch();
        ValnoRia_2.showMoreGames();
        assertEquals(Arrays.asList("showMoreApps Default"), logs("Chartboost"));
    }

    private View splash() {
        // The splash is the frame layout's first child; this breaks if AppActivity changes the
        // order of its children.
        return ((ViewGroup) activity.getFrameLayout()).getChildAt(0);
    }

    private View banner() {
        // The banner is the first child inside the frame layout's second child.
        return ((ViewGroup) ((ViewGroup) activity.getFrameLayout()).getChildAt(1)).getChildAt(0);
    }

    private void assertBannerAt(int verb) {
        // getRules is indexed by layout verb, and a nonzero entry means that rule is set, so the
        // banner must be centred horizontally and aligned to the given parent edge.
        int[] rules = ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules();
        assertNotEquals(0, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertNotEquals(0, rules[verb]);
    }

    private void rotate(int orientation) {
        // Copying the current configuration keeps every other field; only the orientation differs
        // in what the controller delivers.
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.orientation = orientation;
        controller.configurationChange(configuration);
    }

    private static boolean interstitialShows() {
        // Dialogs are compared by identity: if no new dialog became the latest, the show call
        // opened nothing, so this also uses up any ad it shows.
        Dialog before = ShadowDialog.getLatestDialog();
        ValnoRia_2.mopubShowFullScreen();
        Dialog after = ShadowDialog.getLatestDialog();
        return after != before && after.isShowing();
    }
}
