/*
 * Declares the view fields and inflation entry points for a thumbnail card tied to a
 * SearchCollectionResult; a concrete subclass implements setViewModel. Both inflate overloads
 * reach ViewDataBinding.inflateInternal with the layout ResTypeD.thumbnailCard.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.ResTypeD;
import app.search.module.SearchCollectionResult;

import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.TextView;

public abstract class ThumbnailCardBinding extends ViewDataBinding {

    @NonNull
    public final ThumbnailView thumbnail;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Protected so that subclass code can store it; getViewModel reads it back.
     */
    protected SearchCollectionResult viewModel;

    protected ThumbnailCardBinding(Object bindingComponent,
                                   View root,
                                   int localFieldCount,

                                   ThumbnailView thumbnail,
                                   ConstraintLayout container,
                                   TextView titleView,
                                   TextView subtitleView) {
        // The four views arrive already found and are only stored; localFieldCount passes straight
        // to the base class.
        super(bindingComponent, root, localFieldCount);

        this.thumbnail = thumbnail;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static ThumbnailCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // the default component is looked up but not passed on
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload with a null binding component.
        return inflate(inflater, parent, attachToParent, null);
    }

    @NonNull
    public static ThumbnailCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object bindingComponent) {
        // If the layout produced a binding class other than ThumbnailCardBinding, the implicit
        // cast of this generic result throws ClassCastException.
        return ViewDataBinding.inflateInternal(inflater, ResTypeD.thumbnailCard, parent, attachToParent, bindingComponent);
    }

    /**
     * Returns the field as it is, which is null until something assigns it.
     */
    @Nullable
    public SearchCollectionResult getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable SearchCollectionResult viewModel);
}
