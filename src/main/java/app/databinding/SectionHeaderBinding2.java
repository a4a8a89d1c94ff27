/*
 * Wraps the section_header layout: bind checks six required children by id and builds the binding
 * only when all are found; otherwise it throws with the first missing id's name. The fields mix
 * the component text view type with the platform TextView, so each lookup is cast to the type its
 * field declares. inflate creates the layout, attaches it on request, and binds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;
import component.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SectionHeaderBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group, which is a helper object rather than a visible view.
     */
    @NonNull
    public final Group creditsLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView description;

    /**
     * Declared as the platform TextView, unlike title and description, so the lookup is cast to
     * that type.
     */
    @NonNull
    public final android.widget.TextView unlocksAvailable;

    @NonNull
    public final android.widget.TextView unlockRenewalDate;

    private SectionHeaderBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull Group creditsLayout,
            @NonNull TextView title,
            @NonNull View divider,
            @NonNull TextView description,
            @NonNull android.widget.TextView unlocksAvailable,
            @NonNull android.widget.TextView unlockRenewalDate
    ) {
        this.rootView = rootView;
        this.creditsLayout = creditsLayout;
        this.title = title;
        this.divider = divider;
        this.description = description;
        this.unlocksAvailable = unlocksAvailable;
        this.unlockRenewalDate = unlockRenewalDate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SectionHeaderBinding2 bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported below.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the return, with id holding
        // the id that failed.
        missingId: {
            id = ResourceIds.section_header_message_fields;
            // The Group is found by id like any other child; a missing Group is reported before
            // the other views.
            Group creditsLayout = (Group) ViewBindings.findChildViewById(rootView, id);
            if (creditsLayout == null) {
                break missingId;
            }

            id = ResourceIds.section_header_title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.section_header_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.section_header_subtitle;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = ResourceIds.section_header_section;
            // The platform cast also accepts a component text view, if that type extends the
            // platform one.
            android.widget.TextView unlocksAvailable = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (unlocksAvailable == null) {
                break missingId;
            }

            id = ResourceIds.section_header_attribution;
            android.widget.TextView unlockRenewalDate = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (unlockRenewalDate == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of another type throws
            // ClassCastException.
            return new SectionHeaderBinding2((ConstraintLayout) rootView, creditsLayout,
                    title, divider, description, unlocksAvailable, unlockRenewalDate);
        }
        // Reached only from a break, so id is always the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SectionHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the section root itself; it is added to parent only
        // when asked, and then parent must not be null.
        View root = inflater.inflate(ResourceLayouts.section_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
