/*
 * Binds the article list item layout into a parent view: inflate adds the layout to the given
 * parent and then binds that parent. bind looks up nine children in a fixed order and hands them
 * to the private constructor. The included metadata view is wrapped through RatingBarBinding3
 * partway through that sequence. The first missing child stops the sequence and is reported by
 * resource name in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.app.ui.SaveIcon;
import com.solvirel.app.ui.article_list_item.ArticleMetadataView;
import com.solvirel.presentation.modules.document_list_item.CatalogLabel;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.resources.ResTypeD;
import app.resources.ResourceIds;
import component.TextView;

/**
 * Holds every required child of the article list item layout, including the included metadata
 * layout bound through RatingBarBinding3.
 */
public final class ArticleListItemBinding3 implements ViewBinding {
  /**
   * When the binding is built through inflate, this is the parent passed in, since bind receives
   * the parent rather than a freshly inflated view.
   */
  private final View rootView;

  public final ArticleMetadataView articleMetadataView;

  public final RatingBarBinding3 metadataBinding;

  public final CatalogLabel catalogLabel;

  public final TextView titleView;

  public final TextView subtitleView;

  public final ThumbnailView thumbnail;

  public final LinearLayout contentLayout;

  public final SaveIcon saveIcon;

  public final Barrier barrier;

  private ArticleListItemBinding3(View rootView, ArticleMetadataView articleMetadataView,
      RatingBarBinding3 metadataBinding, CatalogLabel catalogLabel, TextView titleView,
      TextView subtitleView, ThumbnailView thumbnail, LinearLayout contentLayout,
      SaveIcon saveIcon, Barrier barrier) {
    this.rootView = rootView;
    this.articleMetadataView = articleMetadataView;
    this.metadataBinding = metadataBinding;
    this.catalogLabel = catalogLabel;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.thumbnail = thumbnail;
    this.contentLayout = contentLayout;
    this.saveIcon = saveIcon;
    this.barrier = barrier;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the ConstraintLayout bindings, the root stays a plain View and nothing is cast from it,
   * so any root view holding the expected ids can be bound.
   */
  public static ArticleListItemBinding3 bind(View rootView) {
    int id;
    // Every lookup writes its id before the search, so breaking out leaves id naming the first
    // absent child. With saveIcon and barrier both absent, only saveIcon is reported.
    missingId: {
      id = ResourceIds.articleMetadataView;
      ArticleMetadataView articleMetadataView = ViewBindings.findChildViewById(rootView, id);
      if (articleMetadataView == null) {
        break missingId;
      }

      // The field is named metadataBinding, but the lookup uses ResourceIds.includedMetadata. The
      // view found is bound through RatingBarBinding3 before the next lookup.
      id = ResourceIds.includedMetadata;
      View metadataBinding = ViewBindings.findChildViewById(rootView, id);
      if (metadataBinding == null) {
        break missingId;
      }
      RatingBarBinding3 binding_metadataBinding = RatingBarBinding3.bind(metadataBinding);

      id = ResourceIds.catalogLabel;
      CatalogLabel catalogLabel = ViewBindings.findChildViewById(rootView, id);
      if (catalogLabel == null) {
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

      id = ResourceIds.articleContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.saveIcon;
      SaveIcon saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = ResourceIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      return new ArticleListItemBinding3(rootView, articleMetadataView, binding_metadataBinding,
          catalogLabel, titleView, subtitleView, thumbnail, contentLayout, saveIcon, barrier);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException instead if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ArticleListItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is required because the layout is added into it and the parent itself becomes the
    // binding root. A null parent is rejected with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so the lookups in bind find the children under parent.
    inflater.inflate(ResTypeD.layoutArticleListItem, parent);
    return ArticleListItemBinding3.bind(parent);
  }
}
