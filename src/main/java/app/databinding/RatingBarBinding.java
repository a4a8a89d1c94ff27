/*
 * Declares the caption text view and the rating bar of a rating row, together with the
 * DocumentViewModel they display. A subclass such as RatingRowBinding supplies the views through
 * the protected constructor and implements setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class RatingBarBinding extends ViewDataBinding {
  @NonNull
  public final component.TextView captionView;
  @NonNull
  public final android.widget.RatingBar ratingBar;
    protected app.search.module.DocumentViewModel viewModel;

    protected RatingBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , component.TextView captionView
        , android.widget.RatingBar ratingBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captionView = captionView;
        this.ratingBar = ratingBar;
    }

    public abstract void setViewModel(@Nullable app.search.module.DocumentViewModel viewModel);
}
