package helpers

import app.extensions.replaceContents

object CollectionHelper {
    /** Clears the list and fills it with the items, keeping the same list instance. */
    @JvmStatic
    fun <T> replaceAll(target: MutableList<T>, items: List<T>) = replaceContents(target, items)
}
