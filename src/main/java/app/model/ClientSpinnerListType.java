/*
 * Item list singleton whose items are a one-element list holding LoadingSpinnerItem.INSTANCE and
 * whose title is null.
 */
package app.model;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ClientSpinnerListType
    implements ItemList
{

    public static final ClientSpinnerListType INSTANCE;
    private static final List items;
    private static final String label = null;

    private ClientSpinnerListType()
    {
    }

    public List getItems()
    {
        return items;
    }

    public String getTitle()
    {
        return label;
    }

    static 
    {
        INSTANCE = new ClientSpinnerListType();
        // Kotlin's single-element listOf gives a read-only list, so callers cannot add to the
        // shared items.
        items = CollectionsKt.listOf(LoadingSpinnerItem.INSTANCE);
    }
}
