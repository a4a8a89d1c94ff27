/*
 * Wraps a RoundedFrameLayout root and five LinearLayout rows located by resource ID. inflate
 * inflates the sections layout without attaching and adds it to parent only if atRoot is true.
 * bind then looks up each row, and a binding is returned only if all five are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import resources.LayoutIds;
import app.resources.ResourceIds;

import component.RoundedFrameLayout;

public final class SectionsBinding implements androidx.viewbinding.ViewBinding {
    private final RoundedFrameLayout rootView;
    public final LinearLayout moreLikeThisItem;
    public final LinearLayout dontShowAgainItem;
    public final LinearLayout markFinishedItem;
    public final LinearLayout markUnfinishedItem;
    public final LinearLayout reportIssueItem;
    private SectionsBinding(RoundedFrameLayout rootView, LinearLayout moreLikeThisItem, LinearLayout dontShowAgainItem, LinearLayout markFinishedItem, LinearLayout markUnfinishedItem, LinearLayout reportIssueItem) {
        this.rootView = rootView;
        this.moreLikeThisItem = moreLikeThisItem;
        this.dontShowAgainItem = dontShowAgainItem;
        this.markFinishedItem = markFinishedItem;
        this.markUnfinishedItem = markUnfinishedItem;
        this.reportIssueItem = reportIssueItem;
    }
    @Override
    public RoundedFrameLayout getRoot() {
        return rootView;
    }
    public static SectionsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent's layout parameters are
        // applied and the caller must add the root itself.
        return inflate(inflater, null, false);
    }
    public static SectionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean atRoot) {
        View view = inflater.inflate(LayoutIds.sections, parent, false);
        // parent must be non-null when atRoot is true.
        if (atRoot) { parent.addView(view); }
        return bind(view);
    }
    public static SectionsBinding bind(View view) {
        // id holds the last ID tried, so when a lookup fails the nested checks fall through and
        // the exception names that view. For example, if the first two rows exist but
        // sectionDetailsRow does not, the message names sectionDetailsRow.
        int id;
        // The rows are checked in this order and assigned in the same order to moreLikeThisItem,
        // dontShowAgainItem, markFinishedItem, markUnfinishedItem and reportIssueItem.
        id = ResourceIds.sectionHeaderRow;
        LinearLayout moreLikeThisItem = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (moreLikeThisItem != null) {
            id = ResourceIds.sectionRatingRow;
            LinearLayout dontShowAgainItem = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (dontShowAgainItem != null) {
                id = ResourceIds.sectionDetailsRow;
                LinearLayout markFinishedItem = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (markFinishedItem != null) {
                    id = ResourceIds.sectionActionsRow;
                    LinearLayout markUnfinishedItem = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (markUnfinishedItem != null) {
                        id = ResourceIds.sectionFooterRow;
                        LinearLayout reportIssueItem = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (reportIssueItem != null) {
                            // The cast requires the inflated root to be a RoundedFrameLayout; any
                            // other root type throws ClassCastException.
                            return new SectionsBinding((RoundedFrameLayout) view, moreLikeThisItem, dontShowAgainItem, markFinishedItem, markUnfinishedItem, reportIssueItem);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
    }
}
