/*
 * Runs every intercepted touch event through a GestureDetector that each constructor creates. The
 * detector's scroll callback forwards single-finger scrolls to the registered listeners along the
 * configured axis. Forwarding happens only after setScrollListenersEnabled(true), since the flag
 * starts false, and the axis defaults to HORIZONTAL. When any listener returns true for a scroll
 * event, onInterceptTouchEvent returns true and the layout takes the gesture from its children.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame layout that exposes a callback for scroll events. Contains listeners for the events and notifies them of any vertical or horizontal scrolling.
 * Intercepts the touch events from its children when a listener consumes the scroll.
 */
public class ScrollDetectingFrameLayout extends FrameLayout {
    public enum ScrollDirection {HORIZONTAL, VERTICAL}

    public interface ScrollListener {
        boolean onScroll(float dx, float dy, boolean istheFirstDeltaOfThisFingerDown);
    }

    private GestureDetector gestureDetector;

    /**
     * Listeners are called in insertion order; adding the same listener twice makes it receive
     * every event twice.
     */
    private List<ScrollListener> scrollListeners = new ArrayList<ScrollListener>();
    private boolean scrollListenersEnabled;
    private ScrollDirection direction = ScrollDirection.HORIZONTAL;


    public ScrollDetectingFrameLayout(Context context) {
        super(context);
        setupGestureDetector();
    }


    public ScrollDetectingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGestureDetector();
    }


    public ScrollDetectingFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupGestureDetector();
    }

    private void setupGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            private long lastEventTime;

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                boolean ret = false;
                // Scrolls with more than one pointer down are ignored and report false.
                if (scrollListenersEnabled && (e2.getPointerCount() == 1)) {
                    // e1 is the gesture's down event, so its time changes only on a new down. For
                    // example, a down at 1000 ms differs from the stored time on its first scroll
                    // and is stored; later scrolls of that gesture carry 1000 again and report
                    // false.
                    boolean istheFirstDeltaOfThisFingerDown = e1.getEventTime() != lastEventTime;

                    if (istheFirstDeltaOfThisFingerDown) {
                        lastEventTime = e1.getEventTime();
                    }
                    if (direction == ScrollDirection.HORIZONTAL) {
                        // The first argument is the distance since the previous scroll callback
                        // and the second the total since the down, both positive when the finger
                        // moves left; dragging from x=300 to x=250 gives a total of 50.
                        float dx = e1.getX() - e2.getX();

                        for (ScrollListener listener : scrollListeners) {
                            // The |= form calls every listener even after one has returned true,
                            // and the scroll counts as consumed if any listener returned true.
                            ret |= listener.onScroll(distanceX, dx, istheFirstDeltaOfThisFingerDown);
                        }
                    } else {
                        // Same on the Y axis, positive when moving up: dragging from y=400 to
                        // y=380 gives a total of 20.
                        float dy = e1.getY() - e2.getY();

                        for (ScrollListener listener : scrollListeners) {
                            ret |= listener.onScroll(distanceY, dy, istheFirstDeltaOfThisFingerDown);
                        }
                    }

                }
                return ret;
            }

        });
    }

    public void addScrollListener(ScrollListener listener) {
        scrollListeners.add(listener);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // The detector has to see every event, including the down, to report scrolls. A true
        // result means a listener consumed a scroll; otherwise the FrameLayout default decides.
        if (this.gestureDetector.onTouchEvent(ev)) {
            ret = true;
        } else {
            ret = super.onInterceptTouchEvent(ev);
        }

        return ret;
    }

    public void setDirection(@NonNull ScrollDirection direction) {
        this.direction = direction;
    }

    public void setScrollListenersEnabled(boolean enabled) {
        scrollListenersEnabled = enabled;
    }
}
