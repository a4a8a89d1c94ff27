/*
 * Inflates and wraps a layout made of one SolvirelImageView, reached through getRoot or the dogEar
 * field. inflate creates it detached, adds it to the parent only when asked, and bind checks it is
 * non-null before casting.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import component.SolvirelImageView;

import app.resources.ResourceLayouts;

import java.util.Objects;

/**
 * The layout is a single SolvirelImageView, so rootView and image are always the same instance.
 */
public final class SolvirelImageBinding implements ViewBinding {
    private final SolvirelImageView rootView;
    public final SolvirelImageView dogEar;

    private SolvirelImageBinding(SolvirelImageView solvirelImageView, SolvirelImageView solvirelImageView2) {
        this.rootView = solvirelImageView;
        this.dogEar = solvirelImageView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public SolvirelImageView getRoot() {
        return this.rootView;
    }

    public static SolvirelImageBinding bind(View view) {
        // A null view fails here with a NullPointerException whose message is rootView, before the
        // cast. A non-null view of another type fails the cast instead.
        Objects.requireNonNull(view, "rootView");
        SolvirelImageView solvirelImageView = (SolvirelImageView) view;
        return new SolvirelImageBinding(solvirelImageView, solvirelImageView);
    }

    public static SolvirelImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(ResourceLayouts.solvirelImage, viewGroup, false);
        if (attachToParent) {
            // The view is added only when attachToParent is true, so viewGroup may be null
            // otherwise.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
