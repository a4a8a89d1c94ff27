/*
 * An action whose title is an empty string and whose execute does nothing, keeping the base
 * defaults for icon, subtitle and enabled state.
 */
package app.bookpage.action;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;

import app.reactive.SessionObservable;

public class PlaceholderBookPageAction extends BookPageAction {
    public PlaceholderBookPageAction(FragmentActivity activity, Document document, boolean isFromReader, @Nullable Listener listener) {
        super(activity, document, isFromReader, listener);
    }

    @Override
    public SessionObservable getTitle4() {
        return SessionObservable.of("");
    }

    @Override
    public void execute() {
        // no op
    }
}
