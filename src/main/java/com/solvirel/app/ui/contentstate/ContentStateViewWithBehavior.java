/*
 * Content-state view that forwards errors and loading changes to a listener, which a subclass must
 * supply.
 */
package com.solvirel.app.ui.contentstate;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.contentstate.ContentStateListener;

import com.solvirel.api.FailureInformation;

import component.ContentStateView;

public class ContentStateViewWithBehavior extends ContentStateView {
    /**
     * Must be set by a subclass before setContentModel or setLoading is called.
     */
    protected ContentStateListener behavior;

    ContentStateViewWithBehavior(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContentModel(FailureInformation failureInfo) {
        behavior.showError(failureInfo);
    }

    public void setLoading(boolean isLoading) {
        behavior.setHasContent(isLoading);
    }
}
