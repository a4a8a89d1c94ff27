/*
 * Wraps document ids with no user id; equality and hashing depend only on the array's elements and
 * their order.
 */
package syncupdate

data class LibrarySyncUpdate(
    val docIds: IntArray
) {
    // Arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LibrarySyncUpdate

        if (!docIds.contentEquals(other.docIds)) return false

        return true
    }

    override fun hashCode(): Int {
        return docIds.contentHashCode()
    }
}
