/*
 * Wraps a card layout whose RelativeLayout root holds an image, a title and a badge. bind finds
 * each by id in that order and throws a NullPointerException naming the first one absent. There is
 * no inflate helper, so callers pass an already inflated view to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.solvirel.app.ui.RoundedImageView;

import component.TextView;

public final class ThumbnailCardBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final RoundedImageView image;

    @NonNull
    public final TextView title;

    private ThumbnailCardBinding2(@NonNull RelativeLayout rootView,
                                  @NonNull RelativeLayout container, @NonNull RoundedImageView image,
                                  @NonNull TextView title, @NonNull ImageView badge) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.title = title;
        this.badge = badge;
    }

    @NonNull
    public static ThumbnailCardBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of another type fails with a
            // ClassCastException before any id is checked.
            RelativeLayout container = (RelativeLayout) rootView;

            // id is set before each lookup so that the error after the block names the view that
            // was not found.
            id = R.id.image;
            RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // The root is passed as both rootView and container, so getRoot and container return
            // the same view.
            return new ThumbnailCardBinding2(container, container, image, title,
                    badge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
