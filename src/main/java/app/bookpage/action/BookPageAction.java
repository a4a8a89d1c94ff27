/*
 * Base for the actions behind the book page's action button: each subclass supplies a title as a
 * SessionObservable and an execute step, and may override the icon, subtitle and enabled state.
 * The base holds the activity, the document and an optional listener, resolves strings through the
 * activity and tells the listener when an action starts.
 */
package app.bookpage.action;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;

import app.reactive.SessionObservable;
import app.resid.ColorRes;
import app.resources.DimenRes;

/**
 * Represents an action in the book page. This could be Read Offline, Open, Audio book sample...
 * An action is, basically, an event that can happen by clicking on the action button in the book page.
 */
public abstract class BookPageAction {

    /**
     * notifyListener sends onActionStarted; subclasses send onActionChanged when their displayed
     * state changes.
     */
    public interface Listener {
        void onActionStarted(BookPageAction action);

        void onActionChanged(BookPageAction action);
    }

    protected final FragmentActivity activity;
    /**
     * Not final, so setDocument can swap in a refreshed copy; subclasses read it when they build
     * titles and execute.
     */
    protected Document document;
    protected final boolean isFromReader;

    @Nullable
    protected final Listener listener;

    private static final int iconRes = ColorRes.action_icon;
    private final int iconSize;

    public BookPageAction(FragmentActivity activity, Document document, boolean isFromReader, @Nullable Listener listener) {
        this.activity = activity;
        this.document = document;
        this.isFromReader = isFromReader;
        this.listener = listener;

        // The activity must be non-null, as its resources are read at once; the pixel size is used
        // only in toString.
        this.iconSize = activity.getResources().getDimensionPixelSize(DimenRes.action_icon_size);
    }

    /**
     * Returns no icon unless a subclass overrides it.
     */
    public Drawable getIcon() {
        return null;
    }

    public abstract SessionObservable getTitle4();

    public String getSubtitle() {
        return null;
    }

    protected String getString2(int resId) {
        return activity.getString(resId);
    }

    protected String getFormattedString(int resId, Object... formatArgs) {
        return activity.getString(resId, formatArgs);
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * Wraps a string resolved now, so the title does not follow later state; callers must ask
     * getTitle4 again after a change.
     */
    protected SessionObservable getTextOf(int resId) {
        return SessionObservable.of(activity.getString(resId));
    }

    public abstract void execute();

    /**
     * Does nothing when no listener was supplied.
     */
    protected void notifyListener() {
        if (listener != null) {
            listener.onActionStarted(this);
        }
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    @Override
    public String toString() {
        return "BookPageAction_Old{" +
               "activity=" + activity +
               ", document=" + document +
               ", isFromReader=" + isFromReader +
               ", listener=" + listener +
               ", iconSize=" + iconSize +
               '}';
    }
}
