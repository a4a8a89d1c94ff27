package app.analytics.recycler;

import android.util.Pair;
import android.util.SparseArray;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.bookpage.holders.ItemViewHolder;
import app.injection2.Log;
import app.util3.AppUtils;

import com.fullstory.instrumentation.InstrumentInjector;

import java.util.Arrays;
import java.util.BitSet;

/**
 * Logs each visible content position at most once between resets. A nested adapter does not keep
 * its own record; it records into the parent's bitset for its parentPosition.
 */
public abstract class AnalyticsAdapter extends RecyclerView.Adapter {

    private BitSet loggedPositions;
    private SparseArray<BitSet> loggedPositionsByLevel = new SparseArray<>();
    private AnalyticsAdapter parentAdapter;
    private int parentPosition = -1;
    private boolean started;

    /**
     * The instance RecyclerView to which the adapter is attached
     */
    protected RecyclerView recyclerView;

    /**
     * Creates the bitset lazily, so a nested list that has never been logged costs nothing.
     */
    private BitSet getLoggedPositionsForLevel(int level) {
        BitSet bitSet = loggedPositionsByLevel.get(level);
        if (bitSet == null) {
            bitSet = new BitSet();
            loggedPositionsByLevel.put(level, bitSet);
        }

        return bitSet;
    }

    /**
     * Child adapters share state through the parent, so resetting the parent also re-arms logging
     * for every nested list.
     */
    private BitSet getLoggedPositions() {
        if (parentAdapter != null) {
            return parentAdapter.getLoggedPositionsForLevel(parentPosition);
        } else {
            if (loggedPositions == null) {
                loggedPositions = new BitSet();
            }
            return loggedPositions;
        }
    }

    /**
     * @return a pair of int arrays where the first array corresponds to an array of all first visible positions and the second array
     * corresponds to an array of all last visible positions
     */
    private Pair<int[], int[]> getVisiblePositions() {
        // Unless a supported layout manager replaces them, these single NO_POSITION entries make
        // isStarted report false.
        int[] firstVisiblePositions = {RecyclerView.NO_POSITION};
        int[] lastVisiblePositions = {RecyclerView.NO_POSITION};

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager != null) {
            // This check runs first, so any subclass of LinearLayoutManager is handled as a single
            // span.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) layoutManager);
                firstVisiblePositions = new int[1];
                lastVisiblePositions = new int[1];
                firstVisiblePositions[0] = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisiblePositions[0] = linearLayoutManager.findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                firstVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
                lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisiblePositions);
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
            } else {
                Log.debugWithTag("Pageturn-AnalyticsAdapter", "Can't log view events : recyclerview's layout manager " + layoutManager.getClass().getSimpleName() + " isn't handled yet");
            }
        }

        return new Pair<>(firstVisiblePositions, lastVisiblePositions);
    }

    /**
     * Removes itself only after a successful logViewEvents, so it keeps retrying on every layout
     * until visible positions are known.
     */
    public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            if (logViewEvents()) {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    /**
     * @return Number of headers that exist in the adapter
     */
    public abstract int getHeaderCount();

    /**
     * @return Number of footers that exist in the adapter
     */
    public abstract int getFooterCount();

    /**
     * This is where you should handle logging of analytics for the position
     *
     * @param position Position of visible item
     */
    public abstract void logPosition(int position);

    /**
     * @return True once the attached RecyclerView reports a known first visible position for every span;
     * {@link #start()} and {@link #stop()} clear it.
     */
    public boolean isStarted() {
        // A child mirrors its parent's started state and never checks its own RecyclerView.
        if (parentAdapter != null) {
            return parentAdapter.isStarted();
        } else if (!started && recyclerView != null && recyclerView.isAttachedToWindow()) {
            Pair<int[], int[]> positionArrays = getVisiblePositions();
            // Once set, started stays true without rechecking until start or stop clears it.
            started = true;

            for (int position : positionArrays.first) {
                if (position == RecyclerView.NO_POSITION) {
                    started = false;
                    break;
                }
            }
        }

        return started;
    }

    /**
     * Call this in order for the adapter to track and log the impressions for the visible portion of your recylcerview.
     * This method should only log impressions once per position with the exception of when {@link #reset()} is called.
     *
     * @return True if log is successfully called.
     */
    public boolean logViewEvents() {
        if (!isStarted()) {
            InstrumentInjector.log_v("Pageturn-AnalyticsAdapter", "Analytics not started");
            return false;
        }

        Pair<int[], int[]> positionArrays = getVisiblePositions();
        int[] firstVisiblePositions = positionArrays.first;
        int[] lastVisiblePositions = positionArrays.second;

        int numHeaders = getHeaderCount();
        int numFooters = getFooterCount();
        // Last content position. Example: 10 items with 2 headers and 1 footer give 8, so
        // positions 2 to 8 are logged as 0 to 6.
        int endPosition = getItemCount() - getFooterCount() - 1;

        Log.verbose("Pageturn-AnalyticsAdapter", "logViewEvents called for " + AppUtils.getClassCanonicalName(this));
        Log.verbose("Pageturn-AnalyticsAdapter", "numHeaders: " + numHeaders + ", numFooters: " + numFooters +
                ", firstVisiblePositions: " + Arrays.toString(firstVisiblePositions) +
                ", lastVisiblePositions: " + Arrays.toString(lastVisiblePositions));

        for (int i = 0; i < firstVisiblePositions.length; i++) {
            for (int position = firstVisiblePositions[i]; position <= lastVisiblePositions[i]; position++) {
                if (position < numHeaders || position > endPosition) {
                    continue;
                }

                // Indexes passed to logPosition and stored in the bitset count from the first
                // non-header item.
                int adjustedPosition = position - numHeaders;
                if (!getLoggedPositions().get(adjustedPosition)) {
                    logPosition(adjustedPosition);
                    getLoggedPositions().set(adjustedPosition);
                }

                // Nested lists are visited on every pass, even for positions already logged,
                // because each nested adapter tracks its own items.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForPosition(position);
                if (holder instanceof ItemViewHolder) {
                    holder = ((ItemViewHolder) holder).getItemBinding();
                }
                if (holder instanceof ListItemViewHolder) {
                    Log.verbose("Pageturn-AnalyticsAdapter", "Logging analytics for position: " + position);
                    ListItemViewHolder listItemHolder = (ListItemViewHolder) holder;
                    if (listItemHolder.getRecyclerView() != null
                            && listItemHolder.getRecyclerView().getAdapter() instanceof AnalyticsAdapter) {
                        ((AnalyticsAdapter) listItemHolder.getRecyclerView().getAdapter()).logViewEvents();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Call this method in order to reset which parts of the recyclerview are logged again.
     */
    public void reset() {
        // Only this adapter's own state is cleared. A child's entries live in its parent, so reset
        // the parent to log nested items again.
        if (loggedPositions != null) {
            loggedPositions.clear();
        }
        loggedPositionsByLevel.clear();
    }

    /**
     * Sets the parent of the AnalyticsAdapter. *NOTE* only one level of nesting is
     * permitted. An IllegalStateException is thrown if the parent passed is also an adapter
     * with a parent. This also resets the internal loggedPositions bitset.
     */
    public void setParentAdapter(AnalyticsAdapter parentAdapter, int parentPosition) {
        // parentAdapter must not be null. The check also rejects a parent that itself has a
        // parent, keeping nesting one level deep.
        if (parentAdapter.parentAdapter != null) {
            throw new IllegalStateException("Only one level of nesting is permitted");
        }
        this.parentAdapter = parentAdapter;
        this.parentPosition = parentPosition;
        this.loggedPositions = null;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Starts tracking impressions of the visible items. Call {@link #reset()} before calling this method
     * if already logged positions should be logged again.
     */
    public void start() {
        // Forces isStarted to read the visible positions again. Logged positions are kept.
        started = false;
        if (recyclerView != null) {
            if (ViewCompat.isLaidOut(recyclerView)) {
                logViewEvents();
            } else {
                // Logging is deferred until the next global layout, when visible positions can be
                // read.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());
            }
        }
    }

    /**
     * Stop tracking impressions
     */
    public void stop() {
        // Only clears the flag. A later logViewEvents on an attached, laid-out list starts again.
        started = false;
    }

}
