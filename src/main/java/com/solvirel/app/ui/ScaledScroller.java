/*
 * Scroller that multiplies the duration given to the five-argument startScroll by a settable
 * factor; the default of 1 leaves durations unchanged.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    private double durationScale = 1;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double scale) {
        durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int originalDuration) {
        // The product is truncated to int: 250 ms at scale 1.5 becomes 375 ms, and scale 0 gives a
        // zero-length scroll.
        super.startScroll(startX, startY, dx, dy, (int) (originalDuration * durationScale));
    }
}
