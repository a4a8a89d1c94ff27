package app.annotations2;

import java.util.List;

public final class ItemStoreImpl implements ItemStore {

    private List items;

    @Override
    public List getItems() {
        // Returns null before the first setItems call and after clear().
        return items;
    }

    @Override
    public void setItems(List items) {
        // The caller's list itself is kept, not a copy, so later changes to it show through.
        this.items = items;
    }

    @Override
    public void clear() {
        setItems(null);
    }

}
