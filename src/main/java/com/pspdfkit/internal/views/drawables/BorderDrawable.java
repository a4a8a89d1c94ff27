/*
 * Draws a GradientDrawable fill with a stroke and shifts it sideways by a fixed inset, either by
 * moving its bounds inside the canvas clip or by translating the canvas. The constructor fixes the
 * color, initial size, stroke and inset. Each draw call saves the canvas, applies one of the two
 * placements, draws through fsSuperDraw and then restores the canvas.
 */
package com.pspdfkit.internal.views.drawables;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;

import com.fullstory.instrumentation.FSDraw;
import com.fullstory.instrumentation.InstrumentInjector;

/**
 * A simple border drawable.
 */
public class BorderDrawable extends GradientDrawable implements FSDraw {
    private final int strokeInset;
    private final boolean useCanvasTranslation;
    private final boolean shiftLeft;
    private final boolean shiftRight;

    public BorderDrawable(int fillColor, int width, int height, @NonNull Paint strokePaint, @NonNull Paint fillPaint, float cornerRadius, boolean useCanvasTranslation, boolean shiftLeft, boolean shiftRight) {
        // The inset comes from the fill paint's stroke width, truncated to whole pixels, and is
        // used both to shrink and to shift the border.
        strokeInset = (int) fillPaint.getStrokeWidth();
        this.useCanvasTranslation = useCanvasTranslation;
        this.shiftLeft = shiftLeft;
        this.shiftRight = shiftRight;

        setColor(fillColor);
        setBounds(0, 0, width, height);

        if (useCanvasTranslation) {
            setCornerRadius(cornerRadius);
        }
        // The cast happens before the division, so a stroke width of 5.0 gives 5 / 2 = 2 pixels.
        setStroke((int) strokePaint.getStrokeWidth() / 2, strokePaint.getColor());
    }

    @Override
    public void draw(Canvas canvas) {
        final int saveCount = canvas.save();
        if (!useCanvasTranslation) {
            // Inset the drawable's bounds from the canvas clip bounds.
            final Rect bounds = new Rect(canvas.getClipBounds());
            // With clip bounds (0, 0, 100, 50) and an inset of 4 this gives (4, 4, 96, 46);
            // shiftLeft then moves it to (0, 4, 92, 46), and setting both flags cancels the shift.
            bounds.inset(strokeInset, strokeInset);

            if (shiftLeft) {
                bounds.offset(-strokeInset, 0);
            }
            if (shiftRight) {
                bounds.offset(strokeInset, 0);
            }

            setBounds(bounds);
        } else {
            if (shiftLeft) {
                // The translation is applied to the caller's canvas and is restored after drawing.
                canvas.translate(-strokeInset, 0);
            }
            if (shiftRight) {
                canvas.translate(strokeInset, 0);
            }
        }

        fsSuperDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public void fsSuperDraw(Canvas canvas) {
        if (InstrumentInjector.isRecordingDraw(this, canvas)) {
            return;
        }
        super.draw(canvas);
    }
}
