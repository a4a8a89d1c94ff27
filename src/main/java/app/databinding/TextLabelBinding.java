/*
 * Base of a data binding for one text label and a header view model. Subclasses receive the label
 * through the constructor and implement setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.modules.viewmodel.HeaderModuleViewModel;
import component.TextView;

/**
 * Base of the text_label binding: a single label that shows the header view model's title.
 */
public abstract class TextLabelBinding extends ViewDataBinding {
    @NonNull
    public final TextView label;

    @Nullable
    protected HeaderModuleViewModel mViewModel;

    protected TextLabelBinding(Object bindingComponent, View root, int localFieldCount, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }

    @NonNull
    public static TextLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the text_label layout, the parent, the attach flag and a null binding component
        // to the superclass inflation helper.
        return inflateInternal(inflater, R.layout.text_label, root, attachToRoot, null);
    }

    @Nullable
    public HeaderModuleViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Declared without a body; getViewModel returns whatever the subclass stored in mViewModel.
     */
    public abstract void setViewModel(@Nullable HeaderModuleViewModel viewModel);
}
