/*
 * Binds the pager, button and page indicator inside a ConstraintLayout root, throwing a
 * NullPointerException that names the first child it cannot find. Callers pass bind a view that is
 * already inflated.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvirel.app.ui.CustomDurationViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import component.Button;

import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagerBinding implements ViewBinding {

    public final Button button;

    public final CirclePageIndicator indicator;

    public final CustomDurationViewPager pager;

    private final ConstraintLayout rootView;

    private PagerBinding(ConstraintLayout constraintLayout, CustomDurationViewPager customDurationViewPager, Button button, CirclePageIndicator circlePageIndicator) {
        this.rootView = constraintLayout;
        this.pager = customDurationViewPager;
        this.button = button;
        this.indicator = circlePageIndicator;
    }

    public static PagerBinding bind(View view) {
        int id;
        // Lookups run pager, button, indicator and stop at the first null. A missing button, for
        // example, sets id to pagerButton, and the indicator is never searched.
        CustomDurationViewPager customDurationViewPager = (CustomDurationViewPager) ViewBindings.findChildViewById(view, ResourceIds.pagerViewPager);
        if (customDurationViewPager != null) {
            Button button = (Button) ViewBindings.findChildViewById(view, ResourceIds.pagerButton);
            if (button != null) {
                id = ResourceIds.pagerIndicator;
                CirclePageIndicator circlePageIndicator = (CirclePageIndicator) ViewBindings.findChildViewById(view, id);
                if (circlePageIndicator != null) {
                    // The root must itself be a ConstraintLayout or this cast throws
                    // ClassCastException.
                    return new PagerBinding((ConstraintLayout) view, customDurationViewPager, button, circlePageIndicator);
                }
            } else {
                id = ResourceIds.pagerButton;
            }
        } else {
            id = ResourceIds.pagerViewPager;
        }
        // getResourceName turns the recorded id into its readable name for the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
