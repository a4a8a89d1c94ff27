/*
 * Binds the details layout by looking up each required child view by id. Each view is stored in a
 * public final field, except the included header, which is wrapped in a nested
 * ProfileHeaderBinding. inflate always inflates detached and then attaches by hand, so bind
 * receives the layout root either way. bind checks the sixteen lookups in turn and stops at the
 * first missing view, throwing a NullPointerException that carries that id's resource name. The
 * object is built only when every lookup succeeds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.app.ui.UnderlinedTextView;

import app.resources.R;
import component.Button;
import component.SolvirelImageView;
import component.TextView;

public final class DetailsBinding implements ViewBinding {
    /**
     * The inflated root; getRoot returns it, and rootLayout refers to the same object.
     */
    private final ConstraintLayout rootView;

    public final LinearLayout actionsLayout;

    public final TextView captionText;

    public final ConstraintLayout contentLayout;

    public final TextView descriptionText;

    public final TextView footerText;

    /**
     * A binding over the included header view, not a view itself; the header's inner views are
     * reached through it.
     */
    public final ProfileHeaderBinding headerLayout;

    public final SolvirelImageView imageView;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final ScrollView scrollView;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Filled from the view with id underlined_text.
     */
    public final UnderlinedTextView underlinedTitleText;

    public final Barrier barrier;
    /** The root view, under the name the value prop screen reads it by. */
    public final ConstraintLayout rootLayout;
    public final TextView highlightedTitleText;
    public final TextView subscribeMembershipDetails;

    /**
     * Private, so instances come only from bind. The parameter order differs from the field order,
     * and bind must pass its arguments in this parameter order.
     */
    private DetailsBinding(ConstraintLayout rootView, LinearLayout actionsLayout,
            TextView captionText, ConstraintLayout contentLayout,
            TextView descriptionText, TextView footerText,
            ProfileHeaderBinding headerLayout, SolvirelImageView imageView,
            Button primaryButton, Button secondaryButton,
            ScrollView scrollView, TextView subtitleText,
            TextView titleText, UnderlinedTextView underlinedText,
            Barrier barrier, TextView highlightedTitleText, TextView subscribeMembershipDetails) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.actionsLayout = actionsLayout;
        this.captionText = captionText;
        this.contentLayout = contentLayout;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
        this.headerLayout = headerLayout;
        this.imageView = imageView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.scrollView = scrollView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.underlinedTitleText = underlinedText;
        this.barrier = barrier;
        this.highlightedTitleText = highlightedTitleText;
        this.subscribeMembershipDetails = subscribeMembershipDetails;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with parent but attachToParent false lets the root take layout params from parent
     * while the returned view stays the layout root. parent must be non-null when attachToParent
     * is true.
     */
    public static DetailsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout; otherwise the cast that builds the object throws
     * ClassCastException, and only after every lookup has passed.
     */
    public static DetailsBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the first missing view
        // in lookup order.
        int id;
        // Every break leaves this block for the throw below; only a complete set of views reaches
        // the return.
        missingId: {
            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.header_layout;
            // Found as a plain View and then wrapped, so the header's own inner views are resolved
            // by ProfileHeaderBinding.bind.
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            ProfileHeaderBinding binding_headerLayout = ProfileHeaderBinding.bind(headerLayout);

            id = R.id.image_view;
            SolvirelImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.primary_button;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.barrier;
            // The Barrier is a ConstraintLayout helper view and is required here like the visible
            // views.
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.underlined_text;
            UnderlinedTextView underlinedText = ViewBindings.findChildViewById(rootView, id);
            if (underlinedText == null) {
                break missingId;
            }

            id = R.id.actions_layout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.highlighted_title_text;
            TextView highlightedTitleText = ViewBindings.findChildViewById(rootView, id);
            if (highlightedTitleText == null) {
                break missingId;
            }

            id = R.id.subscribe_membership_details;
            TextView subscribeMembershipDetails = ViewBindings.findChildViewById(rootView, id);
            if (subscribeMembershipDetails == null) {
                break missingId;
            }

            return new DetailsBinding((ConstraintLayout) rootView, actionsLayout, captionText, contentLayout, descriptionText, footerText, binding_headerLayout, imageView, primaryButton, secondaryButton, scrollView, subtitleText, titleText, underlinedText, barrier, highlightedTitleText, subscribeMembershipDetails);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
