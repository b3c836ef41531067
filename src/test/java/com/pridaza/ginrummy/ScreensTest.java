/*
 * Opens the help and tutorial screens from the intents the bridge starts, builds each with
 * Robolectric, then checks the help tabs, their WebView pages and assets, the help buttons, and
 * the tutorial pager's slides, analytics and finish.
 */
package com.pridaza.ginrummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ValnoRia.ValnoRia_2;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;

public class ScreensTest extends AppTestBase {
    @Test
    public void rulesShowFiveTabsWithTheirPagesAndButtons() throws Exception {
        launch();
        ValnoRia_2.showInstruction();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        HelpScreen help = Robolectric.buildActivity(HelpScreen.class, intent).setup().get();
        TabHost tabs = help.findViewById(R.id.tabhost);
        String[][] expected = {{"OVERVIEW", "Overview"}, {"GAMEPLAY", "GamePlay"}, {"SCORING", "Scoring"},
                {"GAME MODES", "GameVariations"}, {"CREDITS", "Credits"}};
        // These content ids line up by index with the tab tags above.
        int[] contents = {R.id.OVERVIEW, R.id.GAMEPLAY, R.id.SCORING, R.id.GAMEMODES, R.id.CREDITS};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(contents[i], shadowOf(shadowOf(tabs).getSpecByTag(expected[i][0])).getContentViewId());
            // Each tab's page is the first child of its content view.
            WebView page = (WebView) ((ViewGroup) help.findViewById(contents[i])).getChildAt(0);
            String path = "Instructions/" + expected[i][1] + ".html";
            assertEquals("file:///android_asset/" + path, shadowOf(page).getLastLoadedUrl());
            try (InputStream asset = help.getAssets().open(path)) {
                // An empty asset would make read() return -1, so the file must exist and have a
                // positive first byte.
                assertTrue(asset.read() > 0);
            }
        }
        View screen = help.getWindow().getDecorView();
        click(screen, "Tutorial");
        assertEquals(MainIntroActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        click(screen, "Close");
        assertTrue(help.isFinishing());
    }

    @Test
    public void tutorialShowsFiveSlidesLogsPagesAndFinishes() {
        launch();
        ValnoRia_2.openTutorialScreen();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MainIntroActivity intro = Robolectric.buildActivity(MainIntroActivity.class, intent).setup().get();
        ViewGroup content = intro.findViewById(android.R.id.content);
        // The pager is found by position, the first child of the content's first child.
        ViewPager pager = (ViewPager) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount());
        click(content, "Next");
        assertEquals(1, pager.getCurrentItem());
        // This line is at index 0 because the first Next logs the test's first analytics event,
        // naming page 1, the page it moves to.
        assertTrue(logs("FirebaseAnalytics").get(0).contains("item_name=Show_Tutorial_Page_1"));
        // Three of these presses move from page 1 to page 4, the last of five; the fourth press on
        // the last page finishes the activity.
        for (int i = 0; i < 4; i++) {
            click(content, "Next");
        }
        assertEquals(4, pager.getCurrentItem());
        assertTrue(intro.isFinishing());
    }
}
