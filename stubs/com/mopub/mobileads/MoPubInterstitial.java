/*
 * Stand-in for MoPub's interstitial; there is no ad server here. load reports loaded (an empty ad
 * unit id fails), and show opens a plain full-screen placeholder ad: a tap on it is a click, closing
 * it with Back a dismiss.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);
        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
        void onInterstitialShown(MoPubInterstitial interstitial);
        void onInterstitialClicked(MoPubInterstitial interstitial);
        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;
    private Dialog ad;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = adUnitId != null && !adUnitId.isEmpty();
        if (ready) {
            listener.onInterstitialLoaded(this);
        } else {
            listener.onInterstitialFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        TextView text = MoPubView.placeholder(activity);
        text.setTextSize(48);
        text.setOnClickListener(view -> listener.onInterstitialClicked(this));
        ad = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        ad.setContentView(text);
        ad.setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
        ad.show();
        listener.onInterstitialShown(this);
    }

    /** Closes the ad if it is open, without telling the listener. */
    public void destroy() {
        listener = null;
        ready = false;
        if (ad != null) {
            ad.dismiss();
        }
    }
}
