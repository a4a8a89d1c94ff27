/*
 * Holds the single button of the toolbar_button layout and a DeepLinkViewModel that subclasses
 * bind to it. Instances come from the static inflate methods, which inflate the layout through the
 * data binding library and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.browse.DeepLinkViewModel;

import component.Button;

public abstract class ToolbarButtonBinding extends ViewDataBinding {

    /**
     * Null until a subclass's setViewModel stores a value, and getViewModel returns it unchanged.
     */
    protected DeepLinkViewModel viewModel;
    @NonNull
    public final Button toolbarButton;

    protected ToolbarButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   Button toolbarButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarButton = toolbarButton;
    }

    @NonNull
    public static ToolbarButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only if the binding the library creates for toolbar_button extends
        // this class. component is passed through to that binding.
        return (ToolbarButtonBinding) inflateInternal(inflater, R.layout.toolbar_button, root, attachToRoot, component);
    }

    public DeepLinkViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable DeepLinkViewModel viewModel);
}
