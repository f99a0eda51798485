/*
 * Checks ToastManager's custom toast. Each show puts an image and a text, given by resource id or
 * as a string, into the toast's view with the chosen duration. showExclamationMsg takes its image
 * from the constructor, and cancel both cancels the toast and hides its view until the next show.
 */
package com.welsator.lantern.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsator.lantern.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the latest toast's image by the resource it was made from, plus its text and duration,
     * so it checks whichever show ran last.
     */
    private static void assertShown(int imageRscId, String text, int duration) {
        Toast toast = ShadowToast.getLatestToast();
        ImageView image = toast.getView().findViewById(R.id.image);
        assertEquals(imageRscId, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(text, ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        assertEquals(duration, toast.getDuration());
    }

    @Test
    public void showsImageWithTextAndCancels() {
        ToastManager manager = new ToastManager(context, R.drawable.msg_title);

        manager.show(R.drawable.item1, R.string.app_name, Toast.LENGTH_LONG);
        assertShown(R.drawable.item1, context.getString(R.string.app_name), Toast.LENGTH_LONG);

        manager.show(R.drawable.item2, "12", Toast.LENGTH_SHORT);
        assertShown(R.drawable.item2, "12", Toast.LENGTH_SHORT);

        manager.showExclamationMsg(R.string.app_name, Toast.LENGTH_SHORT);
        // No image id is passed here; msg_title comes from the constructor.
        assertShown(R.drawable.msg_title, context.getString(R.string.app_name), Toast.LENGTH_SHORT);

        Toast toast = ShadowToast.getLatestToast();
        manager.cancel();
        assertTrue(shadowOf(toast).isCancelled());
        // cancel also sets the view GONE, so the next show has to make it visible again, as
        // checked below.
        assertEquals(View.GONE, toast.getView().getVisibility());

        manager.show(R.drawable.item1, "3", Toast.LENGTH_SHORT);
        assertEquals(View.VISIBLE, ShadowToast.getLatestToast().getView().getVisibility());
    }
}
