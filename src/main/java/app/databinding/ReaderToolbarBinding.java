/*
 * Binds a reader screen's ConstraintLayout root, whose header child is itself bound as a
 * WebContentBinding and whose toolbar is a ReaderToolbarView. Only bind is offered, so the caller
 * supplies a root that is already inflated.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.solvirel.presentation.document.ReaderToolbarView;

public final class ReaderToolbarBinding implements ViewBinding {
    public final WebContentBinding headerBinding;

    private final ConstraintLayout rootView;

    public final ReaderToolbarView readerToolbar;

    private ReaderToolbarBinding(ConstraintLayout rootView, WebContentBinding headerBinding, ReaderToolbarView readerToolbar) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.readerToolbar = readerToolbar;
    }

    public static ReaderToolbarBinding bind(View rootView) {
        int id;
        final View headerView = ViewBindings.findChildViewById(rootView, ResourceIds.reader_header);
        if (headerView != null) {
            // The nested bind may throw for its own missing views before the toolbar is looked up.
            final WebContentBinding header = WebContentBinding.bind(headerView);
            // id is set before the toolbar lookup, so a missing toolbar is reported under
            // reader_toolbar at the throw below.
            id = ResourceIds.reader_toolbar;
            final ReaderToolbarView readerToolbar = (ReaderToolbarView) ViewBindings.findChildViewById(rootView, id);
            if (readerToolbar != null) {
                return new ReaderToolbarBinding((ConstraintLayout) rootView, header, readerToolbar);
            }
        } else {
            id = ResourceIds.reader_header;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
