/*
 * Binds the summary row layout. bind looks up the subtitle text, the title text and the included
 * row, in that order, and wraps the included row in a ThumbnailCardBinding2. It stops at the first
 * missing view with a NullPointerException naming its id. The root itself serves as contentLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;
import component.TextView;

public final class SummaryRowBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    /**
     * A nested binding over the included row view, giving access to its inner views.
     */
    public final ThumbnailCardBinding2 includedRow;

    public final TextView subtitleText;

    public final TextView titleText;

    private SummaryRowBinding(ConstraintLayout rootView,
            ConstraintLayout contentLayout, ThumbnailCardBinding2 includedRow,
            TextView subtitleText, TextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.includedRow = includedRow;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SummaryRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates detached so bind gets the row root; parent must be non-null if attachToParent
        // is true.
        View root = inflater.inflate(R.layout.summary_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SummaryRowBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException rather than the missing-view error.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.summary_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.summary_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.included_row;
            View includedRow = ViewBindings.findChildViewById(rootView, id);
            if (includedRow == null) {
                break missingId;
            }
            // Wrapped only after all three lookups succeed.
            ThumbnailCardBinding2 binding_includedRow = ThumbnailCardBinding2.bind(includedRow);

            return new SummaryRowBinding((ConstraintLayout) rootView, contentLayout,
                    binding_includedRow, subtitleText, titleText);
        }
        // id still holds the failed lookup's id, which getResourceName turns into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
