/*
 * Binds the intro pager layout, whose root is a ConstraintLayout. It holds the page view and its
 * circle indicator, a footer with a caption, the create-account and login buttons, and a
 * previous-page and a next-page button. inflate builds the layout and passes its root to bind,
 * which requires all eight views and throws for the first one it cannot find. Callers then work
 * with the pager and buttons through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import com.solvirel.app.ui.CustomDurationViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import component.Button;
import component.TextView;

/**
 * View binding of pager: the intro pages with their indicator and the sign-in and sign-up buttons.
 */
public final class PagerBinding implements ViewBinding {
    /**
     * getRoot returns this as a ConstraintLayout. A root of any other type makes bind's final cast
     * throw ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CustomDurationViewPager pager;
    @NonNull
    public final CirclePageIndicator pageIndicator;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final Button createAccountButton;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final Button previousPageAccessibilityButton;
    @NonNull
    public final Button nextPageAccessibilityButton;

    private PagerBinding(@NonNull ConstraintLayout rootView, @NonNull CustomDurationViewPager pager, @NonNull CirclePageIndicator pageIndicator, @NonNull LinearLayout footerLayout, @NonNull TextView captionText, @NonNull Button createAccountButton, @NonNull Button loginButton, @NonNull Button previousPageAccessibilityButton, @NonNull Button nextPageAccessibilityButton) {
        this.rootView = rootView;
        this.pager = pager;
        this.pageIndicator = pageIndicator;
        this.footerLayout = footerLayout;
        this.captionText = captionText;
        this.createAccountButton = createAccountButton;
        this.loginButton = loginButton;
        this.previousPageAccessibilityButton = previousPageAccessibilityButton;
        this.nextPageAccessibilityButton = nextPageAccessibilityButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params. The root is attached with addView only when
     * attachToParent is true, and that needs a non-null parent.
     */
    @NonNull
    public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the view being looked up, and a break skips the return, so the throw below
        // reports exactly that id. With pager and pageIndicator found but footerLayout missing,
        // the message names footerLayout.
        missingId: {
            id = R.id.pager;
            // The generic result is cast to the variable's type on assignment. A view with this id
            // but of another class therefore throws ClassCastException here instead of taking the
            // missing-id path.
            CustomDurationViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.pageIndicator;
            CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }
            id = R.id.footerLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            id = R.id.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }
            id = R.id.createAccountButton;
            Button createAccountButton = ViewBindings.findChildViewById(rootView, id);
            if (createAccountButton == null) {
                break missingId;
            }
            id = R.id.loginButton;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }
            // The two accessibility buttons are required like the rest, so a layout without them
            // cannot be bound.
            id = R.id.previousPageAccessibilityButton;
            Button previousPageAccessibilityButton = ViewBindings.findChildViewById(rootView, id);
            if (previousPageAccessibilityButton == null) {
                break missingId;
            }
            id = R.id.nextPageAccessibilityButton;
            Button nextPageAccessibilityButton = ViewBindings.findChildViewById(rootView, id);
            if (nextPageAccessibilityButton == null) {
                break missingId;
            }
            return new PagerBinding((ConstraintLayout) rootView, pager, pageIndicator, footerLayout, captionText, createAccountButton, loginButton, previousPageAccessibilityButton, nextPageAccessibilityButton);
        }
        // getResourceName gives the id's package:id/name text, and the NullPointerException
        // carries that text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
