/*
 * Abstract binding for the page title layout, with a single nullable text view and a
 * SearchOverviewHeaderModule slot. A subclass supplies setViewModel, and both inflate overloads
 * load LayoutIds.pageTitle and cast the created binding to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import resources.LayoutIds;
import app.search.module.SearchOverviewHeaderModule;

public abstract class PageTitleBinding extends androidx.databinding.n_2 {
        @androidx.annotation.Nullable
    public final component.TextView titleView;
    /**
     * Null until a subclass's setViewModel assigns it; getViewModel returns it as is.
     */
    protected SearchOverviewHeaderModule mViewModel;
    protected PageTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , component.TextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.titleView = titleView;
                }
    
    
    
        public abstract void setViewModel(@androidx.annotation.Nullable SearchOverviewHeaderModule viewModel);

            public SearchOverviewHeaderModule getViewModel() {
        return mViewModel;
    }
    
    
            @NonNull
    public static PageTitleBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // The default component's value is not kept; null is forwarded as the binding component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }


            @NonNull
    public static PageTitleBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, 
        boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        return (PageTitleBinding) androidx.databinding.n_2.B(inflater, LayoutIds.pageTitle
                , root, attachToRoot, bindingComponent);
    }
    
    }
