/*
 * References the parts of a status strip: an offline text, plus a download section made of a text,
 * a progress bar and a percentage label, with a ConstraintLayout Group for that section. The
 * layout is inflated directly into the caller's parent and bound on that parent, so getRoot
 * returns the parent. bind checks each of the five ids in turn and throws with the first that is
 * absent, so a partly built binding is never returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import component.TextView;

/**
 * View binding of global_status_bar: the offline notice and the progress of active downloads.
 */
public final class GlobalStatusBarBinding implements ViewBinding {
    /**
     * The parent the layout was inflated into, not a layout-owned root.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView globalStatusBarOfflineText;
    /**
     * A ConstraintLayout Group: setting its visibility applies to the views it references in the
     * layout, so the download section can be shown or hidden as a unit.
     */
    @NonNull
    public final Group globalStatusBarActiveDownloadsContent;
    @NonNull
    public final TextView globalStatusBarDownloadText;
    /**
     * A platform ProgressBar; this binding sets neither its range nor its progress.
     */
    @NonNull
    public final ProgressBar globalStatusBarDownloadProgressBar;
    @NonNull
    public final TextView globalStatusBarDownloadPercentage;

    private GlobalStatusBarBinding(@NonNull View rootView, @NonNull TextView globalStatusBarOfflineText, @NonNull Group globalStatusBarActiveDownloadsContent, @NonNull TextView globalStatusBarDownloadText, @NonNull ProgressBar globalStatusBarDownloadProgressBar, @NonNull TextView globalStatusBarDownloadPercentage) {
        this.rootView = rootView;
        this.globalStatusBarOfflineText = globalStatusBarOfflineText;
        this.globalStatusBarActiveDownloadsContent = globalStatusBarActiveDownloadsContent;
        this.globalStatusBarDownloadText = globalStatusBarDownloadText;
        this.globalStatusBarDownloadProgressBar = globalStatusBarDownloadProgressBar;
        this.globalStatusBarDownloadPercentage = globalStatusBarDownloadPercentage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The two-argument LayoutInflater call attaches the inflated views to parent, which is why the
     * following bind receives parent.
     */
    @NonNull
    public static GlobalStatusBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.global_status_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static GlobalStatusBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToParent is ignored; the result is always attached through the two-argument
        // overload.
        return inflate(inflater, parent);
    }

    @NonNull
    public static GlobalStatusBarBinding bind(@NonNull View rootView) {
        // The value left here after a break is the first id whose lookup returned null, since each
        // id is assigned before it is searched.
        int id;
        missingId: {
            id = R.id.globalStatusBarOfflineText;
            TextView globalStatusBarOfflineText = ViewBindings.findChildViewById(rootView, id);
            if (globalStatusBarOfflineText == null) {
                break missingId;
            }
            id = R.id.globalStatusBarActiveDownloadsContent;
            // Found like any other child: a Group is itself a View in the hierarchy, even though
            // it draws nothing.
            Group globalStatusBarActiveDownloadsContent = ViewBindings.findChildViewById(rootView, id);
            if (globalStatusBarActiveDownloadsContent == null) {
                break missingId;
            }
            id = R.id.globalStatusBarDownloadText;
            TextView globalStatusBarDownloadText = ViewBindings.findChildViewById(rootView, id);
            if (globalStatusBarDownloadText == null) {
                break missingId;
            }
            id = R.id.globalStatusBarDownloadProgressBar;
            ProgressBar globalStatusBarDownloadProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (globalStatusBarDownloadProgressBar == null) {
                break missingId;
            }
            id = R.id.globalStatusBarDownloadPercentage;
            TextView globalStatusBarDownloadPercentage = ViewBindings.findChildViewById(rootView, id);
            if (globalStatusBarDownloadPercentage == null) {
                break missingId;
            }
            // Built only when all five lookups succeed; the root is kept as a plain View, so no
            // cast can fail.
            return new GlobalStatusBarBinding((View) rootView, globalStatusBarOfflineText, globalStatusBarActiveDownloadsContent, globalStatusBarDownloadText, globalStatusBarDownloadProgressBar, globalStatusBarDownloadPercentage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
