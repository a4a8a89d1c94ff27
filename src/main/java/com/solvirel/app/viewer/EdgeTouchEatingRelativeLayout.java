package com.solvirel.app.viewer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

/**
 * Root of the reader screen. Touches that start in the system's edge-gesture areas (back swipes
 * from the left and right edges) are consumed here, so they don't also turn pages or open the HUD.
 * The edge view (the bookmark button in the corner) still gets its touches.
 */
public class EdgeTouchEatingRelativeLayout extends RelativeLayout {

    private int leftEdge;
    private int rightEdge;
    private boolean eating;
    private View edgeView;
    private final Rect edgeViewRect = new Rect();

    public EdgeTouchEatingRelativeLayout(Context context) {
        super(context);
    }

    public EdgeTouchEatingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EdgeTouchEatingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Reads the gesture areas of the activity's window; before Android 10 there are none. */
    public void adjustForActivity(Activity activity) {
        leftEdge = 0;
        rightEdge = 0;
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets != null) {
            Insets gestures = insets.getSystemGestureInsets();
            leftEdge = gestures.left;
            rightEdge = gestures.right;
        }
    }

    public void setEdgeView(View view) {
        edgeView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            eating = (x < leftEdge || x > getWidth() - rightEdge) && !onEdgeView(event);
        }
        return eating || super.onInterceptTouchEvent(event);
    }

    private boolean onEdgeView(MotionEvent event) {
        return edgeView != null && edgeView.getVisibility() == View.VISIBLE && edgeView.getGlobalVisibleRect(edgeViewRect)
                && edgeViewRect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return eating || super.onTouchEvent(event);
    }
}
