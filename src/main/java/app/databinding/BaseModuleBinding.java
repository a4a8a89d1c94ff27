/*
 * Abstract data-binding base for a section header. A subclass constructor passes in the title,
 * container, subtitle and more-button views, which are kept as public final fields. setModel, left
 * to subclasses, takes the HeaderState that mModel can hold.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.browse.HeaderState;

import com.solvirel.app.ui.MoreButton;

import component.TextView;

public abstract class BaseModuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView sectionHeaderTitle;

  @NonNull
  public final ConstraintLayout sectionHeaderContainer;

  @NonNull
  public final TextView sectionHeaderSubtitle;

  @NonNull
  public final MoreButton sectionHeaderMore;

  /**
   * Starts null, and this class never assigns it.
   */
  protected HeaderState mModel;

  protected BaseModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ConstraintLayout containerLayout, TextView subtitleView,
      MoreButton moreButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionHeaderTitle = titleView;
    this.sectionHeaderContainer = containerLayout;
    this.sectionHeaderSubtitle = subtitleView;
    this.sectionHeaderMore = moreButton;
  }

  /**
   * Accepts null, so implementations have to handle a cleared model.
   */
  public abstract void setModel(@Nullable HeaderState model);

}
