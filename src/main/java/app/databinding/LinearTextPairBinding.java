/*
 * Wraps an already inflated LinearLayout holding two text views. There is no inflate method, so
 * callers pass an existing view to bind. The container field and the root are the same
 * LinearLayout object.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources.ResourceIds;
import component.TextView;

public final class LinearTextPairBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    private LinearTextPairBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.rootView = rootView;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearTextPairBinding bind(@NonNull View rootView) {
        // Breaking out leaves id at the view that was not found.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException even when both text views exist.
            LinearLayout container = (LinearLayout) rootView;
            id = ResourceIds.textPairFirst;
            TextView firstText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ResourceIds.textPairSecond;
            TextView secondText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // rootView and container refer to the same view here, so getRoot() and the container
            // field return one object.
            return new LinearTextPairBinding((LinearLayout) rootView, container, firstText,
                    secondText);
        }
        // Reached only when one of the two lookups returned null; that id's resource name goes
        // into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
