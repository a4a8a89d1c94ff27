/*
 * Adds nothing to FrameLayout but the two constructors, one for creating it in code and one for
 * inflating it from XML.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that the app component injects.
 */
public class ContentCellView extends FrameLayout {
    public ContentCellView(Context context) {
        super(context);
    }

    public ContentCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
