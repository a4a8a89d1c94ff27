/*
 * Binds an older document item layout: six required child views plus one included sub-layout are
 * found by id under a root and exposed as public final fields. inflate attaches the layout to a
 * non-null parent and binds that parent. bind checks children in a fixed order and throws on the
 * first missing id. The sub-layout is wrapped in its own TextViewBinding instead of being kept as
 * a bare view.
 */
package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class OldDocumentItemBinding implements androidx.viewbinding.ViewBinding {
  private final android.view.View rootView;

  public final component.TextView titleText;

  public final component.TextView subtitleText;

  public final com.solvirel.app.ui.OldThumbnailView thumbnail;

  /**
   * Holds a nested binding, not a view; the view found under ResourceIds.oldSummary is only the
   * argument used to build it.
   */
  public final TextViewBinding oldSummary;

  public final com.solvirel.app.ui.SaveIcon saveIcon;

  public final android.widget.RatingBar ratingBar;

  public final com.solvirel.app.ui.UploadedByView uploadedBy;

  private OldDocumentItemBinding(@androidx.annotation.NonNull android.view.View rootView,
      @androidx.annotation.NonNull component.TextView titleText,
      @androidx.annotation.NonNull component.TextView subtitleText,
      @androidx.annotation.NonNull com.solvirel.app.ui.OldThumbnailView thumbnail,
      @androidx.annotation.NonNull TextViewBinding oldSummary,
      @androidx.annotation.NonNull com.solvirel.app.ui.SaveIcon saveIcon,
      @androidx.annotation.NonNull android.widget.RatingBar ratingBar,
      @androidx.annotation.NonNull com.solvirel.app.ui.UploadedByView uploadedBy) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.thumbnail = thumbnail;
    this.oldSummary = oldSummary;
    this.saveIcon = saveIcon;
    this.ratingBar = ratingBar;
    this.uploadedBy = uploadedBy;
  }

  @Override
  @androidx.annotation.NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static OldDocumentItemBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent) {
    // Rejected because the layout goes into parent and parent then becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.layoutOldDocumentItem, parent);
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static OldDocumentItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // The first required view that is missing leaves the block with its id.
    int id;
    missingId: {
      // Uses the same title, subtitle, thumbnail, saveIcon, ratingBar and uploadedBy ids as
      // DocumentItemBinding5, but the thumbnail is expected to be an OldThumbnailView.
      id = ResourceIds.titleText;
      component.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      component.TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.thumbnail;
      com.solvirel.app.ui.OldThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The summary is first looked up as a plain View, so its absence is reported here by this
      // binding's id, like any other child.
      id = ResourceIds.oldSummary;
      View oldSummary = ViewBindings.findChildViewById(rootView, id);
      if (oldSummary == null) {
        break missingId;
      }
      // TextViewBinding.bind runs on the summary subtree before saveIcon and the rest are checked,
      // so anything it throws comes out before any later miss is found.
      TextViewBinding binding_oldSummary = TextViewBinding.bind(oldSummary);

      id = ResourceIds.saveIcon;
      com.solvirel.app.ui.SaveIcon saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = ResourceIds.ratingBar;
      android.widget.RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ResourceIds.uploadedBy;
      com.solvirel.app.ui.UploadedByView uploadedBy = ViewBindings.findChildViewById(rootView, id);
      if (uploadedBy == null) {
        break missingId;
      }

      return new OldDocumentItemBinding(rootView, titleText, subtitleText, thumbnail, binding_oldSummary, saveIcon, ratingBar, uploadedBy);
    }
    // Same failure path as the other bindings: the resource name of the first missing id goes into
    // a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
