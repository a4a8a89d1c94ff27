package com.pspdfkit.internal.utilities

/** Returns an [ArrayList] of all elements. */
@PublishedApi
internal fun <E> Collection<E>.toArrayList(): ArrayList<E> {
    // The result is a new list, so changing it does not affect the receiver.
    return ArrayList<E>(this)
}
