/*
 * Binds the document list item layout into a parent view: inflate attaches the layout to the given
 * parent and binds that parent. bind finds, in this order, the included metadata, catalog label,
 * restrictions view, title, subtitle, thumbnail, save icon and metadata layout. The included view
 * is wrapped through RatingBarBinding3 at once, and the first missing child stops bind with a
 * NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.app.ui.SaveIcon;
import com.solvirel.presentation.document.DocumentRestrictionsView;
import com.solvirel.presentation.modules.document_list_item.CatalogLabel;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.resources.ResTypeD;
import app.resources.ResourceIds;
import component.TextView;

public final class DocumentListItemBinding12 implements ViewBinding {
  /**
   * When the binding is built through inflate, this holds the parent given there, since bind is
   * called on the parent itself.
   */
  private final View rootView;

  public final RatingBarBinding3 includedMetadata;

  public final CatalogLabel catalogLabel;

  /**
   * Filled from the view found with ResourceIds.restrictionsView; the constructor parameter keeps
   * that name.
   */
  public final DocumentRestrictionsView documentRestrictions;

  public final TextView titleView;

  public final TextView subtitleView;

  public final ThumbnailView thumbnail;

  public final SaveIcon saveIcon;

  public final LinearLayout metadataLayout;

  private DocumentListItemBinding12(View rootView, RatingBarBinding3 includedMetadata,
      CatalogLabel catalogLabel, DocumentRestrictionsView restrictionsView, TextView titleView,
      TextView subtitleView, ThumbnailView thumbnail, SaveIcon saveIcon, LinearLayout metadataLayout) {
    this.rootView = rootView;
    this.includedMetadata = includedMetadata;
    this.catalogLabel = catalogLabel;
    this.documentRestrictions = restrictionsView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.thumbnail = thumbnail;
    this.saveIcon = saveIcon;
    this.metadataLayout = metadataLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DocumentListItemBinding12 bind(View rootView) {
    int id;
    // id is written before each search, so after a break it still holds the id of the first absent
    // child. If both the title and the metadata layout are missing, only the title is named.
    missingId: {
      id = ResourceIds.includedMetadata;
      View includedMetadata = ViewBindings.findChildViewById(rootView, id);
      if (includedMetadata == null) {
        break missingId;
      }
      // The included layout is bound through RatingBarBinding3 before the remaining lookups run.
      RatingBarBinding3 binding_includedMetadata = RatingBarBinding3.bind(includedMetadata);

      id = ResourceIds.catalogLabel;
      CatalogLabel catalogLabel = ViewBindings.findChildViewById(rootView, id);
      if (catalogLabel == null) {
        break missingId;
      }

      id = ResourceIds.restrictionsView;
      DocumentRestrictionsView restrictionsView = ViewBindings.findChildViewById(rootView, id);
      if (restrictionsView == null) {
        break missingId;
      }

      id = ResourceIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.thumbnail;
      ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ResourceIds.saveIcon;
      SaveIcon saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = ResourceIds.metadataLayout;
      LinearLayout metadataLayout = ViewBindings.findChildViewById(rootView, id);
      if (metadataLayout == null) {
        break missingId;
      }

      // The constructor receives the RatingBarBinding3 wrapper, not the raw included view, so
      // callers reach its children through includedMetadata.
      return new DocumentListItemBinding12(rootView, binding_includedMetadata, catalogLabel,
          restrictionsView, titleView, subtitleView, thumbnail, saveIcon, metadataLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DocumentListItemBinding12 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The layout is added into parent and parent becomes the binding root, so a null parent is
    // refused with the message "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // LayoutInflater attaches to a non-null parent by default, so the lookups in bind search
    // beneath parent.
    inflater.inflate(ResTypeD.layoutDocumentListItem, parent);
    return DocumentListItemBinding12.bind(parent);
  }
}
