/*
 * Holds a raw List of items behind one getter and one setter.
 */
package store.contracts;

import java.util.List;

public interface ItemListStore {
    List getItems();
    void setItems(List items);
}
