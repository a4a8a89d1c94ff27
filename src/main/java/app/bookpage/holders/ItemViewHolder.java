/*
 * Wraps a FilterViewHolder so it can sit in the book page list, using the wrapped holder's
 * itemView as its own. It always reports itself as expandable. bindItem casts the item to the
 * wrapped type and passes it to onItemBound, which does nothing here and can be overridden.
 */
package app.bookpage.holders;

import app.bookpage2.BookPageViewHolder;
import app.discover.modules2.FilterViewHolder;
import com.solvirel.app.bookpage.BookPageFragment;

public class ItemViewHolder<T extends FilterViewHolder> extends BookPageViewHolder {
    final private T itemBinding;
    public ItemViewHolder(BookPageFragment fragment, T itemBinding) {
        super(fragment, itemBinding.itemView);
        this.itemBinding = itemBinding;
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public void bindItem(Object item) {
        onItemBound((T) item);
    }

    public T getItemBinding() {
        return itemBinding;
    }

    public void onItemBound(T viewHolder) {
    }
}
