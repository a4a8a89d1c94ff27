/*
 * Declares the data-binding type for a screen with a button, a content-state view, a separator and
 * a RecyclerView, plus an EndOfPreviewViewModel variable. The abstract class exposes the views,
 * and the concrete binding returned by ViewDataBinding.inflateInternal supplies setViewModel and
 * the update logic.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior;

import app.resources.LayoutIds;
import app.ui.model.EndOfPreviewViewModel;
import component.Button;

public abstract class RecyclerScreenBinding extends ViewDataBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final ContentStateViewWithDefaultBehavior contentState;

    @NonNull
    public final View separator;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds the last view model passed to setViewModel; it stays null until one is set.
     */
    protected EndOfPreviewViewModel viewModel;

    protected RecyclerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button button, ContentStateViewWithDefaultBehavior contentState, View separator,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.contentState = contentState;
        this.separator = separator;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable EndOfPreviewViewModel viewModel);

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and returns the binding created for it; the cast
        // expects that binding to be a RecyclerScreenBinding, such as RecyclerScreenBindingImpl.
        return ((RecyclerScreenBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutRecyclerScreen, root, attachToRoot, component));
    }
}
