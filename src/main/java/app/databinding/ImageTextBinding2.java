/*
 * Holds the image and title views of a small layout that inflate adds straight into a given
 * parent. bind searches a root for both children by id and fails with the missing view's resource
 * name when either is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.resources.ResTypeD;
import app.resources.ResourceIds;

import component.SolvirelImageView;
import component.TextView;

public final class ImageTextBinding2 implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SolvirelImageView imageView;

    @NonNull
    public final TextView titleView;

    private ImageTextBinding2(@NonNull View rootView, @NonNull SolvirelImageView imageView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding2 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Throws a NullPointerException naming parent before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent. parent, not a fresh root, is
        // therefore what bind searches and what getRoot returns.
        inflater.inflate(ResTypeD.layoutImageText, parent);
        return bind(parent);
    }

    @NonNull
    public static ImageTextBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run image first, then title; the first missing one ends the search and sets
            // the id reported.
            id = ResourceIds.image;
            SolvirelImageView imageView = (SolvirelImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.title;
            TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new ImageTextBinding2(rootView, imageView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
