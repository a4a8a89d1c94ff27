/*
 * View binding for a loading-state layout that is inflated straight into the caller's parent and
 * then bound by searching that parent. All five child views are required: the group, the title,
 * the progress bar, the message and the action text. A missing one aborts with a
 * NullPointerException that names its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import component.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingStateBinding implements ViewBinding {
    private final @NonNull View rootView;

    public final @NonNull Group group;

    public final @NonNull TextView titleText;

    public final @NonNull ProgressBar progressBar;

    public final @NonNull TextView messageText;

    public final @NonNull TextView actionText;

    private LoadingStateBinding(@NonNull View rootView, @NonNull Group group,
                                @NonNull TextView titleText, @NonNull ProgressBar progressBar,
                                @NonNull TextView messageText, @NonNull TextView actionText) {
        this.rootView = rootView;
        this.group = group;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.messageText = messageText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
        // parent is checked explicitly, because the annotation alone does not stop a null at run
        // time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so no addView follows
        // and the return value is not needed.
        inflater.inflate(LayoutIds.loadingState, parent);
        // Binding from parent means getRoot returns the caller's parent, not a view created by
        // this call. If parent already holds views with the same IDs, those may be found instead.
        return bind(parent);
    }

    @NonNull
    public static LoadingStateBinding bind(@NonNull View rootView) {
        // Breaks out at the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in this order, so if several views are missing the message names the
            // earliest one; for example, absent title and action views report loadingTitle.
            id = ResourceIds.loadingGroup;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = ResourceIds.loadingTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.loadingProgress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.loadingMessage;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ResourceIds.loadingAction;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            return new LoadingStateBinding(rootView, group, titleText, progressBar, messageText,
                    actionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
