/*
 * Pairs a user id with document ids; two updates are equal when the user ids match and the arrays
 * hold equal elements in the same order.
 */
package syncupdate

data class CollectionSyncUpdate(
    val userId: Int,
    val docIds: IntArray
) {
    // Arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CollectionSyncUpdate

        if (userId != other.userId) return false
        if (!docIds.contentEquals(other.docIds)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId
        // For example, userId 2 gives 62 plus the array's content hash.
        result = 31 * result + docIds.contentHashCode()
        return result
    }
}
