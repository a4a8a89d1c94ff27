package app.carousel.widgets;

import com.solvirel.api.FailureInformation;

import java.util.ArrayList;
import java.util.List;

public class PagedListState {
    /**
     * True if this set is believed to represent all pages
     */
    private boolean ended;

    /**
     * The list of items as we've loaded them.
     */
    private List items = new ArrayList<>();

    /**
     * Set whenever the list or the page counter changes.
     */
    private boolean changed;

    private boolean loaded;
    private boolean dataLoaded;
    private boolean hasMore;

    /**
     * The next page number handed out by nextPage().
     */
    private int page = 1;

    /**
     * Adds a page of items to the current list; an empty or missing page marks the list as ended.
     */
    public void addItems(List items) {
        changed = true;
        dataLoaded = true;
        // A null or empty page ends the list without adding anything. Both paths still set changed
        // and dataLoaded.
        if (items == null || items.size() == 0) {
            setEnded();
        } else {
            this.items.addAll(items);
        }
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isLoadedEmpty() {
        // True only after setLoadResult has run and no items were added.
        return loaded && items.size() == 0;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public int nextPage() {
        markChanged();
        // Returns the current page, then advances it. The first call gives 1 and the second gives
        // 2.
        return page++;
    }

    public int getItemCount() {
        return items.size();
    }

    public List getItems() {
        return items;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public boolean isEmptyAndEnded() {
        return ended && !loaded && items.size() == 0;
    }

    public void setEnded() {
        this.ended = true;
    }

    public void markChanged() {
        this.changed = true;
    }

    public void setLoadResult(FailureInformation failureInfo) {
        loaded = true;
        dataLoaded = true;

        if (failureInfo != null) {
            // Only a failure updates hasMore. With null it keeps its earlier value. Every call
            // ends the list, whatever the outcome.
            hasMore = failureInfo.isConnectionError();
        }
        setEnded();
    }
}
