package app.bookpage.holders;

import app.bookpage2.BookPageViewHolder;
import app.discover.modules2.FilterViewHolder;
import com.solvirel.app.bookpage.BookPageFragment;

/**
 * Places a FilterViewHolder's item view in the book page list. bindItem expects a
 * FilterViewHolder, and onItemBound does nothing unless overridden.
 */
public class ItemViewHolder extends BookPageViewHolder {
    final private FilterViewHolder itemBinding;
    public ItemViewHolder(BookPageFragment fragment, FilterViewHolder itemBinding) {
        super(fragment, itemBinding.itemView);
        this.itemBinding = itemBinding;
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public void bindItem(Object item) {
        onItemBound((FilterViewHolder) item);
    }

    public FilterViewHolder getItemBinding() {
        return itemBinding;
    }

    public void onItemBound(FilterViewHolder viewHolder) {
    }
}
