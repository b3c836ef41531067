/*
 * Hosts the Cocos2d-x game in one activity and adds startup, remote settings, ads and a menu on
 * top of it. onCreate shows a splash image locked to portrait and starts a repeating Remote Config
 * fetch whose values go to ValnoRia_2. It also preloads an interstitial, creates a hidden banner
 * and, on the very first launch, opens the tutorial. gameLoaded removes the splash and unlocks
 * rotation. Orientation changes and menu choices are passed to ValnoRia_2 on the GL thread.
 * Interstitials reload after a click, a dismissal or a failure, and onDestroy releases both ad
 * objects and any pending retries.
 */
package com.pridaza.ginrummy;

import ValnoRia.ValnoRia_2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baoyz.actionsheet.ActionSheet;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity implements ActionSheet.ActionSheetListener,  MoPubInterstitial.InterstitialAdListener, MoPubView.BannerAdListener{
    public FirebaseAnalytics mFirebaseAnalytics;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    private RelativeLayout myLayout;
    /**
     * Replaced on every preloadMopubFullScreen call, and still null until the first call from
     * onCreate.
     */
    private MoPubInterstitial mInterstitial;
    private MoPubView moPubView;
    private ImageView splashImage;
    /**
     * Only interstitial retries are posted here, so onDestroy can cancel all of them with one
     * call.
     */
    private final Handler retryHandler = new Handler();
    /**
     * Button titles in display order; the sheet's click index maps back into this array, so
     * reordering it changes which label reaches the game.
     */
    private String[] arrMenu = {"Main Menu", "New Game", "Settings", "Statistics", "Help"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Get Remote Config instance.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Create Remote Config Setting to enable developer mode.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // The defaults supply values for keys such as time_refresh_remote_config and
        // time_retry_load_ad until a fetch has been activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        // Starts the self-rescheduling fetch loop; the settings must be applied first because
        // getRemoteConfig reads the developer-mode flag from them.
        getRemoteConfig(true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        setTheme(R.style.ActionSheetStyleiOS7);
        splashImage = new ImageView(this);
        splashImage.setImageResource(R.drawable.splashscreen);
        // The splash is added before the ad layout, so the banner layer is drawn above it.
        mFrameLayout.addView(splashImage);
        // Locked to portrait while the splash shows; gameLoaded releases it to the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        myLayout = new RelativeLayout(this);
        mFrameLayout.addView(myLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValnoRia_2.initGeneralX(this, null);
        ValnoRia_2.appContext =  getApplicationContext();
        // Runs before moPubView exists and touches only the interstitial.
        preloadMopubFullScreen();
        moPubView = new MoPubView(this);
        myLayout.addView(moPubView);
        moPubView.setAdUnitId(ValnoRia_2.isTablet(this)?SDKIDs.MopubLeaderboardBanner:SDKIDs.MopubBanner);
        moPubView.setBannerAdListener(this);
        moPubView.loadAd();
        // The banner starts loading but stays invisible until showMopubBanner is called.
        hideMopubBanner();
        correctPositionAllBanners();

        // The flag defaults to true when absent, so only a first launch reads true; it is written
        // false at once, so later launches skip the intro.
        boolean firstStart = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREF_KEY_FIRST_START", true);
        if(firstStart)
        {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("PREF_KEY_FIRST_START", false).apply();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showIntro();
                }
            }, 100);
        }
    }

    public void gameLoaded(){
        // The visibility check means only the first call hides the splash and unlocks rotation;
        // later calls do nothing.
        if (splashImage.getVisibility() ==  View.VISIBLE ){
            splashImage.setVisibility(View.INVISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public void showIntro(){
        Intent intent = new Intent(this, MainIntroActivity.class);
        startActivity(intent);
    }

    public View getFrameLayout(){
        return mFrameLayout;
    }

    /**
     * Fetches Remote Config, activates it and copies four values into ValnoRia_2; when isLoop is
     * true it reschedules itself after time_refresh_remote_config seconds, whether or not the
     * fetch succeeded.
     */
    public void getRemoteConfig(final boolean isLoop) {
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If developer mode is enabled reduce cacheExpiration to 0 so that
        // each fetch goes to the server.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            // With the settings from onCreate, developer mode is on, so each fetch skips the
            // one-hour cache.
            cacheExpiration = 0;
        }
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Activate the fetched values before reading them.
                            boolean bActivateFetched = mFirebaseRemoteConfig.activateFetched();
                            // activateFetched returns false when there is nothing new to activate,
                            // and the values already in place are kept.
                            if (bActivateFetched) {
                                // Remote values come back as longs and are narrowed to int for the
                                // setters.
                                ValnoRia_2.setVibrateOn((int)mFirebaseRemoteConfig.getLong("vibrate_on_gameover"));
                                ValnoRia_2.setEasyShufflingAmount((int)mFirebaseRemoteConfig.getLong("easy_shuffling_amount"));
                                ValnoRia_2.setMediumShufflingAmount((int)mFirebaseRemoteConfig.getLong("medium_shuffling_amount"));
                                ValnoRia_2.setHardShufflingAmount((int)mFirebaseRemoteConfig.getLong("hard_shuffling_amount"));
                            }
                        }
                        if (isLoop) {
                            float timeDelay = (float) mFirebaseRemoteConfig.getDouble("time_refresh_remote_config");
                            // Negative delays become 1 second; 0 is kept, so the next fetch is
                            // posted with no wait.
                            if (timeDelay < 0)
                                timeDelay = 1;
                            // The cast applies to timeDelay before the multiply, so 2.7 is cut to
                            // 2 and waits 2000 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getRemoteConfig(true);
                                }
                            }, (long) timeDelay * 1000);
                        }
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait are passed on; any other orientation value is ignored.
        // runOnGLThread runs the game call on the Cocos2d-x render thread.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            runOnGLThread(new Runnable() {
                public void run() {
                    ValnoRia_2.orientationDidChange("landscape");
                }
            });
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            runOnGLThread(new Runnable() {
                public void run() {
                    ValnoRia_2.orientationDidChange("portrait");
                }
            });
        }
    }
    //Mark- ActionSheet
    public void showMenuActionSheet() {
        // Cancel is a separate button, so the other buttons' indexes 0 to 4 line up with arrMenu.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles(arrMenu)
                .setCancelableOnTouchOutside(true)
                .setListener(this)
                .show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, final int index) {
        runOnGLThread(new Runnable() {
            public void run() {
                // The index is looked up on the GL thread; index 1, for example, sends "New Game".
                ValnoRia_2.onMenuClickCallback(arrMenu[index]);
            }
        });

    }

    // Mark- Life cycle
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        // Pending retries are cleared first, so no preloadMopubFullScreen runs after the ad
        // objects are destroyed.
        retryHandler.removeCallbacksAndMessages(null);
        mInterstitial.destroy();
        moPubView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // MoPub Interstitial
    public void preloadMopubFullScreen() {
        try {
            // On the first call mInterstitial is still null; the exception is caught and printed,
            // so loading goes on.
            mInterstitial.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tablets always use the tablet landscape unit; phones pick the portrait or landscape unit
        // from the current orientation.
        String mopubID = SDKIDs.MopubTabletFullscreenLandscape;
        if (!ValnoRia_2.isTablet(this) && ValnoRia_2.isPortrait(this)) {
            mopubID = SDKIDs.MopubPhoneFullscreenPortrait;
        } else if(!ValnoRia_2.isTablet(this) && !ValnoRia_2.isPortrait(this)) {
            mopubID = SDKIDs.MopubPhoneFullscreenLandscape;
        }
        mInterstitial = new MoPubInterstitial(this, mopubID);
        mInterstitial.setInterstitialAdListener(this);
        mInterstitial.load();
    }

    public void showMopubInterstitial() {
        // If no ad has finished loading, nothing is shown and the caller gets no signal.
        if (mInterstitial.isReady()) {
            mInterstitial.show();
        }
    }

    public void hideMopubBanner() {
        moPubView.setVisibility(View.INVISIBLE);
    }

    public void showMopubBanner() {
        moPubView.setVisibility(View.VISIBLE);
    }

    public void correctPositionAllBanners() {
        // The banner is centred horizontally; portrait puts it at the top and landscape at the
        // bottom.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (ValnoRia_2.isPortrait(this))
            layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        else
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        moPubView.setLayoutParams(layout);
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
    }
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        float timeDelay = (float)mFirebaseRemoteConfig.getDouble("time_retry_load_ad");
        // Retries only when time_retry_load_ad is positive. The same cast rule applies, so 1.5
        // waits 1000 ms, and 0 or less stops retrying after this failure.
        if (timeDelay > 0)
            retryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    preloadMopubFullScreen();
                }
            }, (long)timeDelay * 1000);
    }
    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
    }
    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        // Reloaded after a click or a dismissal, so a fresh ad is ready for the next
        // showMopubInterstitial.
        preloadMopubFullScreen();
    }
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        preloadMopubFullScreen();
    }
    @Override
    public void onBannerLoaded(MoPubView banner) {

    }
    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

    }
    @Override
    public void onBannerClicked(MoPubView banner) {

    }
    @Override
    public void onBannerExpanded(MoPubView banner) {

    }
    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }
}
