/*
 * Gives typed access to a row layout's title, subtitle, divider and action button. inflate creates
 * the row from its layout resource and hands it to bind. bind looks up the four children in a
 * fixed order and throws if any is missing, so a constructed binding always has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;

import component.Button;
import component.TextView;

public final class ButtonRowBinding3 implements ViewBinding {

    public final Button viewAllPlansButton;

    public final View divider;

    private final ConstraintLayout rootView;

    public final TextView subtitleText;

    public final TextView titleText;

    private ButtonRowBinding3(ConstraintLayout rootView, TextView titleText, View divider, TextView subtitleText, Button viewAllPlansButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.viewAllPlansButton = viewAllPlansButton;
    }


    public static ButtonRowBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view by hand keeps layout params derived from parent,
        // while the caller's flag decides attachment. A null parent with attachToParent true
        // throws at addView.
        final View view = inflater.inflate(ResourceLayouts.button_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ButtonRowBinding3 bind(View rootView) {
        // Each else branch below sets id to the child whose lookup failed. For example, a missing
        // divider leaves id as button_row_divider, and that id is turned into its resource name
        // for the exception message.
        int id;
        final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.button_row_title);
        if (titleText != null) {
            final View divider = ViewBindings.findChildViewById(rootView, ResourceIds.button_row_divider);
            if (divider != null) {
                final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds.button_row_subtitle);
                if (subtitleText != null) {
                    // The button is filled from the button_row_action id, not from an id matching
                    // the field name.
                    final Button viewAllPlansButton = (Button) ViewBindings.findChildViewById(rootView, ResourceIds.button_row_action);
                    if (viewAllPlansButton != null) {
                        return new ButtonRowBinding3((ConstraintLayout) rootView, titleText, divider, subtitleText, viewAllPlansButton);
                    }
                    id = ResourceIds.button_row_action;
                } else {
                    id = ResourceIds.button_row_subtitle;
                }
            } else {
                id = ResourceIds.button_row_divider;
            }
        } else {
            id = ResourceIds.button_row_title;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
