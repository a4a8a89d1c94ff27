/*
 * Looks up items as Flows, either by a numeric id or by a type string and id pair.
 */
package downloadstate;

import kotlinx.coroutines.flow.Flow;

public interface ItemRepository {
  Flow findItem(int itemId);

  Flow findItemByKey(String keyItemType, int keyItemId);
}
