/*
 * Item list singleton with no items and a null title; getItems returns the shared list from
 * CollectionsKt.emptyList.
 */
package app.model;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class EmptyItemList
    implements ItemList
{

    public static final EmptyItemList INSTANCE;
    /**
     * Kotlin's emptyList is read-only, so every caller sees the same empty list.
     */
    private static final List items = CollectionsKt.emptyList();
    private static final String label = null;

    private EmptyItemList()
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
        INSTANCE = new EmptyItemList();
    }
}
