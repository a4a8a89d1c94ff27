/*
 * Declares a suspending lookup by numeric id and uid that reports found or missing.
 */
package content.flow

interface ItemLookup {
  sealed class LookupResult {
    object LookupMissing : LookupResult()

    object LookupFound : LookupResult()
  }

  suspend fun lookup(itemId: Int, itemUid: String): LookupResult
}
