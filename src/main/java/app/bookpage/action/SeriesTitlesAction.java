/*
 * Book page action labeled with the see-series-titles text. It hands the click to the owning
 * BookPageFragment's series handler and then notifies the listener.
 */
package app.bookpage.action;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageFragment;

import app.resources.AppResourceIds;

import app.reactive.SessionObservable;

public class SeriesTitlesAction extends BookPageAction {
    private BookPageFragment callback;

    public SeriesTitlesAction(FragmentActivity activity, Document document, BookPageFragment callback, Listener listener) {
        super(activity, document, false, listener);
        // Construction fails with IllegalArgumentException for a non-canonical document, so
        // callers must check isCanonical first.
        if (!document.isCanonical()) {
            throw new IllegalArgumentException("Cannot have see titles in series with non-canonical document");
        }
        this.callback = callback;
    }

    @Override
    public SessionObservable getTitle4() {
        return getTextOf(AppResourceIds.seeSeriesTitles);
    }

    @Override
    public void execute() {
        callback.onSeriesClicked();
        notifyListener();
    }
}
