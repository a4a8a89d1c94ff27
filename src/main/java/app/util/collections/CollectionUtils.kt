/*
 * Null-or-empty helpers for collections, maps, arrays and stacks, plus a membership test against
 * several values at once.
 */
package app.util.collections

import java.util.Stack

/**
 * Copies the elements into a set and returns true on the first match, so passing no elements
 * returns false.
 */
inline fun <reified T> Collection<T>.containsAny(vararg elements: T): Boolean {
    val contains = elements.toSet()
    return asIterable().any(contains::contains)
}



inline fun <T, C : Collection<T>> C.collectionOrNull() = takeIf(Collection<T>::isNotEmpty)

inline fun <K, V, M : Map<K, V>> M.mapOrNull() = takeIf(Map<K, V>::isNotEmpty)

inline fun <T> Array<T>.arrayOrNull() = takeIf(Array<out T>::isNotEmpty)

/**
 * Returns null for an empty stack rather than calling peek, which would throw.
 */
inline fun <T> Stack<T>.peekOrNull() = takeIf(Stack<T>::isNotEmpty)?.peek()
