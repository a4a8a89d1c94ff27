package app.util2

import kotlin.reflect.KClass

/** Returns the value stored for [key], or the graph's default when none is stored. */
fun NavigationGraph.getIntOrDefault(key: KClass<*>?): Int {
    // A stored null also yields the default; a stored non-Int value throws ClassCastException.
    return valuesByKey().get(key) as Int? ?: defaultValue()
}
