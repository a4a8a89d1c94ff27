package app.annotations2;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public interface ItemActions {
    /**
     * Callbacks are typed Function1<Object, ?>, so callers must cast the item they receive.
     */
    void updateItems(Collection<?> items, Function1<Object, ?> onModified);
    void updateItemAt(int position, Function1<Object, ?> onModified);
}
