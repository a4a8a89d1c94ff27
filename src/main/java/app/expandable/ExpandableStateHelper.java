/*
 * Keeps the expanded flag and an expanded component id hint for an expandable view, and moves them
 * into and out of a Bundle. Restoring an expanded state asks a CoordinatorLayout parent to update
 * the views that depend on this one.
 */
package app.expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableStateHelper {

    private final View view;

    private boolean expanded = false;
    private int expandedComponentIdHint = 0;

    public ExpandableStateHelper(@NonNull ExpandableView expandableView) {
        // The ExpandableView must also be a View, or this cast throws ClassCastException.
        view = (View) expandableView;
    }

    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void restoreState(@NonNull Bundle state) {
        // Missing keys fall back to collapsed and a hint of 0, matching the field defaults.
        expanded = state.getBoolean("expanded", false);
        expandedComponentIdHint = state.getInt("expandedComponentIdHint", 0);

        if (expanded) {
            notifyDependentViews();
        }
    }

    @NonNull
    public Bundle saveState() {
        final Bundle state = new Bundle();
        state.putBoolean("expanded", expanded);
        state.putInt("expandedComponentIdHint", expandedComponentIdHint);

        return state;
    }

    public void setExpandedComponentIdHint(int value) {
        expandedComponentIdHint = value;
    }

    private void notifyDependentViews() {
        final ViewParent parent = view.getParent();
        // Any other parent, or none, gets no notification.
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
        }
    }
}
