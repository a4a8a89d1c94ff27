/*
 * Declares the typed view fields and the view-model slot for the large interests carousel layout,
 * and leaves setViewModel to a concrete subclass. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with that layout resource and cast the result, so the layout
 * must produce a binding of this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView;

import app.modules.viewmodel.CarouselModuleViewModel;

import component.TextView;

public abstract class CategoriesCarouselBinding2 extends androidx.databinding.n_2 {
  public final CategoriesCarouselView carousel;

  public final ProgressBar progressBar;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Set by the concrete subclass in setViewModel and returned unchanged by getViewModel; it stays
   * null until then.
   */
  protected CarouselModuleViewModel viewModel;

  /**
   * The view arguments are positional: carousel, title, subtitle, then progress bar. A subclass
   * must pass them in that order, and the two TextViews can be swapped without a compile error.
   */
  protected CategoriesCarouselBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CategoriesCarouselView carousel, TextView titleText, TextView subtitleText,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carousel = carousel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(CarouselModuleViewModel viewModel);

  public CarouselModuleViewModel getViewModel() {
    return viewModel;
  }

  public static CategoriesCarouselBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  public static CategoriesCarouselBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // Throws ClassCastException if the carousel layout yields a binding of another class.
    return (CategoriesCarouselBinding2) ViewDataBinding.inflateInternal(inflater,
        com.solvirel.app.R.layout.module_interests_carousel_large, parent, attachToParent, component);
  }
}
