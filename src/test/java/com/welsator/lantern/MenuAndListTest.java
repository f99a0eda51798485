/*
 * Exercises the menu, the item list and back handling. The menu image opens the item list in place
 * of the menu, and choosing an item shows its drawable and closes the list. The back key first
 * closes the list or puts out the light, and moves the task to the back only when neither is up.
 */
package com.welsator.lantern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welsator.lantern.gundam3.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuAndListTest extends ActivityTestBase {

    /**
     * The menu image reacts to a bare press, but list children need performClick, because touch
     * sends no release; child index i carries id i + 1.
     */
    private void chooseItem(int index) {
        touch(R.id.menuImage);
        ((ViewGroup) activity.findViewById(R.id.itemList)).getChildAt(index).performClick();
    }

    @Test
    public void menuButtonOpensItemList() {
        touch(R.id.menuImage);

        assertEquals(View.VISIBLE, visibility(R.id.listViewHolder));
        assertEquals(View.VISIBLE, visibility(R.id.itemListHolder));
        assertEquals(View.GONE, visibility(R.id.giftListHolder));
        assertEquals(View.GONE, visibility(R.id.menuHolder));
        assertTracked("list_open_image?itemid=100&listid=0");
    }

    @Test
    public void chosenItemShowsAndListCloses() {
        ImageView itemImage = activity.findViewById(R.id.itemImage);

        chooseItem(1);
        // Index 1 is the second child, id 2, so item2 shows and the path tracks itemid=2.
        assertEquals(R.drawable.item2, shadowOf(itemImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, visibility(R.id.listViewHolder));
        assertEquals(View.VISIBLE, visibility(R.id.menuHolder));
        assertTracked("list_item_image?itemid=2");

        chooseItem(4);
        assertEquals(R.drawable.item5, shadowOf(itemImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, visibility(R.id.listViewHolder));
        assertTracked("list_item_image?itemid=5");
    }

    @Test
    public void clearButtonEmptiesItemImage() {
        chooseItem(2);
        touch(R.id.clearImage);

        assertNull(((ImageView) activity.findViewById(R.id.itemImage)).getDrawable());
        // Clearing still tracks the last chosen id, 3 from index 2, though the image is now empty.
        assertTracked("clear?itemid=3");
    }

    @Test
    public void listBackButtonAndBackKeyCloseList() {
        touch(R.id.menuImage);
        touch(R.id.listBackImage);
        assertEquals(View.GONE, visibility(R.id.listViewHolder));
        assertEquals(View.VISIBLE, visibility(R.id.menuHolder));
        assertTracked("list_back_image?itemid=100");

        touch(R.id.menuImage);
        backKey();
        assertEquals(View.GONE, visibility(R.id.listViewHolder));
        assertEquals(View.VISIBLE, visibility(R.id.menuHolder));
        // With the list open, back closes it and the task stays in front.
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        assertTracked("list_back_key?itemid=100");
    }

    @Test
    public void marketButtonOpensPublisherPage() {
        activity.findViewById(R.id.marketImage).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // This is the publisher page, where an accepted market dialog opens MARKET_URL instead.
        assertEquals(MainActivity.MARKET_PUB_URL, intent.getDataString());
        assertTracked("market?itemid=100");
    }

    @Test
    public void backKeyStopsLightingElseMovesTaskToBack() {
        chooseItem(0);
        touch(R.id.touchView);
        // Advances the clock by 2000 ms, which shows up as duration=2000 in the tracked path.
        SystemClock.sleep(2000);
        backKey();
        assertEquals(View.GONE, visibility(R.id.lightImage));
        assertEquals(View.VISIBLE, visibility(R.id.menuHolder));
        assertNull(((ImageView) activity.findViewById(R.id.itemImage)).getAnimation());
        // While lit, back puts the light out and keeps the task in front.
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        assertTracked("light_on_back_key?itemid=1&duration=2000");

        backKey();
        // With nothing open or lit, the second back moves the task to the back; the path still
        // carries the chosen item's id 1.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertTracked("light_off_back?itemid=1");
    }

    @Test
    public void pauseStopsLightingAndResumeStartsUnlit() {
        touch(R.id.touchView);
        // Pausing while lit puts the light out, which restores brightness, the menu and the still
        // item image.
        controller.pause();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        assertEquals(View.GONE, visibility(R.id.lightImage));
        assertEquals(View.VISIBLE, visibility(R.id.menuHolder));
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, params.screenBrightness, 0f);
        assertNull(activity.findViewById(R.id.itemImage).getAnimation());

        // Resuming does not light up again; the activity comes back with the menu showing.
        controller.resume();
        assertEquals(View.GONE, visibility(R.id.lightImage));
        assertEquals(View.VISIBLE, visibility(R.id.menuHolder));

        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }
}
