/*
 * Each test gets a fresh controller and activity from the @Before step. The helpers send raw
 * events to views found by id, and assertTracked compares only the newest Analytics log line
 * against the sendView format that Tracker writes.
 */
package com.welsator.lantern;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.welsator.lantern.gundam3.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Starts MainActivity as Robolectric launches it and drives it the way a user does.
 */
abstract class ActivityTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startActivity() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    protected void touch(int viewId) {
        // Only ACTION_DOWN at (0, 0) is sent, so the view sees a press with no release and no
        // click follows.
        activity.findViewById(viewId).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    protected void backKey() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    protected int visibility(int viewId) {
        return activity.findViewById(viewId).getVisibility();
    }

    protected void assertTracked(String path) {
        // When nothing has been logged under Analytics yet, get(size - 1) throws
        // IndexOutOfBoundsException instead of failing the assertion.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        assertEquals("sendView " + path + " (" + activity.getString(R.string.ga_trackingId) + ")",
                logs.get(logs.size() - 1).msg);
    }
}
