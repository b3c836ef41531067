/*
 * Stand-in for MoPub's banner view; there is no ad server here. loadAd shows a plain placeholder
 * banner, a solid bar with the word "Ad", and reports it loaded; an empty ad unit id fails instead.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MoPubView extends FrameLayout {
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
        void onBannerClicked(MoPubView banner);
        void onBannerExpanded(MoPubView banner);
        void onBannerCollapsed(MoPubView banner);
    }

    private String adUnitId;
    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        removeAllViews();
        if (adUnitId == null || adUnitId.isEmpty()) {
            listener.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        addView(placeholder(getContext()), new LayoutParams((int) (320 * density), (int) (50 * density)));
        listener.onBannerLoaded(this);
    }

    public void destroy() {
        removeAllViews();
    }

    /** The look of every placeholder ad: the word "Ad" on a solid amber shape. */
    static TextView placeholder(Context context) {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(255, 193, 7));
        return ad;
    }
}
