/*
 * Declares the data-binding contract for the content state layout. It exposes one ContentStateView
 * reference plus an EmptyStateViewModel variable, which subclasses push into the views through
 * setViewModel. The inflate overloads build a binding for that layout through
 * ViewDataBinding.inflateInternal, with or without an explicit binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.emptystate.EmptyStateViewModel;
import app.resources.LayoutIds;
import component.ContentStateView;

public abstract class ContentStateBinding3 extends ViewDataBinding {
    @NonNull
    public final ContentStateView contentState;

    /**
     * Protected so the concrete binding can read it while applying bindings; it stays null until a
     * subclass's setViewModel assigns it.
     */
    protected EmptyStateViewModel viewModel;

    protected ContentStateBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            ContentStateView contentState) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentState = contentState;
    }

    public abstract void setViewModel(@Nullable EmptyStateViewModel viewModel);

    @Nullable
    public EmptyStateViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ContentStateBinding3 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ContentStateBinding3 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.contentState, root, attachToRoot, component);
    }
}
