/*
 * Stand-in for MoPub's error codes: the one that the ad stand-ins report.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID
}
