/*
 * Abstract data-binding base for the footer layout. It holds the divider, container and text
 * views, plus the InterestListModule stored by a subclass's setViewModel. Both inflate overloads
 * end in ViewDataBinding.inflateInternal with the footer layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.R;
import component.TextView;
import interests.InterestListModule;

public abstract class FooterBinding extends androidx.databinding.n_2 {

    public final View divider;

    public final LinearLayout container;

    public final TextView textView;

    /**
     * Written by the subclass's setViewModel; getViewModel returns it, and it is null until then.
     */
    protected InterestListModule viewModel;

    protected FooterBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, LinearLayout container, TextView textView
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.container = container;
        this.textView = textView;
    }

    public abstract void setViewModel(InterestListModule ViewModel);

    public InterestListModule getViewModel() {
        return viewModel;
    }

    public static FooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static FooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only when the layout's binding class extends FooterBinding; otherwise it
        // throws ClassCastException.
        return (FooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.footer, root, attachToRoot, bindingComponent);
    }
}
