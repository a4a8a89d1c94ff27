/*
 * Binds the item-detail layout, where some children are required and some optional. bind looks up
 * the title, subtitle, action button and cover image without checking them, so those fields may be
 * null, while author, pages, rating, price, date and badge must be present or binding stops with a
 * NullPointerException naming the missing resource. inflate builds the view tree from its layout
 * resource and passes the root to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import component.Button;
import component.SolvirelImageView;
import component.TextView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Nullable because bind stores whatever the lookup returns, which is null when the layout has no
   * view with this id.
   */
  @Nullable
  public final Button actionButton;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView badgeText;

  /**
   * Refers to the same ConstraintLayout as the root; bind passes the one cast value for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @Nullable
  public final SolvirelImageView coverImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView pagesText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView ratingText;

  @Nullable
  public final TextView subtitleText;

  @Nullable
  public final TextView titleText;

  private ItemDetailBinding(@NonNull ConstraintLayout root, @Nullable Button actionButton,
      @NonNull TextView authorText, @NonNull TextView badgeText,
      @NonNull ConstraintLayout container, @Nullable SolvirelImageView coverImage,
      @NonNull TextView dateText, @NonNull TextView pagesText, @NonNull TextView priceText,
      @NonNull TextView ratingText, @Nullable TextView subtitleText, @Nullable TextView titleText) {
    this.root = root;
    this.actionButton = actionButton;
    this.authorText = authorText;
    this.badgeText = badgeText;
    this.container = container;
    this.coverImage = coverImage;
    this.dateText = dateText;
    this.pagesText = pagesText;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Required lookups run in the order author, pages, rating, price, date, badge; only these update
   * id, so the error message names a required view.
   */
  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional views; they are not checked for null.
      TextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.itemTitle);
      TextView subtitleText = ViewBindings.findChildViewById(rootView, ResourceIds.itemSubtitle);
      // The cast comes before any lookup is checked, so a root of the wrong type throws
      // ClassCastException even if required children are missing.
      ConstraintLayout root = (ConstraintLayout) rootView;
      id = ResourceIds.itemAuthor;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = ResourceIds.itemPages;
      TextView pagesText = ViewBindings.findChildViewById(rootView, id);
      if (pagesText == null) {
        break missingId;
      }

      id = ResourceIds.itemRating;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = ResourceIds.itemPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.itemDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Optional like the titles: their ids are passed directly and never stored in id, and a null
      // result is kept as is.
      SolvirelImageView coverImage = ViewBindings.findChildViewById(rootView, ResourceIds.itemCover);
      Button actionButton = ViewBindings.findChildViewById(rootView, ResourceIds.itemAction);
      id = ResourceIds.itemBadge;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // root is passed twice, filling both the private root and the public container field.
      return new ItemDetailBinding(root, actionButton, authorText, badgeText, root, coverImage, dateText, pagesText, priceText, ratingText, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root is what bind receives; addView attaches it
    // afterwards only when attachToParent is set.
    View root = inflater.inflate(LayoutIds.itemDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
