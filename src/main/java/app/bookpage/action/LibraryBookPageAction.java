/*
 * Toggles a document between finished and saved in the user's library. The title offers the
 * opposite of the current status. execute writes that opposite status through LibraryServices,
 * which is backed by the documents database adapter.
 */
package app.bookpage.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.library.LibraryServices;

import app.database.DocumentsDbAdapter;
import app.library.LibraryStatus;
import app.reactive.SessionObservable;
import app.resources.AppResourceIds;

public class LibraryBookPageAction extends BookPageAction {

    public LibraryBookPageAction(FragmentActivity activity,
                                 @NonNull Document document,
                                 boolean isFromReader,
                                 @Nullable Listener listener) {

        super(activity, document, isFromReader, listener);
    }

    @Override
    public SessionObservable getTitle4() {
        return getTextOf(isFinished() ? AppResourceIds.library_mark_as_unfinished : AppResourceIds.library_mark_as_finished);
    }

    private boolean isFinished() {
        return LibraryStatus.fromDocument(document) == LibraryStatus.FINISHED;
    }

    @Override
    public void execute() {
        // Any status other than FINISHED, saved included, becomes FINISHED; only FINISHED goes
        // back to SAVED.
        final LibraryStatus newStatus = isFinished() ? LibraryStatus.SAVED : LibraryStatus.FINISHED;

        final LibraryServices libraryServices = new LibraryServices(DocumentsDbAdapter.getInstance());
        libraryServices.updateLibraryStatus(document, newStatus);
    }
}
