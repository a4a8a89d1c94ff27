/*
 * Supplies CreationExtras for a view model lookup. A caller-given producer wins when it returns
 * non-null extras.
 */
package com.solvirel.app.bookpage

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val function: Function0<CreationExtras?>?, private val owner: Lazy<ViewModelStoreOwner>): Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        var result: CreationExtras?
        if (function != null) {
                result = function.invoke()
                if (result != null) {
                    return result
                }
        }

        // Otherwise the Lazy owner is resolved here. Its default extras are used, or
        // CreationExtras.Empty if it has no default factory.
        val ownerProducer = owner.value
        val owner1 = ownerProducer as? HasDefaultViewModelProviderFactory
        return if (owner1 != null) owner1.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
