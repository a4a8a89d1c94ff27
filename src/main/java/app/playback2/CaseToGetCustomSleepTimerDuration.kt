/*
 * Supplies a flow of sleep timer durations read from the repository's fetchWishlist stream, with
 * null values dropped. If getting that stream throws a DataException, it returns a local state
 * flow that holds a fixed initial duration.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.model.SleepTimerDuration
import app.reader.errors.DataException
import app.viewer.events.SleepTimerDurationEvents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class CaseToGetCustomSleepTimerDuration(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<Unit, Flow<SleepTimerDuration>>(logger), SleepTimerDurationEvents {
    private val duration = MutableStateFlow(SleepTimerDuration(0, 5))
    override val name = "CaseToGetCustomSleepTimerDuration"
    override val fallback: Flow<SleepTimerDuration>
        get() = duration

    override suspend fun execute(params: Unit): Flow<SleepTimerDuration> =
        try {
            // Only a DataException thrown while getting the stream is caught here; errors raised
            // later during collection reach the collector.
            dataGateway.fetchWishlist().filterNotNull()
        } catch (e: DataException) {
            fallback
        }
}
