/*
 * Abstract data binding for the spinner layout. It exposes the container and the Spinner, plus a
 * PodcastEpisodeListModule slot whose setter a concrete subclass supplies. Both inflate overloads
 * end in ViewDataBinding.inflateInternal with the spinner layout resource and cast its result to
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.podcast.episodes.PodcastEpisodeListModule;
import app.resources.ResTypeD;

public abstract class SpinnerBinding2 extends ViewDataBinding {
  public final LinearLayout container;

  public final Spinner spinner;

  /**
   * Null until a subclass's setViewModel stores a model; getViewModel returns it as is.
   */
  protected PodcastEpisodeListModule viewModel;

  /**
   * The view arguments are positional: container first, then the spinner.
   */
  protected SpinnerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, Spinner spinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.spinner = spinner;
  }

  public abstract void setViewModel(PodcastEpisodeListModule viewModel);

  public PodcastEpisodeListModule getViewModel() {
    return viewModel;
  }

  public static SpinnerBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  public static SpinnerBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // Throws ClassCastException if the layout yields a binding of another class.
    return (SpinnerBinding2) ViewDataBinding.inflateInternal(inflater, ResTypeD.spinnerLayout,
        parent, attachToParent, component);
  }
}
