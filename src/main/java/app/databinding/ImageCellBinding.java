/*
 * Wraps an already inflated image cell, a ConstraintLayout root with a title text and a cover
 * image. There is no inflate method, so the caller inflates the layout and hands its root to bind.
 * bind throws, naming the resource, if either child is missing.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import component.SolvirelImageView;
import component.TextView;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageCellBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final component.TextView imageCellTitle;

  public final ConstraintLayout imageCell;

  public final SolvirelImageView imageCellCoverImage;

  private ImageCellBinding(ConstraintLayout rootView,
      component.TextView imageCellTitle, ConstraintLayout imageCell,
      SolvirelImageView imageCellCoverImage) {
    this.rootView = rootView;
    this.imageCellTitle = imageCellTitle;
    this.imageCell = imageCell;
    this.imageCellCoverImage = imageCellCoverImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImageCellBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.imageCellTitle;
      component.TextView imageCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageCellTitle == null) {
        break missingId;
      }

      // The cell field is the root itself, so rootView and imageCell end up as the same object.
      ConstraintLayout imageCell = (ConstraintLayout) rootView;

      id = ResourceIds.imageCellCoverImage;
      SolvirelImageView imageCellCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (imageCellCoverImage == null) {
        break missingId;
      }

      return new ImageCellBinding(imageCell, imageCellTitle, imageCell,
          imageCellCoverImage);
    }
    // Reached only after a break. id still holds the lookup that failed, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
