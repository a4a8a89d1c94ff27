package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvirel.app.ui.CustomDurationViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import component.Button;

import app.resources.ResourceIds;

import K3.a_2;
import K3.b_2;

public final class PagerBinding implements a_2 {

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

    /**
     * Checks the pager, then the button, then the indicator; the first missing one is named in the
     * NullPointerException.
     */
    public static PagerBinding bind(View view) {
        int id;
        CustomDurationViewPager customDurationViewPager = (CustomDurationViewPager) b_2.a(view, ResourceIds.pagerViewPager);
        if (customDurationViewPager != null) {
            Button button = (Button) b_2.a(view, ResourceIds.pagerButton);
            if (button != null) {
                // id is set before the lookup so a missing indicator reports its own ID.
                id = ResourceIds.pagerIndicator;
                CirclePageIndicator circlePageIndicator = (CirclePageIndicator) b_2.a(view, id);
                if (circlePageIndicator != null) {
                    // view must be a ConstraintLayout, or the cast throws ClassCastException.
                    return new PagerBinding((ConstraintLayout) view, customDurationViewPager, button, circlePageIndicator);
                }
            } else {
                id = ResourceIds.pagerButton;
            }
        } else {
            id = ResourceIds.pagerViewPager;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
