package com.pspdfkit.internal.utilities

/** Returns an [ArrayList] of all elements. */
@PublishedApi
internal fun <E> Collection<E>.toArrayList(): ArrayList<E> {
    // The result is a new list, so changing it does not affect the receiver.
    return ArrayList<E>(this)
}

/** The collection helpers in the static form that callers use. */
internal object CollectionUtils {
    @JvmStatic
    fun <E> toArrayList(collection: Collection<E>): ArrayList<E> = collection.toArrayList()

    /** The first element, or null for an empty list. */
    @JvmStatic
    fun <E> firstOrNull(list: List<E>): E? = list.firstOrNull()
}
