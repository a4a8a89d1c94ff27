/*
 * A feature with string choices whose reads fall back to an empty string when there is no
 * listener.
 */
package com.solvirel.app.features

@Suppress("MemberVisibilityCanBePrivate")
class JalmeZaChoice(title: String,
                       description: String,
                       defaultState: IJalmeZa.State,
                       val choices: List<String>) : JalmeZa(title, description, defaultState) {

    // The current choice is held by the listener, not stored here
    var choice: String
        get() = choiceChangeListener?.onGetChoice() ?: ""
        set(value) {
            // Setting only notifies the listener, and only on a differing value.
            if (value != choice) choiceChangeListener?.onChanged(value)
        }

    var choiceChangeListener: ChoiceChangeListener? = null

    override fun reset() {
        val prevChoice = choice
        // The resetListener may change the choice during the super call, so it is read before and
        // compared after.
        super.reset()
        if (prevChoice == choice) return
        else choiceChangeListener?.onChanged(choice)
    }

    override fun toString(): String = super.toString() + "{choice=${choice}}"

    /*
     * TYPES
     */

    interface ChoiceChangeListener {
        fun onChanged(choice: String) {}
        fun onGetChoice(): String = ""
        fun defaultChoice(): String = ""
    }
}
