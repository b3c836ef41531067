/*
 * Holds the MoPub ad unit IDs that AppActivity reads: the tablet check picks the banner or
 * leaderboard unit, and device type plus orientation pick the full-screen unit.
 */
package com.pridaza.ginrummy;

public class SDKIDs {
    public static String MopubBanner = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
    public static String MopubLeaderboardBanner = "YOUR_MOPUB_LEADERBOARD_BANNER_AD_UNIT_ID";

    public static String MopubPhoneFullscreenPortrait = "YOUR_MOPUB_PHONE_FULLSCREEN_PORTRAIT_AD_UNIT_ID";
    public static String MopubPhoneFullscreenLandscape = "YOUR_MOPUB_PHONE_FULLSCREEN_LANDSCAPE_AD_UNIT_ID";
    public static String MopubTabletFullscreenLandscape = "YOUR_MOPUB_TABLET_FULLSCREEN_LANDSCAPE_AD_UNIT_ID";
}
