/*
 * Abstract data binding for the options toolbar layout, holding the toolbar view and the list view
 * model that a subclass renders. Both inflate methods create the layout through
 * ViewDataBinding.inflateInternal, which returns the binding for that layout. The three-argument
 * form delegates with a null component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.browse.DocumentListViewModel;
import app.resources.ResTypeD;
import component.option.OptionsToolbar;

public abstract class OptionsToolbarBinding4 extends ViewDataBinding {
  @NonNull
  public final OptionsToolbar toolbar;

  @Bindable
  protected DocumentListViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass registers.
   */
  protected OptionsToolbarBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      OptionsToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable DocumentListViewModel viewModel);

  @Nullable
  public DocumentListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static OptionsToolbarBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // the default component is read, but no component is passed on
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static OptionsToolbarBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which generated binding is returned. root supplies layout parameters
    // and, when attachToRoot is true, receives the inflated view.
    return ViewDataBinding.<OptionsToolbarBinding4>inflateInternal(inflater, ResTypeD.layoutOptionsToolbar, root, attachToRoot, component);
  }
}
