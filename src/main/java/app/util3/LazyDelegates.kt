/*
 * Builds a LazyDelegate from an initializer using Kotlin's lazy.
 */
package app.util3

object LazyDelegates {
    /**
     * Uses the default synchronized lazy mode.
     */
    fun <T> createDelegate(initializer: () -> T) = LazyDelegate(lazy(initializer))
}
