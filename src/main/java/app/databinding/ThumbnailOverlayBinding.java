/*
 * Binds the four required children of the thumbnail overlay layout: a badge image, a cover image,
 * a lock image and an inner RelativeLayout. It offers no inflate. The document list row binding
 * finds the included overlay view and passes it to bind. Lookups run in a fixed order, and the
 * first ID not found is reported in a NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import component.SolvirelImageView;

import app.resources.ResourceIds;

public final class ThumbnailOverlayBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The overlay root, a RelativeLayout separate from the inner overlayLayout child.
   */
  private final RelativeLayout root;

  public final ImageView badgeImage;

  public final ImageView lockImage;

  public final RelativeLayout overlayLayout;

  public final SolvirelImageView coverImage;

  private ThumbnailOverlayBinding(RelativeLayout root, ImageView badgeImage,
      SolvirelImageView coverImage, ImageView lockImage, RelativeLayout overlayLayout) {
    this.root = root;
    this.badgeImage = badgeImage;
    this.coverImage = coverImage;
    this.lockImage = lockImage;
    this.overlayLayout = overlayLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static ThumbnailOverlayBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failing ID for the message.
    missingId: {
      id = ResourceIds.badgeImage;
      ImageView badgeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.overlayCover;
      // Looked up under the overlayCover ID and stored as coverImage.
      SolvirelImageView coverImage = (SolvirelImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.lockImage;
      ImageView lockImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = ResourceIds.overlayLayout;
      RelativeLayout overlayLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout. The arguments follow the constructor's order,
      // which differs from the field declaration order.
      return new ThumbnailOverlayBinding((RelativeLayout) rootView, badgeImage, coverImage, lockImage, overlayLayout);
    }
    // Example: with lockImage absent, the badge and cover are found, the third lookup breaks, and
    // the message names the lockImage resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
