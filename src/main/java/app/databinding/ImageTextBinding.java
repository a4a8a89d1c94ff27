/*
 * Binds the image and title children of the image-text layout, throwing a NullPointerException
 * that names the first required child it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.Layouts;
import app.resources.ResourceIds;

import component.SolvirelImageView;
import component.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {

    private final View rootView;

    public final SolvirelImageView imageView;

    public final TextView titleView;

    private ImageTextBinding(View rootView, SolvirelImageView solvirelImageView, TextView textView) {
        this.rootView = rootView;
        this.imageView = solvirelImageView;
        this.titleView = textView;
    }

    public static ImageTextBinding bind(View rootView) {
        int id;
        // The image is checked first; if it is missing, the title is never looked up and id names
        // the image.
        SolvirelImageView solvirelImageView = (SolvirelImageView) ViewBindings.findChildViewById(rootView, ResourceIds.imageTextImage);
        if (solvirelImageView != null) {
            id = ResourceIds.imageTextTitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                return new ImageTextBinding(rootView, solvirelImageView, textView);
            }
        } else {
            id = ResourceIds.imageTextImage;
        }
        // Reached only after a failed lookup; getResourceName turns the numeric id into a readable
        // name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ImageTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // Inflating into the parent attaches the children there, so the parent itself becomes the
        // root handed to bind and returned by getRoot.
        layoutInflater.inflate(Layouts.imageText, viewGroup);
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
