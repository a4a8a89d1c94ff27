/*
 * Holds one list reference, which is null until setItems and null again after clear; getItems
 * returns that same reference, not a copy.
 */
package app.annotations2;

import java.util.List;

public final class ItemStoreImpl<T> implements ItemStore<T> {

    private List<T> items;

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public void clear() {
        setItems(null);
    }

}
