/*
 * Stand-in for the Chartboost SDK; there is no ad service here. showMoreApps only logs the request
 * and its location under the tag "Chartboost".
 */
package com.chartboost.sdk;

import android.util.Log;

public class Chartboost {
    public static void showMoreApps(String location) {
        Log.i("Chartboost", "showMoreApps " + location);
    }
}
