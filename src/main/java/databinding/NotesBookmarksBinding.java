/*
 * Binds a screen rooted at a LinearLayout holding a reader toolbar, a content frame, a
 * RecyclerView list and an included empty-state layout. inflate creates the tree detached, adds it
 * to parent only on request, and passes the root to bind. bind resolves the four ids in order,
 * then binds the empty-state view through NotesEmptyStateBinding before building the object. It
 * throws with the name of the first id it cannot find.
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

/**
 * View binding of notes_bookmarks: the reader's notes and bookmarks screen, its list and its empty state.
 */
public final class NotesBookmarksBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ReaderToolbarView toolbar;
    @NonNull
    public final FrameLayout contentLayout;
    /**
     * A RecyclerView shows no items until a LayoutManager and an adapter are set, and this binding
     * sets neither.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * A nested binding over the view with id emptyState; its children are resolved by its own
     * bind.
     */
    @NonNull
    public final NotesEmptyStateBinding emptyState;

    private NotesBookmarksBinding(@NonNull LinearLayout rootView, @NonNull ReaderToolbarView toolbar, @NonNull FrameLayout contentLayout, @NonNull RecyclerView recyclerView, @NonNull NotesEmptyStateBinding emptyState) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.emptyState = emptyState;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotesBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a root with no parent, left for the caller to attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotesBookmarksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root rather than parent. When attachToParent is
        // true, the addView below requires parent to be non-null.
        View root = inflater.inflate(R.layout.notes_bookmarks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotesBookmarksBinding bind(@NonNull View rootView) {
        // After a break, id holds the first of the four ids that was not found.
        int id;
        missingId: {
            id = R.id.toolbar;
            ReaderToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.emptyState;
            // Checked only for presence as a plain View; its inner views are typed by the nested
            // binding.
            View emptyStateView = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateView == null) {
                break missingId;
            }
            // Runs after toolbar, contentLayout and recyclerView are found, so an outer missing
            // view is reported before the empty state's contents are examined.
            NotesEmptyStateBinding emptyState = NotesEmptyStateBinding.bind(emptyStateView);
            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new NotesBookmarksBinding((LinearLayout) rootView, toolbar, contentLayout, recyclerView, emptyState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
