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

import bindings.ChildViews;
import bindings.RootBinding;

/**
 * Holds typed references to the section header's child views. All fields are final and set once by
 * bind.
 */
public final class SectionHeaderBinding2 implements RootBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Group sectionHeaderMessageFields;

    @NonNull
    public final TextView sectionHeaderTitle;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView sectionHeaderSubtitle;

    @NonNull
    public final android.widget.TextView section;

    @NonNull
    public final android.widget.TextView attribution;

    private SectionHeaderBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull Group sectionHeaderMessageFields,
            @NonNull TextView sectionHeaderTitle,
            @NonNull View divider,
            @NonNull TextView sectionHeaderSubtitle,
            @NonNull android.widget.TextView section,
            @NonNull android.widget.TextView attribution
    ) {
        this.rootView = rootView;
        this.sectionHeaderMessageFields = sectionHeaderMessageFields;
        this.sectionHeaderTitle = sectionHeaderTitle;
        this.divider = divider;
        this.sectionHeaderSubtitle = sectionHeaderSubtitle;
        this.section = section;
        this.attribution = attribution;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a ConstraintLayout, or the cast on return throws ClassCastException. A view
     * found under one of these IDs but of another type also throws ClassCastException at its cast.
     */
    public static SectionHeaderBinding2 bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported below.
        int id;
        missingId: {
            id = ResourceIds.section_header_message_fields;
            Group sectionHeaderMessageFields = (Group) ChildViews.findChildViewById(rootView, id);
            if (sectionHeaderMessageFields == null) {
                break missingId;
            }

            id = ResourceIds.section_header_title;
            TextView sectionHeaderTitle = (TextView) ChildViews.findChildViewById(rootView, id);
            if (sectionHeaderTitle == null) {
                break missingId;
            }

            id = ResourceIds.section_header_divider;
            View divider = ChildViews.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.section_header_subtitle;
            TextView sectionHeaderSubtitle = (TextView) ChildViews.findChildViewById(rootView, id);
            if (sectionHeaderSubtitle == null) {
                break missingId;
            }

            id = ResourceIds.section_header_section;
            android.widget.TextView section = (android.widget.TextView) ChildViews.findChildViewById(rootView, id);
            if (section == null) {
                break missingId;
            }

            id = ResourceIds.section_header_attribution;
            android.widget.TextView attribution = (android.widget.TextView) ChildViews.findChildViewById(rootView, id);
            if (attribution == null) {
                break missingId;
            }

            return new SectionHeaderBinding2((ConstraintLayout) rootView, sectionHeaderMessageFields,
                    sectionHeaderTitle, divider, sectionHeaderSubtitle, section, attribution);
        }
        // Each step assigns `id` before its lookup, so `id` still names the view that failed.
        // Moving a lookup ahead of its assignment would report the wrong ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SectionHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching. With attach set, the inflater would return the parent
        // instead of the new root, and bind would then search the wrong view.
        View root = inflater.inflate(ResourceLayouts.section_header, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
