/*
 * Binds a layout with one image and one text, added into a parent: inflate attaches the layout to
 * a required parent and binds that parent. bind finds the image and then the text, and throws a
 * NullPointerException naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResTypeD;
import app.resources.ResourceIds;
import component.SolvirelImageView;
import component.TextView;

public final class ImageTextItemBinding2 implements ViewBinding {
  private final View rootView;

  public final SolvirelImageView image;

  public final TextView text;

  private ImageTextItemBinding2(View rootView, SolvirelImageView image, TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ImageTextItemBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.itemImage;
      SolvirelImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.itemText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ImageTextItemBinding2(rootView, image, text);
    }
    // id holds whichever of the two lookups failed first, so with both absent the image is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ImageTextItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is refused because the layout is added into it and the parent itself is bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(ResTypeD.layoutImageTextItem, parent);
    return ImageTextItemBinding2.bind(parent);
  }
}
