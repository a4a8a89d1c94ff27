/*
 * Binds the document list-item layout: inflate creates the view tree from its layout resource and
 * bind resolves each required child by resource id into a final field, wrapping the sub-header
 * view in a SaveProgressBinding. Any child that is absent makes bind throw a NullPointerException
 * naming that resource, so no field of a returned binding is null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.TextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class DocumentItemBinding7 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final DocumentHeader header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView pagesText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Nested binding for the sub-header view rather than the view itself.
   */
  @NonNull
  public final SaveProgressBinding subHeader;

  @NonNull
  public final ThumbnailView thumbnail;

  @NonNull
  public final TextView titleText;

  private DocumentItemBinding7(@NonNull ConstraintLayout root, @NonNull DocumentHeader header,
      @NonNull ImageView icon, @NonNull TextView pagesText, @NonNull TextView subtitleText,
      @NonNull SaveProgressBinding subHeader, @NonNull ThumbnailView thumbnail,
      @NonNull TextView titleText) {
    this.root = root;
    this.header = header;
    this.icon = icon;
    this.pagesText = pagesText;
    this.subtitleText = subtitleText;
    this.subHeader = subHeader;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DocumentItemBinding7 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.documentHeader;
      DocumentHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.documentIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.documentPages;
      TextView pagesText = ViewBindings.findChildViewById(rootView, id);
      if (pagesText == null) {
        break missingId;
      }

      id = ResourceIds.documentSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.documentThumbnail;
      ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ResourceIds.documentTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The sub-header is looked up last, so its nested binding is only built once every other
      // child has been found.
      id = ResourceIds.documentSubHeader;
      View subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }
      // Done after the null check, so SaveProgressBinding.bind is only handed a found view.
      SaveProgressBinding binding_subHeader = SaveProgressBinding.bind(subHeader);

      // The root must be a ConstraintLayout; the cast throws ClassCastException otherwise.
      return new DocumentItemBinding7((ConstraintLayout) rootView, header, icon, pagesText, subtitleText, binding_subHeader, thumbnail, titleText);
    }
    // Reachable only by a break from the block above, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DocumentItemBinding7 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent by hand only when asked, so the value
    // bound is the layout root rather than parent.
    View root = inflater.inflate(LayoutIds.documentItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
