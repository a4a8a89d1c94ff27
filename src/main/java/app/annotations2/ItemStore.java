package app.annotations2;

import java.util.List;

/**
 * Raw List type, so element types are not checked here.
 */
public interface ItemStore {

    public List getItems();

    void setItems(List items);

    void clear();

}
