/*
 * Binds a document list item layout: seven required child views are looked up by id under a root
 * view and kept as public final fields. inflate puts the layout into a caller-supplied parent and
 * then binds that parent, so the parent itself becomes the root. bind checks the children in a
 * fixed order and throws on the first one absent, naming its id.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class DocumentItemBinding5 implements androidx.viewbinding.ViewBinding {
  private final android.view.View rootView;

  public final com.solvirel.presentation.modules.document_list_item.DocumentHeader header;

  public final component.TextView titleText;

  public final component.TextView subtitleText;

  public final com.solvirel.presentation.thumbnail.ThumbnailView thumbnail;

  public final com.solvirel.app.ui.SaveIcon saveIcon;

  public final android.widget.RatingBar ratingBar;

  public final com.solvirel.app.ui.UploadedByView uploadedBy;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private DocumentItemBinding5(@androidx.annotation.NonNull android.view.View rootView,
      @androidx.annotation.NonNull com.solvirel.presentation.modules.document_list_item.DocumentHeader header,
      @androidx.annotation.NonNull component.TextView titleText,
      @androidx.annotation.NonNull component.TextView subtitleText,
      @androidx.annotation.NonNull com.solvirel.presentation.thumbnail.ThumbnailView thumbnail,
      @androidx.annotation.NonNull com.solvirel.app.ui.SaveIcon saveIcon,
      @androidx.annotation.NonNull android.widget.RatingBar ratingBar,
      @androidx.annotation.NonNull com.solvirel.app.ui.UploadedByView uploadedBy) {
    this.rootView = rootView;
    this.header = header;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.thumbnail = thumbnail;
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
  public static DocumentItemBinding5 inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent) {
    // A null parent is rejected up front because the layout is inflated straight into it and the
    // parent is then used as the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to parent, so
    // the returned view is not needed and is discarded.
    inflater.inflate(LayoutIds.layoutDocumentItem5, parent);
    // Binding the parent means getRoot() later returns the same ViewGroup that was passed in.
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static DocumentItemBinding5 bind(@androidx.annotation.NonNull android.view.View rootView) {
    // The first required view that is missing leaves the block with its id.
    int id;
    // Each step sets id before its lookup, so on break id names exactly the view that was missing,
    // and no lookups are made after the first miss; if both thumbnail and ratingBar are absent,
    // only the thumbnail id is reported.
    missingId: {
      id = ResourceIds.header;
      com.solvirel.presentation.modules.document_list_item.DocumentHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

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
      com.solvirel.presentation.thumbnail.ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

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

      // Reached only when all seven lookups returned non-null views.
      return new DocumentItemBinding5(rootView, header, titleText, subtitleText, thumbnail, saveIcon, ratingBar, uploadedBy);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
