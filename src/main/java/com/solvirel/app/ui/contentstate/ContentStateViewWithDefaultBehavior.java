/*
 * Content-state view that uses DefaultContentStateBehavior, giving itself as both view and retry
 * callback, and forwards retries to an optional external listener.
 */
package com.solvirel.app.ui.contentstate;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.contentstate.DefaultContentStateBehavior;
import app.ui.contentstate.RetryCallback;

public class ContentStateViewWithDefaultBehavior extends ContentStateViewWithBehavior implements RetryCallback {
    private RetryCallback contentStateListener;

    public ContentStateViewWithDefaultBehavior(Context context) {
        this(context, null);
    }

    public ContentStateViewWithDefaultBehavior(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentStateViewWithDefaultBehavior(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built in the constructor so the inherited setContentModel and setLoading find a
        // behavior.
        behavior = new DefaultContentStateBehavior(context, this, this);
    }

    @Override
    public void onRetry() {
        // With no listener set, a retry request is ignored.
        RetryCallback listener = contentStateListener;
        if (listener != null) {
            listener.onRetry();
        }
    }

    public void setContentStateListener(RetryCallback listener) {
        contentStateListener = listener;
    }
}
