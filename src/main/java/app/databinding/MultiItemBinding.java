/*
 * View binding for a LinearLayout-rooted item with nine required children: three
 * SolvirelImageViews, four TextViews and two nested LinearLayouts. Only bind is offered, so
 * callers inflate the layout themselves and pass its root. bind resolves each child in a fixed
 * order and either returns the complete binding or throws an exception naming the first id it
 * could not find.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import component.SolvirelImageView;
import component.TextView;

import app.resources.ResourceIds;

public final class MultiItemBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Private and exposed only through getRoot.
   */
  private final LinearLayout rootView;

  public final SolvirelImageView thumbnail;

  public final TextView title;

  public final LinearLayout container;

  public final SolvirelImageView coverImage;

  public final TextView subtitle;

  public final LinearLayout footer;

  public final SolvirelImageView badgeImage;

  public final TextView badgeText;

  public final TextView extraText;

  private MultiItemBinding(LinearLayout rootView,
      SolvirelImageView thumbnail, TextView title, LinearLayout container,
      SolvirelImageView coverImage, TextView subtitle,
      LinearLayout footer, SolvirelImageView badgeImage,
      TextView badgeText, TextView extraText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.title = title;
    this.container = container;
    this.coverImage = coverImage;
    this.subtitle = subtitle;
    this.footer = footer;
    this.badgeImage = badgeImage;
    this.badgeText = badgeText;
    this.extraText = extraText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MultiItemBinding bind(View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each one. For example, a layout that
    // lacks only the footer fails with the footer's name after six lookups, and the badge image,
    // badge text and extra text are never searched.
    missingId: {
      id = ResourceIds.multiItemThumbnail;
      SolvirelImageView thumbnail = (SolvirelImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ResourceIds.multiItemTitle;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.multiItemContainer;
      LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.multiItemCoverImage;
      SolvirelImageView coverImage = (SolvirelImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.multiItemSubtitle;
      TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.multiItemFooter;
      LinearLayout footer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ResourceIds.multiItemBadgeImage;
      SolvirelImageView badgeImage = (SolvirelImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.multiItemBadgeText;
      TextView badgeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ResourceIds.multiItemExtraText;
      TextView extraText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root is a LinearLayout; none of the child lookups
      // above checks this.
      return new MultiItemBinding((LinearLayout) rootView, thumbnail, title, container, coverImage,
          subtitle, footer, badgeImage, badgeText, extraText);
    }
    // getResourceName throws its own exception if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
