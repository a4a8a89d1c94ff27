/*
 * Base class for viewer panels: it wraps one container view and drives its visibility and
 * animations, and subclasses read the package-private container directly.
 */
package com.solvirel.app.viewer;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public abstract class ViewerPanel {

    ViewGroup container;

    public ViewerPanel(ViewGroup view) {
        this.container = view;
    }

    protected void hide() {
        container.setVisibility(View.GONE);
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
     */
    protected boolean isShown() {
        return (container.getVisibility() == View.VISIBLE);
    }

    protected void show() {
        container.setVisibility(View.VISIBLE);
    }

    protected void startAnimation(Animation panelAnimation) {
        container.startAnimation(panelAnimation);
    }

}
