/*
 * Handles an error input by changing one gateway setting for its warning type, then restarting
 * playback of the same document. Battery saver enables notifications, battery restriction enables
 * image compression, and a cell data warning records the current time through setLastSyncTime.
 * Other types change nothing. The restart always passes autoplay true, whatever the input asked
 * for.
 */
package app.playback2

import app.data.AppRepository
import app.viewer.events.AutoplayEvents
import app.viewer.events.ErrorEvents
import app.viewer.events.ErrorEvents.ErrorInput
import app.viewer.events.AutoplayEvents.AutoplayInput
import app.model.ConnectivityWarningType
import app.base.BaseUseCase
import logging.Logger2
import java.util.Calendar

class SuppressAudioErrorDialogCase(
    private val caseToStartNewAudioSession: AutoplayEvents,
    private val dataGateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<ErrorInput, Unit>(logger), ErrorEvents {

    override val fallback: Unit = Unit
    override val name: String = "CaseToSuppressAudioErrorDialog"

    override suspend fun execute(input: ErrorInput) {
        when (input.type) {
            ConnectivityWarningType.BATTERY_SAVER -> {
                dataGateway.setNotificationsEnabled(true)
            }
            ConnectivityWarningType.BATTERY_RESTRICTION -> {
                dataGateway.setImageCompression(true)
            }
            ConnectivityWarningType.CELL_DATA_WARNING -> {
                // The current time in epoch milliseconds.
                val now = Calendar.getInstance().timeInMillis
                dataGateway.setLastSyncTime(now)
            }
            else -> {}
        }
        caseToStartNewAudioSession.launch(
            AutoplayInput(input.docId, input.referrer, input.offset, true)
        )
    }
}
