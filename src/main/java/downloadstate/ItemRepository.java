package downloadstate;

import pp.i_2;

/**
 * Lookups by numeric id or by a type-and-id key pair.
 */
public interface ItemRepository {
  i_2 findItem(int itemId);

  i_2 findItemByKey(String keyItemType, int keyItemId);
}
