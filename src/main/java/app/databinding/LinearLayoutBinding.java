/*
 * Wraps a view that is itself a LinearLayout, with no child lookups. bind rejects null and casts
 * the view, so any other view type fails with ClassCastException.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

public final class LinearLayoutBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayout rootView;

  private LinearLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinearLayoutBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LinearLayoutBinding((LinearLayout) rootView);
  }
}
