/*
 * Base of a data binding for a module section header, holding five header views and the header
 * view model. Subclasses fill the views through the constructor and store the view model in
 * setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.app.ui.MoreButton;

import app.modules.viewmodel.HeaderModuleViewModel;
import app.resources.LayoutIds;
import component.TextView;

/**
 * Base of a module header binding: icon, title and subtitle, and a "more" button beside them.
 */
public abstract class HeaderBinding extends androidx.databinding.n_2 {
    @NonNull
    public final LinearLayout documentHeaderContainer;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final MoreButton documentHeaderMoreButton;

    @Nullable
    protected HeaderModuleViewModel mViewModel;

    /**
     * localFieldCount goes straight to the superclass, and the five views arrive already resolved
     * and are kept as given.
     */
    protected HeaderBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout documentHeaderContainer, ImageView imageView, TextView subtitleView,
            TextView titleView, MoreButton documentHeaderMoreButton) {
        super(bindingComponent, root, localFieldCount);
        this.documentHeaderContainer = documentHeaderContainer;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.documentHeaderMoreButton = documentHeaderMoreButton;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the moduleSectionHeader layout id, the parent, the attach flag and a null binding
        // component.
        return B(inflater, LayoutIds.moduleSectionHeader, root, attachToRoot, null);
    }

    @Nullable
    public HeaderModuleViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Declared without a body, so each subclass decides how a new view model reaches mViewModel
     * and the views; getViewModel only returns that field.
     */
    public abstract void setViewModel(@Nullable HeaderModuleViewModel viewModel);
}
