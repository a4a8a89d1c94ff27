/*
 * Binds a ConstraintLayout-rooted layout that must contain a Button and a SolvirelImageView child.
 * The root is exposed twice, as rootView and contentLayout, along with those two children. inflate
 * creates the view detached, optionally adds it to the parent, and passes it to bind. bind looks
 * up each required child in a fixed order and fails on the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import component.Button;
import component.SolvirelImageView;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;

public final class ButtonThumbnailBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button actionButton;
    public final ConstraintLayout contentLayout;
    public final SolvirelImageView image;

    private ButtonThumbnailBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, Button button, SolvirelImageView solvirelImageView) {
        this.rootView = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.actionButton = button;
        this.image = solvirelImageView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * id is reassigned before each lookup so the exception names the view that failed. For
     * example, if actionButton is found but actionImage is not, id holds actionImage at the throw.
     */
    public static ButtonThumbnailBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = ResourceIds.actionButton;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ResourceIds.actionImage;
            SolvirelImageView solvirelImageView = (SolvirelImageView) ViewBindings.findChildViewById(view, id);
            if (solvirelImageView != null) {
                // The root is passed twice because the same ConstraintLayout fills both rootView
                // and contentLayout.
                return new ButtonThumbnailBinding(constraintLayout, constraintLayout, button, solvirelImageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ButtonThumbnailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(ResourceLayouts.buttonThumbnail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
