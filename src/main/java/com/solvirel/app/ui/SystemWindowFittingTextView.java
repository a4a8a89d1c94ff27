/*
 * Text view that sits below the top system inset: fitSystemWindows copies the inset's top into its
 * top margin, keeps the other margins and requests layout. The parent must give it
 * RelativeLayout.LayoutParams, or the cast fails.
 */
package com.solvirel.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import component.TextView;

@SuppressLint("NewApi")
public class SystemWindowFittingTextView extends TextView {

    public SystemWindowFittingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemWindowFittingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean fitSystemWindows(Rect rect) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, rect.top, layoutParams.rightMargin, layoutParams.bottomMargin);
        requestLayout();
        // False leaves the insets unconsumed for the rest of the hierarchy.
        return false;
    }
}
