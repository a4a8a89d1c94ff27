/*
 * Adapts a plain one-argument lambda to LiveData's Observer by forwarding every onChanged value to
 * it. Equality and hashing use the wrapped function, so two wrappers around the same function
 * instance count as one observer.
 */
package com.solvirel.presentation.download

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData observer
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Any other Observer that also implements FunctionAdapter and has an equal delegate compares
     * equal, not only FunctionObserver.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
