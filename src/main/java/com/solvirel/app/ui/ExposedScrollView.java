/*
 * A ScrollView that forwards each scroll change to one listener, passing the new top offset, the
 * view's height and the total content height. On layout passes it also tells that listener whether
 * the content is taller than the view.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class ExposedScrollView extends ScrollView {
    public interface OnScrollListener {
        void onScrolled(int scrollY, int viewHeight, int viewScrollHeight);

        void onScrollableChanged(boolean scrollable);
    }

    private ExposedScrollView.OnScrollListener scrollListener;

    public ExposedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(final int l, final int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrolled(t, getHeight(), computeVerticalScrollRange());
        }
    }

    public void setOnScrollListener(final ExposedScrollView.OnScrollListener listener) {
        scrollListener = listener;
        // Every call adds another global layout listener that is never removed, each bound to the
        // listener passed in that call. onScrollableChanged therefore runs on each layout pass,
        // true when content height exceeds view height.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int viewContentHeight = computeVerticalScrollRange();
                        listener.onScrollableChanged(viewContentHeight > getHeight());
                    }
                });
    }
}
