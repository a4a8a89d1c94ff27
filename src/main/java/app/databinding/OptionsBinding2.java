/*
 * Finds the title, subtitle, menu button, action button, options list, cover image and badge in
 * the options layout and holds them with its ConstraintLayout root. bind tries the required views
 * in a fixed order and throws a NullPointerException naming the first missing one. inflate builds
 * the layout, attaches it to the parent only on request, and then binds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.Layouts;
import app.resources.ResourceIds;

import component.Button;
import component.ImageButton;
import component.SolvirelImageView;
import component.TextView;
import component.option.OptionsListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OptionsBinding2 implements ViewBinding {

    public final Button actionButton;

    public final TextView badgeView;

    public final SolvirelImageView coverImage;

    public final ImageButton menuButton;

    public final OptionsListView optionsList;

    private final ConstraintLayout rootView;

    public final TextView subtitleView;

    public final TextView titleView;

    private OptionsBinding2(ConstraintLayout constraintLayout, TextView textView, TextView textView2, ImageButton imageButton, Button button, OptionsListView optionsListView, SolvirelImageView solvirelImageView, TextView textView3) {
        this.rootView = constraintLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.menuButton = imageButton;
        this.actionButton = button;
        this.optionsList = optionsListView;
        this.coverImage = solvirelImageView;
        this.badgeView = textView3;
    }

    /**
     * Each nesting level stores in id the view whose lookup failed. For example, with the title
     * found but the subtitle missing, id becomes optionsSubtitle and no later lookup runs.
     */
    public static OptionsBinding2 bind(View view) {
        int id;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, ResourceIds.optionsTitle);
        if (textView != null) {
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, ResourceIds.optionsSubtitle);
            if (textView2 != null) {
                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, ResourceIds.optionsMenuButton);
                if (imageButton != null) {
                    Button button = (Button) ViewBindings.findChildViewById(view, ResourceIds.optionsActionButton);
                    if (button != null) {
                        OptionsListView optionsListView = (OptionsListView) ViewBindings.findChildViewById(view, ResourceIds.optionsList);
                        if (optionsListView != null) {
                            // The cover image is optional in this layout.
                            SolvirelImageView solvirelImageView = (SolvirelImageView) ViewBindings.findChildViewById(view, ResourceIds.optionsCoverImage);
                            // A missing cover image is stored as null, so callers must check
                            // coverImage; the badge is the last required view.
                            id = ResourceIds.optionsBadge;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView3 != null) {
                                // The root is cast to ConstraintLayout, so binding a view of any
                                // other type throws ClassCastException.
                                return new OptionsBinding2((ConstraintLayout) view, textView, textView2, imageButton, button, optionsListView, solvirelImageView, textView3);
                            }
                        } else {
                            id = ResourceIds.optionsList;
                        }
                    } else {
                        id = ResourceIds.optionsActionButton;
                    }
                } else {
                    id = ResourceIds.optionsMenuButton;
                }
            } else {
                id = ResourceIds.optionsSubtitle;
            }
        } else {
            id = ResourceIds.optionsTitle;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static OptionsBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z11) {
        // Inflating with attach false still lets the parent supply layout parameters, and the
        // returned root stays the inflated view rather than the parent. When z11 is true the
        // parent must not be null.
        View inflate = layoutInflater.inflate(Layouts.options, viewGroup, false);
        if (z11) {
            viewGroup.addView(inflate);
        }
        // bind runs after any attach, so a missing view still throws with the layout already added
        // to the parent.
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
