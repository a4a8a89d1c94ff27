/*
 * Abstract binding for the empty-state layout. It holds no view fields, only an
 * InterestViewAllModule that a subclass's setViewModel supplies. Its two inflate overloads load
 * LayoutIds.emptyState and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import interests.InterestViewAllModule;
import resources.LayoutIds;

public abstract class EmptyStateBinding extends androidx.databinding.n_2 {
    /**
     * Null until set; getViewModel returns it unchanged.
     */
    protected InterestViewAllModule viewModel;
    protected EmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
                }
    
    
    
        public abstract void setViewModel(@androidx.annotation.Nullable InterestViewAllModule viewModel);

            public InterestViewAllModule getViewModel() {
        return viewModel;
    }
    
    
            @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // The value from getDefaultComponent is not kept; null goes on as the binding component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }


            @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, 
        boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        return (EmptyStateBinding) androidx.databinding.n_2.B(inflater, LayoutIds.emptyState
                , root, attachToRoot, bindingComponent);
    }
    
    }
