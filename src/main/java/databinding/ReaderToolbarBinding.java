/*
 * Binds the reader_toolbar layout: a LinearLayout root holding a ReaderToolbarView, a FrameLayout
 * container, a RecyclerView and a chapter TextView. Both inflate overloads funnel into bind. bind
 * resolves all four children in a fixed order and either returns a binding with every field set or
 * throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import com.solvirel.presentation.document.ReaderToolbarView;
import component.TextView;

/**
 * View binding of reader_toolbar: the reader's toolbar over a list, as the table of contents uses it.
 */
public final class ReaderToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * All four child fields are final and set once by the private constructor, so a binding can
     * only be obtained through bind or inflate.
     */
    @NonNull
    public final ReaderToolbarView toolbar;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textChapter;

    private ReaderToolbarBinding(@NonNull LinearLayout rootView, @NonNull ReaderToolbarView toolbar, @NonNull FrameLayout container, @NonNull RecyclerView recyclerView, @NonNull TextView textChapter) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.container = container;
        this.recyclerView = recyclerView;
        this.textChapter = textChapter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReaderToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReaderToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with attach false and added to parent only on request. With the
        // one-argument overload parent is null, and the returned root stays detached.
        View root = inflater.inflate(R.layout.reader_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReaderToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup first stores its ID in id. If a view is missing, for example container
            // after toolbar was found, id holds R.id.container and the message names container's
            // full resource name in the form package:id/container.
            id = R.id.toolbar;
            ReaderToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.textChapter;
            TextView textChapter = ViewBindings.findChildViewById(rootView, id);
            if (textChapter == null) {
                break missingId;
            }
            // The cast throws ClassCastException, not the missing-view exception, if the given
            // root is not a LinearLayout.
            return new ReaderToolbarBinding((LinearLayout) rootView, toolbar, container, recyclerView, textChapter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
