/*
 * Abstract data binding for a search-result thumbnail row. It exposes the thumbnail, the root
 * constraint layout and two text views, plus a SearchPublicationViewModel slot filled by a
 * subclass's setViewModel. inflate resolves through ViewDataBinding.inflateInternal with the
 * thumbnail item layout and casts the result to this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.resources.ResTypeD;
import app.search.module.SearchPublicationViewModel;

import component.TextView;

public abstract class ThumbnailItemBinding3 extends ViewDataBinding {
  /**
   * The root layout is a public field here, set by the constructor.
   */
  public final ConstraintLayout rootLayout;

  public final TextView subtitleText;

  public final TextView titleText;

  public final ThumbnailView thumbnail;

  /**
   * Null until a subclass's setViewModel stores a model.
   */
  protected SearchPublicationViewModel viewModel;

  /**
   * Positional order is thumbnail, root layout, title, subtitle; the two TextViews can be swapped
   * without a compile error.
   */
  protected ThumbnailItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ThumbnailView thumbnail, ConstraintLayout rootLayout, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(SearchPublicationViewModel viewModel);

  public SearchPublicationViewModel getViewModel() {
    return viewModel;
  }

  public static ThumbnailItemBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  public static ThumbnailItemBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // Throws ClassCastException if the layout yields a binding of another class.
    return (ThumbnailItemBinding3) ViewDataBinding.inflateInternal(inflater,
        ResTypeD.thumbnailItem, parent, attachToParent, component);
  }
}
