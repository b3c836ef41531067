/*
 * Shows the game rules as five tabs. Each tab wraps a WebView that loads a bundled HTML page from
 * the app's assets. Each tab is created in display order with the same tag and label, and its
 * content is a view id from the helpscreen layout. Two buttons close the screen or open the same
 * tutorial activity that AppActivity launches on first start.
 */
package com.pridaza.ginrummy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;

public class HelpScreen extends AppCompatActivity  implements TabHost.OnTabChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpscreen);
        TabHost tabHost = findViewById(R.id.tabhost);
        // setup must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        tabHost.setup();
        TabHost.TabSpec tabOverView = tabHost.newTabSpec("OVERVIEW");
        tabOverView.setContent(R.id.OVERVIEW);
        tabOverView.setIndicator("OVERVIEW");
        tabHost.addTab(tabOverView);

        TabHost.TabSpec tabGamePlay = tabHost.newTabSpec("GAMEPLAY");
        tabGamePlay.setContent(R.id.GAMEPLAY);
        tabGamePlay.setIndicator("GAMEPLAY");
        tabHost.addTab(tabGamePlay);

        TabHost.TabSpec tabScoring = tabHost.newTabSpec("SCORING");
        tabScoring.setContent(R.id.SCORING);
        tabScoring.setIndicator("SCORING");
        tabHost.addTab(tabScoring);

        TabHost.TabSpec tabGameMode = tabHost.newTabSpec("GAME MODES");
        tabGameMode.setContent(R.id.GAMEMODES);
        tabGameMode.setIndicator("GAME MODES");
        tabHost.addTab(tabGameMode);

        TabHost.TabSpec tabCredit = tabHost.newTabSpec("CREDITS");
        tabCredit.setContent(R.id.CREDITS);
        tabCredit.setIndicator("CREDITS");
        tabHost.addTab(tabCredit);

        tabHost.setOnTabChangedListener(this);

        WebView wvOverview = findViewById(R.id.wv_overview);
        wvOverview.loadUrl("file:///android_asset/Instructions/Overview.html");

        WebView wvGamePlay = findViewById(R.id.wv_gameplay);
        wvGamePlay.loadUrl("file:///android_asset/Instructions/GamePlay.html");

        WebView wvScoring = findViewById(R.id.wv_scoring);
        wvScoring.loadUrl("file:///android_asset/Instructions/Scoring.html");

        WebView wvGameMode = findViewById(R.id.wv_gamemodes);
        wvGameMode.loadUrl("file:///android_asset/Instructions/GameVariations.html");

        WebView wvCredit = findViewById(R.id.wv_credits);
        wvCredit.loadUrl("file:///android_asset/Instructions/Credits.html");
    }

    public void onCloseClick(View v){
        // Finishes only this activity, returning to the screen that launched it.
        finish();
    }

    public void onTutorialClick(View v){
        Intent intent = new Intent(this, MainIntroActivity.class);
        startActivity(intent);
    }

    @Override
    public void onTabChanged(String tabId) {

    }
}
