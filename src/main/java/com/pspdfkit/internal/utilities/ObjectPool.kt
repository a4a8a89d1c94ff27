package com.pspdfkit.internal.utilities

import java.util.ArrayDeque

internal class ObjectPool<T> internal constructor(
    private val creator: Factory2<T>,
    /** Maximum number of items in the pool.  */
    private val itemLimit: Int,
) {
    private val pool = ArrayDeque<T>()

    private fun trimPool() {
        while (pool.size > itemLimit) {
            pool.pop()
        }
    }

    /** Gets instance to be used.  */
    fun obtain(): T {
        return if (pool.isEmpty()) creator.create() else pool.pop()
    }

    /** Use this to put object back to the pool. They will be reused in future.  */
    fun recycle(pooledObjects: Collection<T>) {
        pool.addAll(pooledObjects)
        trimPool()
    }

    internal fun interface Factory2<T> {
        fun create(): T
    }
}
