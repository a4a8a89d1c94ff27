/*
 * Puts a header row in front of any adapter. Position 0 is the header, bound through HeaderBinder,
 * and each later position p is delegated to the wrapped adapter at p-1. View types shift the same
 * way: the header is type 0 and a wrapped type t becomes t+1, which is why negative wrapped types
 * are refused. The constructor registers an observer on the wrapped adapter. That observer
 * re-issues each change event on this wrapper with positions moved up by one, so RecyclerView sees
 * indices that match getItemCount.
 */
package app.carousel.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutRes;

public class HeaderAdapterWrapper extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final HeaderBinder header;
    private final RecyclerView.Adapter wrapped;

    /** Forwards changes of the wrapped adapter, shifted by one for the header row. */
    private static class WrappedAdapterObserver extends RecyclerView.AdapterDataObserver
        {
            /**
             * The constructor call passes the outer HeaderAdapterWrapper here, so the
             * notifications below go to the wrapper and not back to the adapter being observed.
             */
            private final RecyclerView.Adapter wrapped;
            @Override
            public void onChanged() {
                super.onChanged();
                wrapped.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                // Example: when wrapped items 0 to 2 change, the wrapper reports positions 1 to 3,
                // because the header holds position 0.
                wrapped.notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                wrapped.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                wrapped.notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                wrapped.notifyItemMoved(fromPosition + 1, toPosition + 1);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                wrapped.notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            private WrappedAdapterObserver(RecyclerView.Adapter wrapped) {

                this.wrapped = wrapped;
            }
        }

    public HeaderAdapterWrapper(Context context, RecyclerView.Adapter adapter, String title, String subtitle) {
        this.inflater = LayoutInflater.from(context);
        this.wrapped = adapter;
        this.header = new HeaderBinder(title, subtitle);
        // Registering here means every change the wrapped adapter announces after construction
        // reaches this wrapper, shifted by one.
        adapter.registerAdapterDataObserver(new WrappedAdapterObserver(this));
    }

    private void bindHeader(HeaderViewHolder holder) {
        header.bindViews(holder);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty wrapped adapter gives a count of 1.
        return wrapped.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        // The wrapped adapter is asked at p-1. For example, wrapped type 0 at wrapped index 4 is
        // reported as type 1 at position 5.
        int viewType = wrapped.getItemViewType(position - 1);
        // A wrapped type of -1 would become 0 and collide with the header type, so negative types
        // fail at once.
        if (viewType < 0) {
            throw new IllegalStateException("wrapped adapter cannot return a negative item view type");
        }
        return viewType + 1;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 0 only comes from position 0, because wrapped types are raised to at least 1.
        if (getItemViewType(position) == 0) {
            bindHeader((HeaderViewHolder) holder);
            return;
        }
        // The holder was created by the wrapped adapter, so it is bound with the wrapped adapter's
        // own index.
        wrapped.onBindViewHolder(holder, position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Uses the inflater taken from the constructor's context and leaves attaching to
            // RecyclerView.
            View v = inflater.inflate(LayoutRes.listHeader, parent, false);
            return new HeaderViewHolder(v);
        }
        // Undoes the +1 from getItemViewType, so the wrapped adapter receives its original type.
        return wrapped.onCreateViewHolder(parent, viewType - 1);
    }
}
