/*
 * Drives the lighting cycle and the market prompt that follows it. Touches on touchView toggle the
 * light. A lighting over 6000 ms raises the stored repeat count, and 3000 ms after light-off the
 * market dialog shows at counts 3, 6 and 9 until the market choice is done. The tests move
 * Robolectric's clock and main looper by hand to hit these bounds exactly, then read the state
 * files and the Analytics log.
 */
package com.welsator.lantern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsator.lantern.file.AwardStateFile;
import com.welsator.lantern.file.MarketStateFile;
import com.welsator.lantern.file.RepeatCountFile;
import com.welsator.lantern.gundam3.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LightingAndMarketTest extends ActivityTestBase {

    private static void idleFor(long millis) {
        // Runs every main-looper task that falls due within the given time, so delayed posts fire
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lights up for the given time, puts the light out and waits out the market check. */
    private void light(long millis) {
        touch(R.id.touchView);
        // Under Robolectric this advances the clock instead of blocking, giving a lighting of
        // exactly millis.
        SystemClock.sleep(millis);
        touch(R.id.touchView);
        // 3000 ms is exactly the delay the market check needs, as the 2999-then-1 steps in
        // marketDialogAsksEveryThirdCountUntilDone show.
        idleFor(3000);
    }

    /** Three more counted lightings, then the dialog shown last. */
    private AlertDialog latestDialogAfterThreeLightings() {
        light(6001);
        light(6001);
        light(6001);
        // Returns the latest dialog even when no new one was shown, which the last step of the
        // market test relies on.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private float brightness() {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void tapLightsUpAndPutsOut() {
        ImageView itemImage = activity.findViewById(R.id.itemImage);

        touch(R.id.touchView);
        assertEquals(View.VISIBLE, visibility(R.id.lightImage));
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, brightness(), 0f);
        assertEquals(View.GONE, visibility(R.id.menuHolder));
        assertNotNull(itemImage.getAnimation());
        assertTracked("light_on?itemid=100");

        touch(R.id.touchView);
        assertEquals(View.GONE, visibility(R.id.lightImage));
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness(), 0f);
        assertEquals(View.VISIBLE, visibility(R.id.menuHolder));
        assertNull(itemImage.getAnimation());
        // The light was put out at once, so this lighting did not count and the repeat is still 0.
        assertTracked("light_off?itemid=100&repeat=0");
    }

    @Test
    public void onlyLightingsOverSixSecondsCountAndTheCountIsKept() {
        light(6001);
        assertEquals(1, RepeatCountFile.getRepeat(activity));
        assertTracked("light_off?itemid=100&repeat=1");

        // Exactly 6000 ms is not enough, because the bound is strict, as
        // RepeatCountFile.isAchieved(6000) shows.
        light(6000);
        assertEquals(1, RepeatCountFile.getRepeat(activity));

        // The count is kept in a file, so a new activity built after destroying this one carries
        // on from 1 to 2.
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        light(6001);
        assertTracked("light_off?itemid=100&repeat=2");
    }

    @Test
    public void marketDialogAsksEveryThirdCountUntilDone() {
        light(6001);
        light(6001);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        touch(R.id.touchView);
        SystemClock.sleep(6001);
        touch(R.id.touchView);
        // One millisecond short of the delayed check, so the third counted lighting has not shown
        // its dialog yet.
        idleFor(2999);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idleFor(1);
        AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(third.isShowing());
        click(third, AlertDialog.BUTTON_NEUTRAL);
        // The neutral button (which = -3) stores market state 2 and leaves the prompt active, so
        // it comes back at count 6.
        assertEquals(2, MarketStateFile.getMarketState(activity));
        assertTracked("marketdialog?auto=true&which=-3");

        AlertDialog sixth = latestDialogAfterThreeLightings();
        assertTrue(sixth.isShowing());
        click(sixth, AlertDialog.BUTTON_NEGATIVE);
        // The negative button (-2) stores state 0, which lets the prompt come back again at count
        // 9.
        assertEquals(0, MarketStateFile.getMarketState(activity));
        assertTracked("marketdialog?auto=true&which=-2");

        AlertDialog ninth = latestDialogAfterThreeLightings();
        assertTrue(ninth.isShowing());
        click(ninth, AlertDialog.BUTTON_POSITIVE);
        // The positive button (-1) marks the market done, sets the level-one award and opens
        // MARKET_URL.
        assertTrue(MarketStateFile.isMarketStateDone(activity));
        assertTrue(AwardStateFile.checkAwardStateLv1(activity));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(MainActivity.MARKET_URL, intent.getDataString());
        assertTracked("marketdialog?auto=true&which=-1");

        // Once the market is done, count 12 brings no new dialog: the latest is still the ninth,
        // now dismissed.
        assertSame(ninth, latestDialogAfterThreeLightings());
        assertFalse(ninth.isShowing());
    }

    @Test
    public void marketCheckIsDroppedWhenTheActivityIsDestroyed() {
        RepeatCountFile.plusRepeat(activity);
        RepeatCountFile.plusRepeat(activity);
        touch(R.id.touchView);
        SystemClock.sleep(6001);
        touch(R.id.touchView);
        // Destroying before the 3000 ms delay ends drops the pending check, yet the count of 3
        // below shows the lighting was already saved at light-off.
        controller.pause().stop().destroy();
        idleFor(3000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, RepeatCountFile.getRepeat(activity));
    }

    @Test
    public void giftAreaAsksUntilAwardThenToastShowsOnceAndGiftListOpens() {
        touch(R.id.giftArea);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, visibility(R.id.listViewHolder));
        // This dialog comes from the gift area, so its path carries auto=false where the lighting
        // prompt gives auto=true.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTracked("marketdialog?auto=false&which=-1");

        // The award toast appears on regaining window focus, which also moves the award state to
        // level-one done.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        Toast toast = ShadowToast.getLatestToast();
        ImageView image = toast.getView().findViewById(R.id.image);
        TextView text = toast.getView().findViewById(R.id.text);
        assertEquals(R.drawable.msg_title, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.award_market_state_done_msg), text.getText().toString());
        assertTrue(AwardStateFile.checkAwardStateLv1Done(activity));
        controller.windowFocusChanged(false).windowFocusChanged(true);
        // A second focus cycle shows no more toasts, since the award is already done.
        assertEquals(1, ShadowToast.shownToastCount());

        touch(R.id.giftArea);
        assertEquals(View.VISIBLE, visibility(R.id.listViewHolder));
        assertEquals(View.VISIBLE, visibility(R.id.giftListHolder));
        assertEquals(View.GONE, visibility(R.id.itemListHolder));
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.giftList)).getChildCount());
        // listid=1 stands for the gift list; the menu button's item list tracks listid=0.
        assertTracked("list_open_image?itemid=100&listid=1");
    }
}
