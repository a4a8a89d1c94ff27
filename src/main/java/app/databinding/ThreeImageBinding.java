/*
 * Binds a layout of three SolvirelImageViews found under ResourceIds.imageOne, imageTwo and
 * imageThree, exposed as decrease, center and increase fields. inflate attaches the layout to a
 * non-null parent and binds that parent. bind throws naming the first of the three ids that is
 * absent.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ThreeImageBinding implements androidx.viewbinding.ViewBinding {
  private final android.view.View rootView;

  /**
   * Each field is tied to its id only by the lookup in bind: imageOne fills this field, imageTwo
   * the center icon and imageThree the increase button.
   */
  public final component.SolvirelImageView upDownDecreaseButton;

  public final component.SolvirelImageView upDownCenterIcon;

  public final component.SolvirelImageView upDownIncreaseButton;

  private ThreeImageBinding(@androidx.annotation.NonNull android.view.View rootView,
      @androidx.annotation.NonNull component.SolvirelImageView upDownDecreaseButton,
      @androidx.annotation.NonNull component.SolvirelImageView upDownCenterIcon,
      @androidx.annotation.NonNull component.SolvirelImageView upDownIncreaseButton) {
    this.rootView = rootView;
    this.upDownDecreaseButton = upDownDecreaseButton;
    this.upDownCenterIcon = upDownCenterIcon;
    this.upDownIncreaseButton = upDownIncreaseButton;
  }

  @Override
  @androidx.annotation.NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ThreeImageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent) {
    // parent cannot be null, because the layout is inflated into it and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.layoutThreeImage, parent);
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static ThreeImageBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // The first required view that is missing leaves the block with its id.
    int id;
    // All three lookups share one type, so the compiler cannot catch a swap between them or in the
    // constructor call.
    missingId: {
      id = ResourceIds.imageOne;
      component.SolvirelImageView upDownDecreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (upDownDecreaseButton == null) {
        break missingId;
      }

      id = ResourceIds.imageTwo;
      component.SolvirelImageView upDownCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (upDownCenterIcon == null) {
        break missingId;
      }

      id = ResourceIds.imageThree;
      component.SolvirelImageView upDownIncreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (upDownIncreaseButton == null) {
        break missingId;
      }

      return new ThreeImageBinding(rootView, upDownDecreaseButton, upDownCenterIcon, upDownIncreaseButton);
    }
    // id holds the failing lookup's id at this point; with imageTwo missing, the message names
    // imageTwo's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
