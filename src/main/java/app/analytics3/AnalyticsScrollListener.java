package app.analytics3;

import androidx.recyclerview.widget.RecyclerView;

import app.layout2.CompositeScrollListener;
import app.analytics.recycler.AnalyticsAdapter;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Forwards scroll callbacks to the wrapped listeners and also lets the tracker log view events.
 */
public class AnalyticsScrollListener extends CompositeScrollListener {
    // The listener that replaceOn last put on each list, so a rebind can swap it out.
    private static final Map<RecyclerView, AnalyticsScrollListener> attached = new WeakHashMap<>();

    private final AnalyticsAdapter tracker;

    public AnalyticsScrollListener(final AnalyticsAdapter tracker, RecyclerView.OnScrollListener... listeners) {
        super(listeners);
        this.tracker = tracker;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // View events are logged when scrolling stops, before the wrapped listeners are notified.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            tracker.logViewEvents();
        }

        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);

        // Check for view events on scroll update if the recycler view didn't actually scroll
        if (dx == 0 && dy == 0) {
            tracker.logViewEvents();
        }
    }

    /** Puts a listener for the tracker on the list in place of the one an earlier bind put there. */
    public static void replaceOn(RecyclerView recyclerView, AnalyticsAdapter tracker) {
        AnalyticsScrollListener previous = attached.remove(recyclerView);
        if (previous != null) {
            recyclerView.removeOnScrollListener(previous);
        }
        AnalyticsScrollListener listener = new AnalyticsScrollListener(tracker);
        recyclerView.addOnScrollListener(listener);
        attached.put(recyclerView, listener);
    }
}
