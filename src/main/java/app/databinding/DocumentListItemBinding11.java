/*
 * Binds a large document list row: thirty-one required child views are looked up by id under one
 * root and exposed as public final fields. These include images, texts, layouts, a divider, a
 * guideline and an uploader view. inflate attaches the layout to a non-null parent and binds that
 * parent, so the parent becomes the root. bind walks the ids in a fixed order, stops at the first
 * missing view and throws with that id's resource name; otherwise it passes every view, in the
 * same order, to the private constructor.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Implements ViewBinding only through getRoot(); all other access goes through the public fields.
 */
public final class DocumentListItemBinding11 implements androidx.viewbinding.ViewBinding {
  /**
   * Root of the bound tree; when built through inflate it is the parent passed there, not a view
   * from the layout.
   */
  private final android.view.View rootView;

  public final android.widget.ImageView badgeImage;

  public final android.widget.LinearLayout firstLayout;

  public final android.widget.ImageView iconImage;

  public final component.TextView countText;

  public final component.TextView infoText;

  /**
   * Filled from ResourceIds.itemSubtitleText, not ResourceIds.subtitleText, so it does not share
   * an id with the subtitle field of DocumentItemBinding5.
   */
  public final component.TextView subtitleText;

  public final component.TextView extraText;

  public final component.TextView dateText;

  /**
   * Typed as a plain View, so any view class under the itemDivider id satisfies bind.
   */
  public final android.view.View divider;

  public final android.widget.ImageView firstImage;

  public final android.widget.ImageView secondImage;

  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  public final component.SolvirelImageView avatarImage;

  public final android.widget.LinearLayout footerLayout;

  public final android.widget.RelativeLayout actionLayout;

  public final android.widget.ImageView statusImage;

  public final androidx.constraintlayout.widget.Guideline guideline;

  /**
   * Filled from ResourceIds.itemTitleText rather than ResourceIds.titleText.
   */
  public final component.TextView titleText;

  public final android.widget.RelativeLayout detailLayout;

  public final component.TextView summaryText;

  public final component.TextView menuText;

  public final android.widget.ImageView starImage;

  public final android.widget.ImageView saveImage;

  public final android.widget.ImageView shareImage;

  public final android.widget.ImageView moreImage;

  public final component.TextView authorText;

  /**
   * Filled from ResourceIds.itemUploadedBy, not the uploadedBy id used by the shorter document
   * item bindings.
   */
  public final com.solvirel.app.ui.UploadedByView uploadedBy;

  public final android.widget.FrameLayout frameLayout;

  public final android.widget.ImageView playImage;

  public final android.widget.ImageView overlayImage;

  public final android.widget.ImageView lockImage;

  /**
   * Parameters follow the lookup order in bind, and many share a type (twelve ImageViews, nine
   * TextViews), so swapping two arguments still compiles and silently ties a field to the wrong
   * view.
   */
  private DocumentListItemBinding11(@androidx.annotation.NonNull android.view.View rootView,
      @androidx.annotation.NonNull android.widget.ImageView badgeImage,
      @androidx.annotation.NonNull android.widget.LinearLayout firstLayout,
      @androidx.annotation.NonNull android.widget.ImageView iconImage,
      @androidx.annotation.NonNull component.TextView countText,
      @androidx.annotation.NonNull component.TextView infoText,
      @androidx.annotation.NonNull component.TextView subtitleText,
      @androidx.annotation.NonNull component.TextView extraText,
      @androidx.annotation.NonNull component.TextView dateText,
      @androidx.annotation.NonNull android.view.View divider,
      @androidx.annotation.NonNull android.widget.ImageView firstImage,
      @androidx.annotation.NonNull android.widget.ImageView secondImage,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout,
      @androidx.annotation.NonNull component.SolvirelImageView avatarImage,
      @androidx.annotation.NonNull android.widget.LinearLayout footerLayout,
      @androidx.annotation.NonNull android.widget.RelativeLayout actionLayout,
      @androidx.annotation.NonNull android.widget.ImageView statusImage,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline guideline,
      @androidx.annotation.NonNull component.TextView titleText,
      @androidx.annotation.NonNull android.widget.RelativeLayout detailLayout,
      @androidx.annotation.NonNull component.TextView summaryText,
      @androidx.annotation.NonNull component.TextView menuText,
      @androidx.annotation.NonNull android.widget.ImageView starImage,
      @androidx.annotation.NonNull android.widget.ImageView saveImage,
      @androidx.annotation.NonNull android.widget.ImageView shareImage,
      @androidx.annotation.NonNull android.widget.ImageView moreImage,
      @androidx.annotation.NonNull component.TextView authorText,
      @androidx.annotation.NonNull com.solvirel.app.ui.UploadedByView uploadedBy,
      @androidx.annotation.NonNull android.widget.FrameLayout frameLayout,
      @androidx.annotation.NonNull android.widget.ImageView playImage,
      @androidx.annotation.NonNull android.widget.ImageView overlayImage,
      @androidx.annotation.NonNull android.widget.ImageView lockImage) {
    // Each field is assigned once here and, being final, never again, so a binding keeps pointing
    // at the views found at bind time.
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.firstLayout = firstLayout;
    this.iconImage = iconImage;
    this.countText = countText;
    this.infoText = infoText;
    this.subtitleText = subtitleText;
    this.extraText = extraText;
    this.dateText = dateText;
    this.divider = divider;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.footerLayout = footerLayout;
    this.actionLayout = actionLayout;
    this.statusImage = statusImage;
    this.guideline = guideline;
    this.titleText = titleText;
    this.detailLayout = detailLayout;
    this.summaryText = summaryText;
    this.menuText = menuText;
    this.starImage = starImage;
    this.saveImage = saveImage;
    this.shareImage = shareImage;
    this.moreImage = moreImage;
    this.authorText = authorText;
    this.uploadedBy = uploadedBy;
    this.frameLayout = frameLayout;
    this.playImage = playImage;
    this.overlayImage = overlayImage;
    this.lockImage = lockImage;
  }

  /**
   * Returns the root given to bind; after inflate this is the caller's parent.
   */
  @Override
  @androidx.annotation.NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DocumentListItemBinding11 inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent) {
    // A null parent cannot be allowed, because the layout is inflated into it and the same object
    // becomes the root handed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate(int, ViewGroup) with a non-null parent attaches the new views to it, which is why
    // the returned view is not kept.
    inflater.inflate(LayoutIds.layoutDocumentListItem11, parent);
    return bind(parent);
  }

  /**
   * Throws NullPointerException instead of returning null, so callers get either a fully populated
   * binding or an exception naming the first absent id.
   */
  @androidx.annotation.NonNull
  public static DocumentListItemBinding11 bind(@androidx.annotation.NonNull android.view.View rootView) {
    // The first required view that is missing leaves the block with its id.
    int id;
    // The labelled block is a single exit for every miss: each check breaks out with id left at
    // the failing lookup, and only the final return leaves the block normally.
    missingId: {
      // Lookup order decides which id is reported; if dateText and lockImage are both absent, the
      // checks break at dateText and lockImage is never searched.
      id = ResourceIds.badgeImage;
      // findChildViewById returns its result cast to the declared type, so a different view class
      // under this id throws ClassCastException here instead of the missing-view exception.
      android.widget.ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // id is reassigned before every lookup; moving a lookup without its assignment would report
      // the wrong view on failure.
      id = ResourceIds.firstLayout;
      android.widget.LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      android.widget.ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.countText;
      component.TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ResourceIds.infoText;
      component.TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ResourceIds.itemSubtitleText;
      component.TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.extraText;
      component.TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = ResourceIds.dateText;
      component.TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.itemDivider;
      android.view.View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.firstImage;
      android.widget.ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ResourceIds.secondImage;
      android.widget.ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      androidx.constraintlayout.widget.ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.avatarImage;
      component.SolvirelImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      android.widget.LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.actionLayout;
      android.widget.RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ResourceIds.statusImage;
      android.widget.ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      // Even the Guideline, which draws nothing, is required; removing it from the layout makes
      // bind throw.
      id = ResourceIds.guideline;
      androidx.constraintlayout.widget.Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.itemTitleText;
      component.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.detailLayout;
      android.widget.RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = ResourceIds.summaryText;
      component.TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ResourceIds.menuText;
      component.TextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      id = ResourceIds.starImage;
      android.widget.ImageView starImage = ViewBindings.findChildViewById(rootView, id);
      if (starImage == null) {
        break missingId;
      }

      id = ResourceIds.saveImage;
      android.widget.ImageView saveImage = ViewBindings.findChildViewById(rootView, id);
      if (saveImage == null) {
        break missingId;
      }

      id = ResourceIds.shareImage;
      android.widget.ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = ResourceIds.moreImage;
      android.widget.ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = ResourceIds.authorText;
      component.TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      // On a miss here the message is built from ResourceIds.itemUploadedBy, not from the field
      // name uploadedBy.
      id = ResourceIds.itemUploadedBy;
      com.solvirel.app.ui.UploadedByView uploadedBy = ViewBindings.findChildViewById(rootView, id);
      if (uploadedBy == null) {
        break missingId;
      }

      id = ResourceIds.frameLayout;
      android.widget.FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.playImage;
      android.widget.ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = ResourceIds.overlayImage;
      android.widget.ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      // Last check; passing it means all thirty-one children were found.
      id = ResourceIds.lockImage;
      android.widget.ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly; the compiler catches
      // count or type mismatches but not two swapped ImageViews.
      return new DocumentListItemBinding11(rootView, badgeImage, firstLayout, iconImage, countText, infoText, subtitleText, extraText, dateText, divider, firstImage, secondImage, contentLayout, avatarImage, footerLayout, actionLayout, statusImage, guideline, titleText, detailLayout, summaryText, menuText, starImage, saveImage, shareImage, moreImage, authorText, uploadedBy, frameLayout, playImage, overlayImage, lockImage);
    }
    // Reached only by a break; getResourceName turns the integer id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type callers see for any missing required child, with the
    // resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
