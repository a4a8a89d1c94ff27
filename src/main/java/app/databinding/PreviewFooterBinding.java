/*
 * Wraps the preview_footer layout in six typed view fields. bind finds each child by id in a fixed
 * order, stops at the first one that is absent and names it by resource name in a
 * NullPointerException. inflate builds the layout and binds it. Several fields are named unlike
 * their view ids, so the lookup code, not the field name, tells which view each field holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import component.Button;
import component.TextView;

public final class PreviewFooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button unlocksAvailable;

    @NonNull
    public final TextView title;

    @NonNull
    public final Group creditsLayout;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView unlockRenewalDate;

    @NonNull
    public final android.widget.TextView previewText;

    /**
     * The parameter order differs from the field declaration order. This constructor is private
     * and called only from bind, which follows the signature.
     */
    private PreviewFooterBinding(@NonNull ConstraintLayout rootView, @NonNull Group creditsLayout,
                                 @NonNull TextView title, @NonNull TextView unlockRenewalDate,
                                 @NonNull TextView description, @NonNull android.widget.TextView previewText,
                                 @NonNull Button unlocksAvailable) {
        this.rootView = rootView;
        this.creditsLayout = creditsLayout;
        this.title = title;
        this.unlockRenewalDate = unlockRenewalDate;
        this.description = description;
        this.previewText = previewText;
        this.unlocksAvailable = unlocksAvailable;
    }

    @NonNull
    public static PreviewFooterBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run footer, counter, page_numbers_divider, page_numbers, preview_text and
        // then action_button. When several views are absent, only the first in this order is named
        // in the error.
        missingId: {
            // creditsLayout holds the ConstraintLayout Group with id footer, a helper that applies
            // settings such as visibility to the views it references as one.
            id = R.id.footer;
            Group creditsLayout = ViewBindings.findChildViewById(rootView, id);
            if (creditsLayout == null) {
                break missingId;
            }

            // title holds the view with id counter.
            id = R.id.counter;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The unlockRenewalDate field holds the view with id page_numbers_divider, and description
            // holds page_numbers.
            id = R.id.page_numbers_divider;
            TextView unlockRenewalDate = ViewBindings.findChildViewById(rootView, id);
            if (unlockRenewalDate == null) {
                break missingId;
            }

            id = R.id.page_numbers;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.preview_text;
            android.widget.TextView previewText = ViewBindings.findChildViewById(rootView, id);
            if (previewText == null) {
                break missingId;
            }

            // unlocksAvailable holds the Button with id action_button.
            id = R.id.action_button;
            Button unlocksAvailable = ViewBindings.findChildViewById(rootView, id);
            if (unlocksAvailable == null) {
                break missingId;
            }

            // The root is cast only after all six views are found, so a root of the wrong type
            // surfaces here as a ClassCastException.
            return new PreviewFooterBinding((ConstraintLayout) rootView, creditsLayout, title,
                    unlockRenewalDate, description, previewText, unlocksAvailable);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PreviewFooterBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false and added by hand afterwards. A null
        // parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.preview_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
