package app.carousel.widgets;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows another adapter's rows and, while the next page loads, one loading row after them. Wrapped
 * positions and view types are unchanged; the loading row has its own view type.
 */
public class PagedAdapter extends RecyclerView.Adapter {
    private static final int LOADING_VIEW_TYPE = Integer.MAX_VALUE;

    private final RecyclerView.Adapter wrapped;
    private boolean loading;

    public PagedAdapter(RecyclerView.Adapter adapter) {
        this.wrapped = adapter;
        // Same positions, so the wrapped adapter's notifications are relayed as they are.
        adapter.registerAdapterDataObserver(new ForwardingAdapterObserver(this));
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrapped;
    }

    /** Whether the loading row is shown. */
    public boolean hasHeader() {
        return loading;
    }

    /** The same as hasHeader, under the name the top charts list uses. */
    public boolean isLoadingShown() {
        return loading;
    }

    /** The loading row's position: right after the wrapped rows. */
    public int getHeaderPosition() {
        return wrapped.getItemCount();
    }

    public void showLoading() {
        if (!loading) {
            loading = true;
            notifyItemInserted(getHeaderPosition());
        }
    }

    public void hideLoading() {
        if (loading) {
            loading = false;
            notifyItemRemoved(getHeaderPosition());
        }
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (loading && position == getHeaderPosition()) {
            return LOADING_VIEW_TYPE;
        }
        return wrapped.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOADING_VIEW_TYPE) {
            ProgressBar progress = new ProgressBar(parent.getContext());
            progress.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(progress) { };
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != LOADING_VIEW_TYPE) {
            wrapped.onBindViewHolder(holder, position);
        }
    }
}
