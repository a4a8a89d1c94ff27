/*
 * Wraps a plain function as a lifecycle Observer.
 */
package com.solvirel.presentation.modules

import androidx.lifecycle.Observer

/** Observer that forwards every value to [function]. */
class FunctionObserverAdapter<T>(
    private val function: (T) -> Unit,
) : Observer<T> {
    override fun onChanged(value: T) = function(value)

    /**
     * Two adapters wrapping equal functions compare equal and share a hash code.
     */
    override fun equals(other: Any?) = other is FunctionObserverAdapter<*> && function == other.function

    override fun hashCode() = function.hashCode()
}
