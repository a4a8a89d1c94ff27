/*
 * Book page action labeled with the scroll-to-module text; executing it asks the owning
 * BookPageFragment to scroll to its module. It passes false as the reader flag to the base action.
 */
package app.bookpage.action;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageFragment;

import app.resources.AppResourceIds;

import app.reactive.SessionObservable;

public class BookPageCallbackAction extends BookPageAction {

    private final BookPageFragment callback;

    public BookPageCallbackAction(FragmentActivity activity, Document doc, BookPageFragment callback, Listener listener) {
        super(activity, doc, false, listener);
        this.callback = callback;
    }

    @Override
    public SessionObservable getTitle4() {
        return getTextOf(AppResourceIds.scrollToModuleLabel);
    }

    @Override
    public void execute() {
        // Unlike SeriesTitlesAction, this does not notify the listener after calling back into the
        // fragment.
        callback.scrollToModule();
    }
}
