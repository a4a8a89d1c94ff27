package app.view.items;

import java.util.List;

public interface ItemGroup {
    /**
     * Raw List; this interface does not fix the element type.
     */
    List getChildren();

    String getName();
}
