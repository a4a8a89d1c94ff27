/*
 * Linear layout that reports touch events to one optional listener from onInterceptTouchEvent,
 * before its children see them, without consuming any.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchDetectingLinearLayout extends LinearLayout {

    private TouchEventListener touchEventListener;

    public interface TouchEventListener {
        void onTouchEvent(MotionEvent event);
    }

    public TouchDetectingLinearLayout(Context context) {
        super(context);
    }

    public TouchDetectingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchDetectingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Android calls this for the down of every gesture, but for later events only while a
        // child is handling the gesture, so the listener may see only the down.
        if (touchEventListener != null) {
            touchEventListener.onTouchEvent(event);
        }
        // Never intercept, so the children still
        // receive the touch events.
        return false;
    }

    /**
     * Replaces any earlier listener; null stops the reporting.
     */
    public void setOnTouchEventListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }


}
