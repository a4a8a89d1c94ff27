/*
 * Declares the single title text view of a header and its SearchResultCountHeader variable. A
 * subclass implements setViewModel, and the static inflate methods build the binding from the
 * titleHeader layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resources.LayoutIds;

public abstract class TitleBinding extends ViewDataBinding {
  @NonNull
  public final component.TextView titleView;
    /**
     * This field stays null until a subclass assigns it, and getViewModel returns it as is.
     */
    protected app.search.module.SearchResultCountHeader viewModel;

    protected TitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , component.TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable app.search.module.SearchResultCountHeader viewModel);

    @Nullable
    public app.search.module.SearchResultCountHeader getViewModel() {
        return viewModel;
    }

    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When no binding component is passed, this uses the default component held by
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<TitleBinding>inflateInternal(inflater, LayoutIds.titleHeader, root, attachToRoot, bindingComponent);
    }
}
