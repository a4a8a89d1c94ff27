package com.pspdfkit.internal.views.forms;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.pspdfkit.ui.overlay.OverlayLayoutParams;

/**
 * A view that fills a rectangular area with a background color.
 */
public class HighlightView extends View {

    @NonNull
    RectF highlightRect = new RectF();

    public HighlightView(@NonNull Context context, @ColorInt int color) {
        super(context);
        setBackgroundColor(color);
    }

    public void setHighlightRect(@NonNull RectF rect) {
        // Skips setting new layout parameters when the rectangle is unchanged.
        if (this.highlightRect.equals(rect)) {
            // Nothing to do here, the rect is already the same.
            return;
        }
        // Stores the caller's instance, not a copy, so later changes to it by the caller affect
        // the next equality check.
        this.highlightRect = rect;

        setLayoutParams(new OverlayLayoutParams(highlightRect, OverlayLayoutParams.SizingMode.LAYOUT));
    }
}
