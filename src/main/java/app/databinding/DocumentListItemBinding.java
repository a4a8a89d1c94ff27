/*
 * Holds typed references to the views of a document list item layout whose root is a
 * ConstraintLayout. inflate inflates the layout unattached, adds it to the parent only when asked,
 * and hands the root to bind. bind looks up each required child by resource id in a fixed order
 * and stops at the first one that is missing. In that case it throws a NullPointerException that
 * names that view's resource. The guideline is the only lookup that may come back null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.solvirel.app.ui.SaveIcon;
import com.solvirel.presentation.modules.document_list_item.CatalogLabel;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.Button;
import component.SolvirelImageView;
import component.TextView;

public final class DocumentListItemBinding implements ViewBinding {
  /**
   * Refers to the same object as mContentLayout, because bind passes the root view for both.
   */
  private final ConstraintLayout mRoot;

  public final View mDividerView;

  public final CatalogLabel mCatalogLabel;

  public final ConstraintLayout mContentLayout;

  public final Button mActionButton;

  public final SolvirelImageView homepageHeroShadowLeft;

  public final SaveIcon mSaveButton;

  public final SolvirelImageView homepageHeroShadowRight;

  public final SolvirelImageView homepageHeroShadowBottom;

  public final SolvirelImageView homepageHeroPodcastShadow;

  public final RatingBar homepageHeroStarRatingAverage;

  public final TextView mTitleText;

  public final TextView mSubtitleText;

  public final ThumbnailView mThumbnail;

  public final Guideline mGuideline;

  /**
   * Several parameters are stored in fields with other names: for example coverImage goes into
   * homepageHeroShadowLeft and ratingBar into homepageHeroStarRatingAverage.
   */
  private DocumentListItemBinding(ConstraintLayout root, View dividerView, CatalogLabel catalogLabel,
      ConstraintLayout contentLayout, Button actionButton, SolvirelImageView coverImage,
      SaveIcon saveIcon, SolvirelImageView badgeImage, SolvirelImageView iconImage,
      SolvirelImageView placeholderImage, RatingBar ratingBar, TextView titleText,
      TextView subtitleText, ThumbnailView thumbnail, Guideline guideline) {
    this.mRoot = root;
    this.mDividerView = dividerView;
    this.mCatalogLabel = catalogLabel;
    this.mContentLayout = contentLayout;
    this.mActionButton = actionButton;
    this.homepageHeroShadowLeft = coverImage;
    this.mSaveButton = saveIcon;
    this.homepageHeroShadowRight = badgeImage;
    this.homepageHeroShadowBottom = iconImage;
    this.homepageHeroPodcastShadow = placeholderImage;
    this.homepageHeroStarRatingAverage = ratingBar;
    this.mTitleText = titleText;
    this.mSubtitleText = subtitleText;
    this.mThumbnail = thumbnail;
    this.mGuideline = guideline;
  }

  @Override
  public ConstraintLayout getRoot() {
    return mRoot;
  }

  public static DocumentListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still uses the parent for layout parameters. When
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.layoutDocumentListItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DocumentListItemBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Any break leaves this labelled block, skips the return and falls through to the exception
    // below.
    missingId: {
      id = ResourceIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.catalogLabel;
      CatalogLabel catalogLabel = ViewBindings.findChildViewById(rootView, id);
      if (catalogLabel == null) {
        break missingId;
      }

      // The root itself serves as the content layout. A root that is not a ConstraintLayout fails
      // here with a ClassCastException rather than with the missing-view message.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.coverImage;
      SolvirelImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.saveIcon;
      SaveIcon saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = ResourceIds.badgeImage;
      SolvirelImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      SolvirelImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.placeholderImage;
      SolvirelImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = ResourceIds.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.thumbnail;
      ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The guideline is optional and may be absent from the layout.
      Guideline guideline = ViewBindings.findChildViewById(rootView, ResourceIds.guideline);

      // Reached only when all twelve required lookups succeeded, in the order shown above.
      return new DocumentListItemBinding((ConstraintLayout) rootView, dividerView, catalogLabel,
          contentLayout, actionButton, coverImage, saveIcon, badgeImage, iconImage, placeholderImage,
          ratingBar, titleText, subtitleText, thumbnail, guideline);
    }
    // Resolves the numeric id to its full resource name. For example, a missing titleText produces
    // "Missing required view with ID: " followed by the name of ResourceIds.titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
