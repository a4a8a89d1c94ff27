/*
 * Pairs a title text with an image found under a given root view. bind looks up the title first,
 * then the image, and throws with the resource name of the first one missing. Unlike the other
 * holders, the root is kept as a plain View, so the layout's root type is not checked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import component.SolvirelImageView;
import component.TextView;

import app.resources.ResourceIds;

public final class TitleImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final SolvirelImageView image;

  private TitleImageBinding(@NonNull View rootView, @NonNull TextView title,
      @NonNull SolvirelImageView image) {
    this.rootView = rootView;
    this.title = title;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.caption;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.image;
      SolvirelImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // No cast is applied to rootView, so this holder accepts a root of any view class.
      return new TitleImageBinding(rootView, title, image);
    }
    // id names the lookup that failed: caption if the title was missing, otherwise image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
