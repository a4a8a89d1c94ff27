/*
 * Declares updates for a collection of integer items or for one position, each reporting its
 * AnnotationResult through the onModified callback.
 */
package app.annotations2;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ItemActions {
    void updateItems(Collection<Integer> items, Function1<AnnotationResult, Unit> onModified);
    void updateItemAt(int position, Function1<AnnotationResult, Unit> onModified);
}
