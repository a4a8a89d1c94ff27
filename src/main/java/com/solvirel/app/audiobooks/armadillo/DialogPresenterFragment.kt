/*
 * Fragment base type that holds a nullable, mutable dialog presenter, unset until a caller assigns
 * it.
 */
package com.solvirel.app.audiobooks.armadillo

import androidx.fragment.app.Fragment
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter

open class DialogPresenterFragment : Fragment(){
    var dialogPresenter:SolvirelDialogPresenter? = null
}
