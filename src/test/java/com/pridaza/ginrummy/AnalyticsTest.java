/*
 * Checks that game events reach both the Firebase Analytics log and the Facebook app-event log,
 * and that remote config values reach the game at launch and again on each poll. Every assertion
 * reads lines written to Android's log, which AppTestBase.logs collects by tag.
 */
package com.pridaza.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ValnoRia.ValnoRia_2;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AnalyticsTest extends AppTestBase {
    @After
    public void clearServer() {
        // SERVER is a static map, so values left in it would be fetched by the next test's launch.
        FirebaseRemoteConfig.SERVER.clear();
    }

    @Test
    public void eventReachesFirebaseAndFacebookWithValueOnlyWhenNotZero() {
        launch();
        // Without debug mode and the APP_EVENTS behaviour the Facebook SDK writes no app events to
        // the log read below.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        ValnoRia_2.logEventWithValue("Game Over", "Screen Tracked", 0);
        ValnoRia_2.logEventWithValue("Game Over", "Screen Tracked", 2.5f);
        // Only the event with value 2.5 carries a value param, and the item name has its space
        // replaced ("Game Over" becomes Game_Over) while the content type keeps it.
        assertEquals(Arrays.asList("select_content item_name=Game_Over content_type=Screen Tracked",
                "select_content item_name=Game_Over value=2.5 content_type=Screen Tracked"), logs("FirebaseAnalytics"));
        List<String> facebook = logs("FacebookSDK.AppEvents");
        assertTrue(facebook.get(0).contains("\"_eventName\":\"Game Over\"") && facebook.get(0).contains("\"fb_content_type\":\"Screen Tracked\""));
        assertTrue(!facebook.get(0).contains("_valueToSum") && facebook.get(1).contains("\"_valueToSum\":2.5"));
    }

    @Test
    public void serverValuesElseDefaultsReachGameAndPollRepeats() {
        // These are put before launch so that the first fetch returns them; medium 20 and hard 30
        // come from elsewhere because the server holds no value for them.
        FirebaseRemoteConfig.SERVER.put("easy_shuffling_amount", "7");
        FirebaseRemoteConfig.SERVER.put("vibrate_on_gameover", "0");
        launch();
        assertEquals(Arrays.asList("setVibrateOn 0", "setEasyShufflingAmount 7", "setMediumShufflingAmount 20",
                "setHardShufflingAmount 30"), logs("Game"));
        // Each poll writes the same four setter lines, so 4 lines after 3599 s and 8 lines at 3600
        // s means the next poll comes exactly one hour after launch.
        ShadowLooper.idleMainLooper(3599, TimeUnit.SECONDS);
        assertEquals(4, logs("Game").size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(8, logs("Game").size());
    }

    @Test
    public void negativeRefreshTimePollsEverySecond() {
        // The test expects a refresh time of -5 to give a poll after one second, not a poll loop
        // with no wait.
        FirebaseRemoteConfig.SERVER.put("time_refresh_remote_config", "-5");
        launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(8, logs("Game").size());
    }
}
