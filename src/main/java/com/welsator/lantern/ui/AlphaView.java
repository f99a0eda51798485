/*
 * Turns a 0–255 opacity into the view's 0–1 alpha by dividing by 255f, so 160 becomes about 0.627;
 * the division does no clamping.
 */
package com.welsator.lantern.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view whose opacity is given as 0 (clear) to 255 (opaque).
 */
public class AlphaView extends View {

    public AlphaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomAlpha(int alpha) {
        setAlpha(alpha / 255f);
    }
}
