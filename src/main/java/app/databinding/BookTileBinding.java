/*
 * Holds the views of the book tile layout as public final fields, plus the current
 * CarouselArticle, and leaves all binding logic to a subclass. Both static inflate methods go
 * through the library's inflateInternal with the book_tile layout, which creates whichever binding
 * class the library has registered for that layout. The three-argument form passes a null
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvirel.app.ui.FinishedStateView;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.browse.ObdeVioModuleViewModel.CarouselItem.CarouselArticle;
import app.resources.ResourceLayouts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import component.SolvirelImageView;
import component.TextView;

/**
 * Base for the book tile binding. A subclass supplies the views and implements setViewModel to
 * push a CarouselArticle into them.
 */
public abstract class BookTileBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final ThumbnailView thumbnail;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ThumbnailView coverThumbnail;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView status;

  @NonNull
  public final FinishedStateView finishedState;

  @NonNull
  public final SolvirelImageView saveForLaterIv;

  protected CarouselArticle viewModel;

  /**
   * Views are stored in the order given, and the last parameter, coverImage, ends up in
   * saveForLaterIv. _localFieldCount goes to the base class and sets how many observable fields a
   * subclass may register.
   */
  protected BookTileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView title, ThumbnailView thumbnail, TextView author,
      TextView subtitle, ThumbnailView coverThumbnail, TextView price, TextView status,
      FinishedStateView finishedState, SolvirelImageView coverImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.title = title;
    this.thumbnail = thumbnail;
    this.author = author;
    this.subtitle = subtitle;
    this.coverThumbnail = coverThumbnail;
    this.price = price;
    this.status = status;
    this.finishedState = finishedState;
    this.saveForLaterIv = coverImage;
  }

  /**
   * Returns what setViewModel last stored in the protected field, or null before any call.
   */
  @Nullable
  public CarouselArticle getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable CarouselArticle viewModel);

  @NonNull
  public static BookTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The default component is fetched, but no component is passed on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static BookTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent is passed through unchanged, so the new root is added to parent only when it
    // is true.
    return ViewDataBinding.<BookTileBinding>inflateInternal(inflater, ResourceLayouts.book_tile, parent, attachToParent, component);
  }
}
