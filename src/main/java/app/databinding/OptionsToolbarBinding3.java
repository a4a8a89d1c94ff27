/*
 * Abstract data-binding base for the options toolbar layout, exposing the OptionsToolbar and the
 * SearchFiltersModule stored by a subclass's setViewModel. The inflate overloads delegate to
 * ViewDataBinding.inflateInternal with the options_toolbar layout, and the three-argument form
 * passes a null binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.R;
import app.search.module.SearchFiltersModule;
import component.option.OptionsToolbar;

public abstract class OptionsToolbarBinding3 extends ViewDataBinding {

    public final OptionsToolbar toolbar;

    /**
     * Null until setViewModel runs; the subclass writes it there.
     */
    protected SearchFiltersModule mViewModel;

    protected OptionsToolbarBinding3(Object _bindingComponent, View _root, int _localFieldCount, OptionsToolbar toolbar
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(SearchFiltersModule ViewModel);

    public SearchFiltersModule getViewModel() {
        return mViewModel;
    }

    public static OptionsToolbarBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static OptionsToolbarBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Throws ClassCastException if the layout's binding is not an OptionsToolbarBinding3.
        return (OptionsToolbarBinding3) ViewDataBinding.inflateInternal(inflater, R.layout.options_toolbar, root, attachToRoot, bindingComponent);
    }
}
