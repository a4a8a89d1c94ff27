/*
 * Abstract data-binding base for a single-title text item. It provides static inflate factories
 * for the textItem layout, a HeaderModuleViewModel field read by getViewModel, and an abstract
 * setter for that field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TextItemBinding extends androidx.databinding.n_2 {

    @NonNull
    public final component.TextView title;
    protected app.modules.viewmodel.HeaderModuleViewModel mViewModel;

    protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , component.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }
    @NonNull
    public static TextItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The three-argument form passes the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TextItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast requires the binding created for textItem to be a TextItemBinding subclass;
        // otherwise ClassCastException is thrown.
        return (TextItemBinding)B(inflater, app.resources.LayoutIds.textItem, root, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(@Nullable app.modules.viewmodel.HeaderModuleViewModel ViewModel);
    @androidx.annotation.Nullable
    public app.modules.viewmodel.HeaderModuleViewModel getViewModel() {
        return mViewModel;
    }
}
