/*
 * Binds a layout whose ConstraintLayout root holds one required SolvirelImageView: bind finds the
 * image by id, and inflate creates the tree and then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import component.SolvirelImageView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final SolvirelImageView image;

  /**
   * Same object as the root: bind fills both from the one rootView cast.
   */
  @NonNull
  public final ConstraintLayout container;

  private ImageBinding(@NonNull ConstraintLayout root, @NonNull SolvirelImageView image,
      @NonNull ConstraintLayout container) {
    this.root = root;
    this.image = image;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageBinding bind(@NonNull View rootView) {
    // With only one required child there is no labeled block; a missing image throws at once with
    // its resource name in the message.
    String missingId;
    int id = ResourceIds.image;
    SolvirelImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ConstraintLayout container = (ConstraintLayout) rootView;

    // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
    return new ImageBinding((ConstraintLayout) rootView, image, container);
  }

  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
