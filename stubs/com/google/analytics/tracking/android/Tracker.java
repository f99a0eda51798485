/*
 * Replacement for the analytics client's tracker: writes each view path it is sent to the Android
 * log under the tag "Analytics", with its tracking id.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
    static final String TAG = "Analytics";

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void sendView(String appScreen) {
        Log.i(TAG, "sendView " + appScreen + " (" + trackingId + ")");
    }
}
