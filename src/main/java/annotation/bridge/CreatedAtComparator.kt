/*
 * Orders annotations by createdAt, multiplied by direction: 1 gives ascending order, -1
 * descending. A null annotation sorts as createdAt -1.
 */
package annotation.bridge

class CreatedAtComparator(private val direction: Int) : Comparator<LocalAnnotation> {
    fun compareByCreatedAt(first: LocalAnnotation?, second: LocalAnnotation?): Int {
        val left = if (first == null) -1 else first.createdAt
        val right = if (second == null) -1 else second.createdAt
        return left.compareTo(right) * direction
    }

    override fun compare(first: LocalAnnotation?, second: LocalAnnotation?): Int {
        return compareByCreatedAt(first, second)
    }
}
