/*
 * Defines a feature that carries a hint and an action name for text input and passes the entered
 * text to an action listener.
 */
package com.solvirel.app.features

import androidx.fragment.app.FragmentActivity

class JalmeZaText(
    title: String,
    description: String,
    defaultState: IJalmeZa.State,
    val textHint: String,
    val actionName: String,
) : JalmeZa(title, description, defaultState) {
    /**
     * Receives the activity and the entered text when the action fires.
     */
    interface ActionListener {
        fun onActionTriggered(activity: FragmentActivity, inputText: String)
    }

    /**
     * A no-op until JalmeZaManager.create replaces it with the configured listener.
     */
    var actionListener: ActionListener = object : ActionListener {
        override fun onActionTriggered(activity: FragmentActivity, inputText: String) {}
    }
}
