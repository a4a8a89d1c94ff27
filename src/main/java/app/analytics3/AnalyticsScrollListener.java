package app.analytics3;

import androidx.recyclerview.widget.RecyclerView;

import app.layout2.CompositeScrollListener;
import app.analytics.recycler.AnalyticsAdapter;

/**
 * Forwards scroll callbacks to the wrapped listeners and also lets the tracker log view events.
 */
public class AnalyticsScrollListener extends CompositeScrollListener {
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
}
