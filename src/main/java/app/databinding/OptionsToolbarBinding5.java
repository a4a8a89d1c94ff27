/*
 * Wraps a layout whose only view is an OptionsToolbar root, exposed both as the root and as the
 * toolbar field. inflate builds the view and passes it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.option.OptionsToolbar;
import androidx.viewbinding.ViewBinding;
import resources.LayoutIds;

public final class OptionsToolbarBinding5 implements ViewBinding {
  @NonNull
  private final OptionsToolbar root;

  @NonNull
  public final OptionsToolbar toolbar;

  private OptionsToolbarBinding5(@NonNull OptionsToolbar rootView, @NonNull OptionsToolbar toolbar) {
    this.root = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public OptionsToolbar getRoot() {
    return root;
  }

  @NonNull
  public static OptionsToolbarBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.optionsToolbarLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsToolbarBinding5 bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException with the message
    // "rootView", whatever the annotation says.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: the root itself is the toolbar, so both fields hold one object. A
    // root of another type throws ClassCastException.
    OptionsToolbar toolbar = (OptionsToolbar) rootView;

    return new OptionsToolbarBinding5((OptionsToolbar) rootView, toolbar);
  }
}
