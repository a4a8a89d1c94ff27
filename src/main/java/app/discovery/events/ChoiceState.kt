/*
 * A Launcher typed over Unit and a sealed set of three singleton choice actions.
 */
package app.discovery.events

import app.base.Launcher

interface ChoiceState : Launcher<Unit, ChoiceState.ChoiceAction> {
    sealed class ChoiceAction {
        object ChoiceSelect : ChoiceAction()
        object ChoiceClear : ChoiceAction()
        object ChoiceConfirm : ChoiceAction()
    }
}
