package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.browse.HeaderState;

import com.solvirel.app.ui.MoreButton;

import component.TextView;

/**
 * Holds the header views shared by module layouts. Subclasses decide how setModel pushes a
 * HeaderState into them. All four views are required and are fixed at construction.
 */
public abstract class BaseModuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final MoreButton moreButton;

  protected HeaderState model;

  protected BaseModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ConstraintLayout containerLayout, TextView subtitleView,
      MoreButton moreButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.containerLayout = containerLayout;
    this.subtitleView = subtitleView;
    this.moreButton = moreButton;
  }

  public abstract void setModel(@Nullable HeaderState model);

}
