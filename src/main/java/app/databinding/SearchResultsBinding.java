/*
 * Binds a search results screen rooted in a ConstraintLayout: a content state view, a progress
 * bar, the results RecyclerView, a search input and a toolbar. There is no inflate here; callers
 * pass an already-inflated tree to bind. bind resolves the five children in a fixed order and
 * returns a binding only when all are present.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.solvirel.app.search.SearchAutoCompleteTextView;
import com.solvirel.presentation.document.ReaderToolbarView;

import component.ContentStateView;

public final class SearchResultsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ContentStateView contentState;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SearchAutoCompleteTextView searchInput;

    @NonNull
    public final ReaderToolbarView toolbar;

    private SearchResultsBinding(@NonNull ConstraintLayout root,
            @NonNull ContentStateView contentState, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull SearchAutoCompleteTextView searchInput,
            @NonNull ReaderToolbarView toolbar) {
        this.root = root;
        this.contentState = contentState;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * A lookup that returns null breaks out at once and leaves id set to that view's id. For
     * example, with the progress bar absent, only the content state lookup has succeeded, the
     * later three are never tried, and the message names ResourceIds.resourceLowerMi.
     */
    @NonNull
    public static SearchResultsBinding bind(@NonNull View rootView) {
        // Each lookup that fails breaks out with the id of the missing view.
        int id;
        missingId: {
            id = ResourceIds.resourceL3;
            ContentStateView contentState = ViewBindings.findChildViewById(rootView, id);
            if (contentState == null) {
                break missingId;
            }

            id = ResourceIds.resourceLowerMi;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.resourceLowerNi;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.resourceLowerPi;
            SearchAutoCompleteTextView searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            // Same toolbar id as in DocumentReaderBinding; the search is limited to this
            // rootView's children.
            id = ResourceIds.resourceLowerVl;
            ReaderToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Casting the root last means a root of another type throws a ClassCastException
            // rather than the missing-view error.
            return new SearchResultsBinding((ConstraintLayout) rootView, contentState, progressBar,
                    recyclerView, searchInput, toolbar);
        }
        // getResourceName converts the failed id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
