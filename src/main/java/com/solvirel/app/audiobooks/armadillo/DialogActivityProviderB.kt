/*
 * Gives the dialog presenter the activity supplied at construction; every read of activity returns
 * that same instance, never null.
 */
package com.solvirel.app.audiobooks.armadillo

import androidx.fragment.app.FragmentActivity
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter

class DialogActivityProviderB(private val fragmentActivity: FragmentActivity): SolvirelDialogPresenter.ContextProvider {
    override val activity: FragmentActivity?
        get() {
        return fragmentActivity
    }
}
