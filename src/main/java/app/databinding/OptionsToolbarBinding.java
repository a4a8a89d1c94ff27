/*
 * Declares the abstract data-binding class for the options toolbar layout, exposing one
 * OptionsToolbar view and a LatestFollowingFilterModule variable; a concrete subclass implements
 * setViewModel and fills the protected field getViewModel returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.presentation.modules.LatestFollowingFilterModule;

import app.resources.ResourceLayouts;

import component.option.OptionsToolbar;

public abstract class OptionsToolbarBinding extends ViewDataBinding {
    public final OptionsToolbar optionsToolbar;
    protected LatestFollowingFilterModule viewModel;

    protected OptionsToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , OptionsToolbar optionsToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionsToolbar = optionsToolbar;
    }

    public static OptionsToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static OptionsToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates optionsToolbarLayout through data binding and returns its
        // binding, attaching to root only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, ResourceLayouts.optionsToolbarLayout, root, attachToRoot, bindingComponent);
    }

    public LatestFollowingFilterModule getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(LatestFollowingFilterModule ViewModel);
}
