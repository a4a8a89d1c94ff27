/*
 * Binds a layout rooted in a FrameLayout that must contain a RatingBar and a LinearLayout
 * container; only bind is provided, so the caller supplies an already inflated root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class RatingBarBinding3 implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout ratingContainer;

  private RatingBarBinding3(@NonNull FrameLayout root, @NonNull RatingBar ratingBar,
      @NonNull LinearLayout ratingContainer) {
    this.root = root;
    this.ratingBar = ratingBar;
    this.ratingContainer = ratingContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RatingBarBinding3 bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so that, when a view is missing, the exception names
    // that view; the rating bar is checked before its container.
    int id;
    missingId: {
      id = ResourceIds.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ResourceIds.ratingContainer;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new RatingBarBinding3((FrameLayout) rootView, ratingBar, ratingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
