/*
 * A feature toggle that also carries an action run with a FragmentActivity; until one is assigned,
 * triggering does nothing.
 */
package com.solvirel.app.features

import androidx.fragment.app.FragmentActivity

class JalmeZaAction(title: String, description: String, defaultState: IJalmeZa.State) : JalmeZa(title, description, defaultState) {

    var actionListener: ActionListener = object: ActionListener {
        override fun onActionTriggered(activity: FragmentActivity) = Unit
    }

    /*
     * Interfaces
     */

    interface ActionListener {
        fun onActionTriggered(activity: FragmentActivity)
    }

}
