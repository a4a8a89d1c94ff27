package app.util3

import kotlin.reflect.KProperty

/**
 * Property delegate that returns the value of the wrapped Lazy.
 */
class LazyDelegate<T>(private val lazy: Lazy<T>) {
    private var cachedValue: T? = null


    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Because cachedValue is null, the Lazy is read and initialises on first access.
        return cachedValue ?: lazy.value
    }
}
