package com.solvirel.presentationia.document

import androidx.lifecycle.Observer

/**
 * Observer that forwards each value to [function]; two such observers are equal when they
 * wrap equal functions.
 */
internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, kotlin.jvm.internal.FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: T) = function(value)
    /**
     * Equality by wrapped function makes a new wrapper of the same function equal to one already
     * registered.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is kotlin.jvm.internal.FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }
    override fun hashCode() = getFunctionDelegate().hashCode()
}
