/*
 * Generic contract that turns any Collection of T into a List of R.
 */
package app.library2;

import java.util.Collection;
import java.util.List;

public interface CollectionMapper<T, R> {
    List<R> map(Collection<T> collectionEntities);
}
