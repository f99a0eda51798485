/*
 * Checks the resting state right after launch. The menu images are loaded, both lists are filled
 * with consecutive child ids, and the ad banner is in place. Only the menu shows, the screen is
 * kept on with no brightness override, and the session start has been logged.
 */
package com.welsator.lantern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.ads.AdView;
import com.welsator.lantern.gundam3.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ActivityTestBase {

    @Test
    public void launchShowsMenuItemsAndAd() {
        for (int id : new int[]{R.id.titleImage, R.id.menuImage, R.id.clearImage, R.id.giftImage, R.id.marketImage}) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
        ViewGroup itemList = activity.findViewById(R.id.itemList);
        ViewGroup giftList = activity.findViewById(R.id.giftList);
        assertEquals(6, itemList.getChildCount());
        // Only the ends are checked: child 0 must have id 1 and child 5 id 6.
        assertEquals(1, itemList.getChildAt(0).getId());
        assertEquals(6, itemList.getChildAt(5).getId());
        assertEquals(3, giftList.getChildCount());
        // The gift list carries on the numbering, so its child 0 has id 7 and child 2 id 9.
        assertEquals(7, giftList.getChildAt(0).getId());
        assertEquals(9, giftList.getChildAt(2).getId());
        ViewGroup adLayout = activity.findViewById(R.id.main_ad_layout);
        // AdView here is an empty view that loads nothing, so only the banner's type and place can
        // be checked.
        assertTrue(adLayout.getChildAt(0) instanceof AdView);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.menuHolder).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listViewHolder).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lightImage).getVisibility());
        // 160 on the 0–255 scale is about 0.627 of full alpha; the 0.001 tolerance absorbs float
        // rounding.
        assertEquals(160 / 255f, activity.findViewById(R.id.light2).getAlpha(), 0.001f);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, params.screenBrightness, 0f);
        // EasyTracker logs activityStart with the full class name, and any line under the tag may
        // match, not just the last.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(log -> log.msg.equals("activityStart " + MainActivity.class.getName())));
    }
}
