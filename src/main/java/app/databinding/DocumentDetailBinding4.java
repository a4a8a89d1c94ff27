/*
 * Binds the document-detail layout to typed references: inflate builds the view tree from its
 * layout resource and passes the root to bind, which finds each required child by resource id. The
 * sub-header is kept as a nested SaveProgressBinding built from its view, not as the view itself.
 * The first child that cannot be found ends binding with a NullPointerException naming its
 * resource, so a returned instance holds no null fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.TextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class DocumentDetailBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Group group;

  @NonNull
  public final DocumentHeader header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView pagesText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Nested binding wrapping the sub-header view, built by SaveProgressBinding.bind once that view
   * is found.
   */
  @NonNull
  public final SaveProgressBinding subHeader;

  @NonNull
  public final ThumbnailView thumbnail;

  @NonNull
  public final TextView titleText;

  private DocumentDetailBinding4(@NonNull ConstraintLayout root, @NonNull DocumentHeader header,
      @NonNull SaveProgressBinding subHeader, @NonNull Group group, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ThumbnailView thumbnail, @NonNull ImageView icon,
      @NonNull TextView pagesText) {
    this.root = root;
    this.group = group;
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

  /**
   * Searches in a fixed order (header, sub-header, group, title, subtitle, thumbnail, icon, pages)
   * and stops at the first miss, so when several views are absent only the earliest one is
   * reported.
   */
  @NonNull
  public static DocumentDetailBinding4 bind(@NonNull View rootView) {
    int id;
    // Every miss breaks out of this labeled block while id still holds the id just searched, which
    // the code after the block turns into the error message.
    missingId: {
      id = ResourceIds.documentHeader;
      DocumentHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.detailSubHeader;
      View subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }
      // Runs only after the null check, so SaveProgressBinding.bind never receives a null view.
      SaveProgressBinding binding_subHeader = SaveProgressBinding.bind(subHeader);

      id = ResourceIds.detailGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ResourceIds.detailTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.detailSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.detailThumbnail;
      ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ResourceIds.detailIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.detailPages;
      TextView pagesText = ViewBindings.findChildViewById(rootView, id);
      if (pagesText == null) {
        break missingId;
      }

      // Casting the root means a root that is not a ConstraintLayout fails with ClassCastException
      // instead of the missing-view error.
      return new DocumentDetailBinding4((ConstraintLayout) rootView, header, binding_subHeader, group, titleText, subtitleText, thumbnail, icon, pagesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DocumentDetailBinding4 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root itself; it is added
    // to parent only when attachToParent is true, and is bound either way.
    View root = inflater.inflate(LayoutIds.documentDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
