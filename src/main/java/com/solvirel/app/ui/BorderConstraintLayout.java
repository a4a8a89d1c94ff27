/*
 * A ConstraintLayout that builds a ClipOutlineHelper from itself when constructed. It paints that
 * helper over the children after each dispatchDraw and calls markDirty on it whenever the view's
 * size changes.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fullstory.instrumentation.FSDispatchDraw;

import app.layout2.ClipOutlineHelper;

public class BorderConstraintLayout extends ConstraintLayout implements FSDispatchDraw {
    private ClipOutlineHelper borderPainter;

    public BorderConstraintLayout(Context context) {
        this(context, null);
    }

    public BorderConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Every constructor chains here, so the helper exists before the first draw or size
        // callback uses it.
        borderPainter = ClipOutlineHelper.attach(this);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        borderPainter.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        borderPainter.markDirty();
    }
}
