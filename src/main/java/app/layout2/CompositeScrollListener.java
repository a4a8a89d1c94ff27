/*
 * Passes each RecyclerView scroll callback on to every listener given to the constructor.
 */
package app.layout2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.HashSet;

public abstract class CompositeScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Because this is a HashSet, a listener passed twice is called once, and the order in which
     * listeners are called is not defined.
     */
    private Collection<RecyclerView.OnScrollListener> listeners = new HashSet<>();

    /**
     * The set of listeners is fixed at construction; this class offers no way to add or remove one
     * later.
     */
    public CompositeScrollListener(RecyclerView.OnScrollListener... listeners) {
        for (RecyclerView.OnScrollListener listener : listeners) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        for (RecyclerView.OnScrollListener listener : listeners) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        for (RecyclerView.OnScrollListener listener : listeners) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }
}
