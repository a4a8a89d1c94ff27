package app.model;

import java.util.List;

public interface ItemList {
    public abstract String getTitle();
    /**
     * Raw List: the element type is unchecked, so callers must cast each item themselves.
     */
    public abstract List getItems();
}
