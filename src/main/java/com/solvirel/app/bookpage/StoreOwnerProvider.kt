/*
 * Casts the wrapped producer's result to ViewModelStoreOwner; any other type throws
 * ClassCastException.
 */
package com.solvirel.app.bookpage

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val provider: Function0<*>): Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return provider.invoke() as ViewModelStoreOwner
    }
}
