/*
 * Abstract data-binding class for the list-item layout, holding its parent layout, cover image,
 * title and subtitle views and a HeroContentViewModel variable; the concrete binding returned by
 * inflate implements setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import component.TextView;

import app.browse.HeroContentViewModel;
import app.resources.LayoutIds;

public abstract class ListItemBinding2 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Read by getViewModel; this class never assigns it, so any value comes from the subclass's
   * setViewModel.
   */
  protected HeroContentViewModel viewModel;

  protected ListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout parentLayout, ImageView coverImage, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parentLayout = parentLayout;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable HeroContentViewModel viewModel);

  @Nullable
  public HeroContentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    // The result is not used; no component is passed on.
    DataBindingUtil.getDefaultComponent();
    // The three-argument form delegates with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the list-item layout through the data-binding library and casts the
    // resulting binding to this type; attachToRoot is passed straight through rather than handled
    // by addView.
    return ViewDataBinding.<ListItemBinding2>inflateInternal(inflater, LayoutIds.listItem, root, attachToRoot, component);
  }
}
