/*
 * Adapts a one-argument function into an androidx Observer that forwards each changed value to it.
 */
package com.solvirel.app.bookpage

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: Function1<Any?, Unit>): Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        val funOb1 = other as? Observer<*>
        // Equality requires the other object to be both an Observer and a FunctionAdapter with an
        // equal delegate. hashCode agrees by hashing that delegate.
        return if (funOb1 != null && other is FunctionAdapter) this.getFunctionDelegate() == other.getFunctionDelegate() else false
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
