/*
 * Stores a custom sleep timer duration through the repository's preferences and reports Success or
 * Failure.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.model.SleepTimerDuration
import app.reader.errors.DataException
import app.viewer.events.SaveEvents

internal class CaseToSaveCustomSleepTimerDuration(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<SleepTimerDuration, SaveEvents.Result>(logger), SaveEvents {

    override val fallback: SaveEvents.Result.Failure = SaveEvents.Result.Failure
    override val name: String = "CaseToSaveCustomSleepTimerDuration"

    override suspend fun execute(params: SleepTimerDuration): SaveEvents.Result = try {
        // Only DataException is turned into Failure; any other exception propagates out of
        // execute.
        dataGateway.applyPreferences(settings = params)
        SaveEvents.Result.Success
     } catch (e: DataException) {
     // A failed save is reported as failure.
     SaveEvents.Result.Failure }
}
