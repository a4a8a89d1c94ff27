/*
 * View-binding holder for a pager screen. It holds a CustomDurationViewPager with a
 * CirclePageIndicator, left and right buttons, an overlay, a separator, an icon with a caption and
 * a footer layout. Either inflate overload builds the layout and hands the root to bind. bind
 * resolves nine children by id and fails with the missing view's resource name on the first absent
 * one. The root ConstraintLayout is exposed both through getRoot and as contentLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResTypeD;
import app.resources.ResourceIds;

import com.solvirel.app.ui.CustomDurationViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import component.Button;

public final class PagerBinding2 implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * The same object as rootLayout, because bind casts the root itself rather than looking up a
     * child.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Button leftButton;

    /**
     * Bound from the primaryButton id.
     */
    @NonNull
    public final Button rightButton;

    @NonNull
    public final View overlayView;

    @NonNull
    public final CirclePageIndicator pageIndicator;

    @NonNull
    public final CustomDurationViewPager viewPager;

    @NonNull
    public final View separatorView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final ConstraintLayout footerLayout;

    private PagerBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
                          @NonNull Button leftButton, @NonNull Button rightButton, @NonNull View overlayView,
                          @NonNull CirclePageIndicator pageIndicator, @NonNull CustomDurationViewPager viewPager,
                          @NonNull View separatorView, @NonNull ImageView iconImage, @NonNull TextView captionText,
                          @NonNull ConstraintLayout footerLayout) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.overlayView = overlayView;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
        this.separatorView = separatorView;
        this.iconImage = iconImage;
        this.captionText = captionText;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PagerBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is neither attached nor given parent-based layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // Inflates unattached, then adds the root to parent when asked. attachToParent true with a
        // null parent fails in addView.
        View root = inflater.inflate(ResTypeD.layoutPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup. A root that is not a ConstraintLayout throws
            // ClassCastException before any missing-id check, and the same root is cast again for
            // rootLayout at the end.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // id is assigned before each lookup, so a break out of the labelled block leaves it
            // naming the view that was missing.
            id = ResourceIds.leftButton;
            Button leftButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = ResourceIds.primaryButton;
            Button rightButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = ResourceIds.overlay;
            View overlayView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = ResourceIds.pageIndicator;
            CirclePageIndicator pageIndicator = (CirclePageIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            id = ResourceIds.viewPager;
            // Each result is cast to its expected widget type. A view with the right id but
            // another type fails with ClassCastException, not with the missing-id message.
            CustomDurationViewPager viewPager = (CustomDurationViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = ResourceIds.separator;
            View separatorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = ResourceIds.iconImage;
            ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.captionText;
            TextView captionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ResourceIds.footerLayout;
            ConstraintLayout footerLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            return new PagerBinding2((ConstraintLayout) rootView, contentLayout, leftButton, rightButton,
                    overlayView, pageIndicator, viewPager, separatorView, iconImage, captionText,
                    footerLayout);
        }
        // Reached only through a break; the id is turned into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
