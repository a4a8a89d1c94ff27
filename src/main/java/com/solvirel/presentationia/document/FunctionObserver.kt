package com.solvirel.presentationia.document

import androidx.lifecycle.Observer

/**
 * Observer that forwards each value to [function]; two such observers are equal when they
 * wrap equal functions.
 */
internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, kotlin.jvm.internal.FunctionAdapter {
    override val functionDelegate: Function<*> get() = function
    override fun onChanged(value: T) = function(value)
    /**
     * Equality by wrapped function makes a new wrapper of the same function equal to one already
     * registered.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is kotlin.jvm.internal.FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }
    override fun hashCode() = functionDelegate.hashCode()
}
