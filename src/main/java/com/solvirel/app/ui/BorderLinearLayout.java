/*
 * A LinearLayout that paints a ClipOutlineHelper over its children and calls markDirty on it when
 * its size changes. Its own drawing and each child's drawing go through InstrumentInjector checks:
 * dispatchDraw and drawChild route to the fsSuper methods, which skip the normal superclass
 * drawing while the injector reports it is recording that draw.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fullstory.instrumentation.FSDispatchDraw;
import com.fullstory.instrumentation.InstrumentInjector;

import app.layout2.ClipOutlineHelper;

public class BorderLinearLayout extends LinearLayout implements FSDispatchDraw {
    private ClipOutlineHelper borderPainter;

    public BorderLinearLayout(Context context) {
        this(context, null);
    }

    public BorderLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        borderPainter = ClipOutlineHelper.attach(this);

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        fsSuperDispatchDraw(canvas);
        // Runs after the children so the helper paints on top of them, and it still runs when the
        // superclass drawing was skipped.
        borderPainter.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        borderPainter.markDirty();
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return fsSuperDrawChild(canvas, child, drawingTime);
    }

    // Skips the normal drawing while FullStory is recording the draw
    public void fsSuperDispatchDraw(Canvas canvas) {
        if (InstrumentInjector.isRecordingDispatchDraw(this, canvas)) {
            return;
        }
        super.dispatchDraw(canvas);
    }

    public boolean fsSuperDrawChild(Canvas canvas, View child, long drawingTime) {
        if (InstrumentInjector.isRecordingDrawChild(this, canvas, child, drawingTime)) {
            // Returning false tells the caller that no invalidate was issued, since the normal
            // drawChild did not run.
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

}
