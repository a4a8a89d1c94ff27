/*
 * Binds a header row whose LinearLayout root holds a nested header section, a greeting text and a
 * divider. bind first resolves the nested section by handing the found child to
 * HeaderSectionBinding.bind, then looks up the remaining views. inflate creates the header_row
 * layout and delegates to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;

import component.TextView;

public final class HeaderRowBinding implements ViewBinding {

    public final LinearLayout contentLayout;

    private final LinearLayout rootView;

    public final HeaderSectionBinding headerContainer;

    public final View dividerView;

    public final TextView userGreeting;

    private HeaderRowBinding(LinearLayout rootView, HeaderSectionBinding headerContainer, TextView userGreeting, LinearLayout contentLayout, View dividerView) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.userGreeting = userGreeting;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
    }


    public static HeaderRowBinding bind(View rootView) {
        int id = ResourceIds.header_container;
        final View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView != null) {
            // The nested bind runs its own lookups and may throw for its own missing children
            // before this method reaches the next id.
            final HeaderSectionBinding headerSection = HeaderSectionBinding.bind(headerView);
            id = ResourceIds.header_title_text;
            // The userGreeting field is filled from the header_title_text id.
            final TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                // The root serves as both rootView and contentLayout, so both fields refer to the
                // same object. A root that is not a LinearLayout fails this cast.
                final LinearLayout contentLayout = (LinearLayout) rootView;
                id = ResourceIds.divider_view;
                final View dividerView = ViewBindings.findChildViewById(rootView, id);
                if (dividerView != null) {
                    return new HeaderRowBinding(contentLayout, headerSection, textView, contentLayout, dividerView);
                }
            }
        }
        // id still names the last lookup attempted, which is the one that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static HeaderRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View view = inflater.inflate(ResourceLayouts.header_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
