package app.carousel.widgets;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds an adapter of a given type behind the adapter that a RecyclerView holds.
 */
public final class ViewAdapters {
    private ViewAdapters() {
    }

    /**
     * Returns the adapter itself when it has the type, else the adapter that a header wrapper
     * wraps, looked through the same way; null when none has the type.
     */
    public static <T> T findAdapter(RecyclerView.Adapter adapter, Class<T> type) {
        if (type.isInstance(adapter)) {
            return type.cast(adapter);
        }
        if (adapter instanceof HeaderAdapterWrapper) {
            return findAdapter(((HeaderAdapterWrapper) adapter).getWrappedAdapter(), type);
        }
        return null;
    }
}
