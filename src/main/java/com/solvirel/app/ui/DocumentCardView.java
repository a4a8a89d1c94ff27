/*
 * Adds nothing to FrameLayout but its two constructors, which cover building it in code and
 * inflating it from a layout.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that the app component injects.
 */
public class DocumentCardView extends FrameLayout {
    public DocumentCardView(Context context) {
        super(context);
    }

    public DocumentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
