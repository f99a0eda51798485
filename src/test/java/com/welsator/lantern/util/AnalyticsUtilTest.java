/*
 * Checks that AnalyticsUtil's track methods build the sendView paths the activity tests rely on.
 * It reads them back, in call order, from the lines Tracker logs under Analytics.
 */
package com.welsator.lantern.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.analytics.tracking.android.Tracker;
import com.welsator.lantern.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsUtilTest {

    @Test
    public void trackCallsSendTheViewPathsTheirCommentsGive() {
        Context context = RuntimeEnvironment.getApplication();
        // GoogleAnalytics here hands out a Tracker that logs each path with its tracking id.
        Tracker tracker = AnalyticsUtil.getTracker(context, R.string.ga_trackingId);

        AnalyticsUtil.trackMarketDialog(tracker, true, 2);
        AnalyticsUtil.trackListOpenImage(tracker, 5, 3);
        AnalyticsUtil.trackLightOnBackKey(tracker, 4, 1500);
        AnalyticsUtil.trackLightOff(tracker, 2, 7);

        String id = " (" + context.getString(R.string.ga_trackingId) + ")";
        // Reading index 0 assumes nothing else was logged under Analytics in this test before
        // these calls.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        // Each argument lands in the query in call order, for example trackListOpenImage(tracker,
        // 5, 3) gives itemid=5&listid=3.
        assertEquals("sendView marketdialog?auto=true&which=2" + id, logs.get(0).msg);
        assertEquals("sendView list_open_image?itemid=5&listid=3" + id, logs.get(1).msg);
        assertEquals("sendView light_on_back_key?itemid=4&duration=1500" + id, logs.get(2).msg);
        assertEquals("sendView light_off?itemid=2&repeat=7" + id, logs.get(3).msg);
    }
}
