/*
 * Locates and holds the fifteen required children of a document list row, one of them wrapped in a
 * nested ThumbnailOverlayBinding, so callers reach them through typed fields. bind searches for
 * each required ID in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that resource. The binding is built only when all fifteen are
 * found. inflate creates the row layout and then also goes through bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solvirel.app.ui.FinishedStateView;
import com.solvirel.app.ui.SaveIcon;
import com.solvirel.app.ui.UploadedByView;
import com.solvirel.presentation.document.DocumentRestrictionsView;
import com.solvirel.presentation.modules.document_list_item.CatalogLabel;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.resources.ResTypeD;
import app.resources.ResourceIds;

import component.SolvirelImageView;
import component.TextView;

public final class DocumentListItemBinding2 implements androidx.viewbinding.ViewBinding {
  /**
   * The row root, returned by getRoot; bind requires it to be a LinearLayout.
   */
  private final LinearLayout root;

  public final TextView authorText;

  public final CatalogLabel catalogLabel;

  public final DocumentRestrictionsView restrictionsView;

  /**
   * Typed only as View, so bind checks that it is present but applies no cast.
   */
  public final View divider;

  public final FinishedStateView finishedState;

  public final LinearLayout infoLayout;

  public final ProgressBar progressBar;

  public final SaveIcon saveIcon;

  public final TextView subtitleText;

  public final ThumbnailView thumbnail;

  /**
   * Binding of the included overlay, built from the view found under the thumbnailOverlay ID.
   */
  public final ThumbnailOverlayBinding thumbnailOverlay;

  public final TextView titleText;

  public final UploadedByView uploadedBy;

  /**
   * coverImage and thumbnailImage share a type and are told apart only by the IDs bind looks them
   * up under.
   */
  public final SolvirelImageView coverImage;

  public final SolvirelImageView thumbnailImage;

  /**
   * Arguments are positional and several share a type (three TextViews, two SolvirelImageViews), so
   * a swapped argument still compiles. bind must pass them in exactly this order.
   */
  private DocumentListItemBinding2(LinearLayout root, TextView authorText, View divider,
      TextView subtitleText, LinearLayout infoLayout, CatalogLabel catalogLabel,
      FinishedStateView finishedState, SolvirelImageView coverImage,
      DocumentRestrictionsView restrictionsView, SolvirelImageView thumbnailImage,
      ThumbnailOverlayBinding thumbnailOverlay, ProgressBar progressBar, SaveIcon saveIcon,
      ThumbnailView thumbnail, TextView titleText, UploadedByView uploadedBy) {
    this.root = root;
    this.authorText = authorText;
    this.catalogLabel = catalogLabel;
    this.restrictionsView = restrictionsView;
    this.divider = divider;
    this.finishedState = finishedState;
    this.infoLayout = infoLayout;
    this.progressBar = progressBar;
    this.saveIcon = saveIcon;
    this.subtitleText = subtitleText;
    this.thumbnail = thumbnail;
    this.thumbnailOverlay = thumbnailOverlay;
    this.titleText = titleText;
    this.uploadedBy = uploadedBy;
    this.coverImage = coverImage;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DocumentListItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so the call returns the row root rather than parent; bind needs that
    // root.
    View root = inflater.inflate(ResTypeD.documentListItem, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DocumentListItemBinding2 bind(View rootView) {
    int id;
    // id is set before each lookup, so whichever lookup breaks out leaves its own ID in id for the
    // message below.
    missingId: {
      id = ResourceIds.authorText;
      // Each lookup casts to the field type. A view of another class under this ID throws
      // ClassCastException rather than reaching the missing-view message.
      TextView authorText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.infoLayout;
      LinearLayout infoLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ResourceIds.catalogLabel;
      CatalogLabel catalogLabel = (CatalogLabel) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (catalogLabel == null) {
        break missingId;
      }

      id = ResourceIds.finishedState;
      FinishedStateView finishedState = (FinishedStateView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (finishedState == null) {
        break missingId;
      }

      id = ResourceIds.coverImage;
      SolvirelImageView coverImage = (SolvirelImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.restrictionsView;
      DocumentRestrictionsView restrictionsView = (DocumentRestrictionsView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (restrictionsView == null) {
        break missingId;
      }

      id = ResourceIds.thumbnailImage;
      SolvirelImageView thumbnailImage = (SolvirelImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ResourceIds.thumbnailOverlay;
      // Found as a plain View and handed to ThumbnailOverlayBinding.bind, which checks its four
      // children. A missing overlay child throws from there and names that child's ID.
      View thumbnailOverlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thumbnailOverlay == null) {
        break missingId;
      }
      ThumbnailOverlayBinding binding_thumbnailOverlay = ThumbnailOverlayBinding.bind(thumbnailOverlay);

      id = ResourceIds.progressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.saveIcon;
      SaveIcon saveIcon = (SaveIcon) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = ResourceIds.thumbnail;
      ThumbnailView thumbnail = (ThumbnailView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.uploadedBy;
      UploadedByView uploadedBy = (UploadedByView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (uploadedBy == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root cast requires a LinearLayout.
      return new DocumentListItemBinding2((LinearLayout) rootView, authorText, divider,
          subtitleText, infoLayout, catalogLabel, finishedState, coverImage, restrictionsView,
          thumbnailImage, binding_thumbnailOverlay, progressBar, saveIcon, thumbnail, titleText,
          uploadedBy);
    }
    // Example: if saveIcon is absent, the twelfth lookup breaks, the message names saveIcon's
    // resource, and thumbnail, titleText and uploadedBy are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
