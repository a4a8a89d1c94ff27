/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so the root is
 * that parent and its type is never checked. Three children are required and looked up in this
 * order: a title TextView, an ImageView icon and a RoundedImageView. The first absent one ends
 * binding with a NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvirel.app.ui.RoundedImageView;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;
import component.TextView;

public final class ImageTextBinding4 implements ViewBinding {
    private final View rootView;
    public final TextView title;
    public final ImageView icon;
    public final RoundedImageView image;

    private ImageTextBinding4(View view, TextView textView, ImageView imageView, RoundedImageView roundedImageView) {
        this.rootView = view;
        this.title = textView;
        this.icon = imageView;
        this.image = roundedImageView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    /**
     * id is updated before each lookup so the final throw reports whichever of the three was
     * missing.
     */
    public static ImageTextBinding4 bind(View view) {
        int id = ResourceIds.imageTextTitle;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = ResourceIds.imageTextIcon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = ResourceIds.imageTextImage;
                RoundedImageView roundedImageView = (RoundedImageView) ViewBindings.findChildViewById(view, id);
                if (roundedImageView != null) {
                    return new ImageTextBinding4(view, textView, imageView, roundedImageView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent is mandatory. The layout is attached to viewGroup and viewGroup itself is bound,
     * so the lookups search everything under the parent, including children it already had.
     */
    public static ImageTextBinding4 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(ResourceLayouts.imageText, viewGroup);
        return bind(viewGroup);
    }
}
