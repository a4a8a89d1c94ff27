/*
 * Wraps a header layout whose root ConstraintLayout holds an image and a title text. bind looks
 * both up by id and throws with the resource name of the first one missing. headerLayout is the
 * root itself, so it and getRoot() return the same object.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import component.SolvirelImageView;
import component.TextView;

public final class ImageTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SolvirelImageView crosslinkedHeaderIcon;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView headerText;

  private ImageTitleBinding(@NonNull ConstraintLayout rootView, @NonNull SolvirelImageView image,
      @NonNull ConstraintLayout layout, @NonNull TextView title) {
    this.rootView = rootView;
    this.crosslinkedHeaderIcon = image;
    this.headerLayout = layout;
    this.headerText = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.image;
      SolvirelImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root doubles as headerLayout; this cast runs after the image lookup, so a missing
      // image is reported before a root that is not a ConstraintLayout would fail here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ImageTitleBinding((ConstraintLayout) rootView, image, layout, title);
    }
    // id still holds whichever of the two lookups failed, because each lookup sets it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
