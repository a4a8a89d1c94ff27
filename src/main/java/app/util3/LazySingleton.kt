/*
 * Caches the result of create() on the first call to get().
 */
package app.util3

abstract class LazySingleton<T> {
    private val singleton: T by LazyDelegates.createDelegate {
        create()
    }

    /**
     * Create the singleton instance.
     */
    abstract fun create(): T

    fun get(): T {
        // create() runs again only when the cached value is null.
        return singleton ?: create()
    }
}
