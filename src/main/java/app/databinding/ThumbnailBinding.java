/*
 * Abstract binding that holds an image view and a title view, plus a DocumentViewModel field a
 * subclass fills through setViewModel. DocumentRatingBinding uses it as an included layout in slot
 * 9 and passes its own view model down to it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.search.module.DocumentViewModel;

import component.SolvirelImageView;
import component.TextView;

public abstract class ThumbnailBinding extends ViewDataBinding {
    @NonNull
    public final SolvirelImageView imageView;

    @NonNull
    public final TextView titleView;

    protected DocumentViewModel viewModel;

    protected ThumbnailBinding(final Object bindingComponent, final View view, final int localFieldCount, final SolvirelImageView imageView, final TextView titleView) {
        super(bindingComponent, view, localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable final DocumentViewModel viewModel);
}
