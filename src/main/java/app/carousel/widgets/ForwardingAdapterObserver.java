/*
 * Relays each change event it receives to the adapter given at construction, with the positions
 * unchanged, so that adapter reports the same notifications as the one this observer is registered
 * on.
 */
package app.carousel.widgets;

import androidx.recyclerview.widget.RecyclerView;

public class ForwardingAdapterObserver extends RecyclerView.AdapterDataObserver {

    /**
     * The adapter that receives the relayed calls. This class does not register itself anywhere;
     * it only forwards once it has been registered on a source adapter.
     */
    private RecyclerView.Adapter adapter;

    public ForwardingAdapterObserver(RecyclerView.Adapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        // A full data change maps to a full refresh, so there are no positions to translate.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        adapter.notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
    }
}
