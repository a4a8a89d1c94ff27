/*
 * Turns an alert waiting in the repository's networkConfig into a dialog effect that is handed out
 * once. When the stored value is a SimpleAlert, execute clears it, reports a primary action
 * labelled from the alert's title copy, and returns ShowSimpleAlert with that alert. Any other
 * value, or a DataException, yields the NoCleanDialogExists fallback.
 */
package dialog

import app.base.BaseUseCase
import app.data.ActionCallbacks
import app.data.AppRepository
import app.dialog.DialogEffectSource
import app.logging.Logger2
import app.model.AlertState
import app.reader.errors.DataException

class ViewAlertDialogCase (
    private val dataGateway: AppRepository,
    logger: Logger2,
    private val userMonitoringController: ActionCallbacks)
    : BaseUseCase<Unit, DialogEffectSource.Effect>(logger), DialogEffectSource {

    override val fallback: DialogEffectSource.Effect = DialogEffectSource.Effect.NoCleanDialogExists

    override val name: String = "IxveTraAlertDialog"

    override suspend fun execute(params: Unit): DialogEffectSource.Effect {
        try {
            val localAlertState = dataGateway.networkConfig
            if (localAlertState is AlertState.SimpleAlert) {

                // This is cleared before the effect is returned, so a second call gets the
                // fallback.
                dataGateway.networkConfig = null
                // With a null titleCopy the label is " Alert Dialog", which trims to "Alert
                // Dialog".
                userMonitoringController.onPrimaryAction("${localAlertState.titleCopy.orEmpty()} Alert Dialog".trim().toString())

                return DialogEffectSource.Effect.ShowSimpleAlert(localAlertState)
            }
        } catch (e: DataException) {
            logger.log(name, "Tried to open a dialog that didn't have copy or anything in it.")
        }

        return fallback
    }
}
