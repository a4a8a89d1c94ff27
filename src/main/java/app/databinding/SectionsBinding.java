package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import resources.LayoutIds;
import app.resources.ResourceIds;

import component.RoundedFrameLayout;

/**
 * View holder for the sections layout. All five rows are required, and the root must be a
 * RoundedFrameLayout.
 */
public final class SectionsBinding implements K3.a_2 {
    private final RoundedFrameLayout rootView;
    public final LinearLayout headerRow;
    public final LinearLayout ratingRow;
    public final LinearLayout detailsRow;
    public final LinearLayout actionsRow;
    public final LinearLayout footerRow;
    private SectionsBinding(RoundedFrameLayout rootView, LinearLayout headerRow, LinearLayout ratingRow, LinearLayout detailsRow, LinearLayout actionsRow, LinearLayout footerRow) {
        this.rootView = rootView;
        this.headerRow = headerRow;
        this.ratingRow = ratingRow;
        this.detailsRow = detailsRow;
        this.actionsRow = actionsRow;
        this.footerRow = footerRow;
    }
    @Override
    public RoundedFrameLayout getRoot() {
        return rootView;
    }
    public static SectionsBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from one and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }
    public static SectionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean atRoot) {
        View view = inflater.inflate(LayoutIds.sections, parent, false);
        if (atRoot) { parent.addView(view); }
        return bind(view);
    }
    public static SectionsBinding bind(View view) {
        int id;
        // Rows are looked up in order, header to footer. The first null stops the chain, and its
        // id is the one named in the exception.
        id = ResourceIds.sectionHeaderRow;
        LinearLayout headerRow = (LinearLayout) K3.b_2.a(view, id);
        if (headerRow != null) {
            id = ResourceIds.sectionRatingRow;
            LinearLayout ratingRow = (LinearLayout) K3.b_2.a(view, id);
            if (ratingRow != null) {
                id = ResourceIds.sectionDetailsRow;
                LinearLayout detailsRow = (LinearLayout) K3.b_2.a(view, id);
                if (detailsRow != null) {
                    id = ResourceIds.sectionActionsRow;
                    LinearLayout actionsRow = (LinearLayout) K3.b_2.a(view, id);
                    if (actionsRow != null) {
                        id = ResourceIds.sectionFooterRow;
                        LinearLayout footerRow = (LinearLayout) K3.b_2.a(view, id);
                        if (footerRow != null) {
                            // Each cast throws ClassCastException if the layout uses another view
                            // type.
                            return new SectionsBinding((RoundedFrameLayout) view, headerRow, ratingRow, detailsRow, actionsRow, footerRow);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
    }
}
