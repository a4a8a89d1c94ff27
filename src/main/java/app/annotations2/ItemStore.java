package app.annotations2;

import java.util.List;

/**
 * Keeps one list of items of type T.
 */
public interface ItemStore<T> {

    public List<T> getItems();

    void setItems(List<T> items);

    void clear();

}
