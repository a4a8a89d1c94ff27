/*
 * Builds the skip distance state. The repository's stored value is exposed as a flow converted to
 * whole seconds, alongside the preset options in seconds and a fixed 30-second default. Only
 * DataException is turned into the failure result; any other exception propagates out of execute.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.model.SleepTimerPresets
import app.reader.errors.DataException
import app.viewer.events.SkipDistanceContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SkipDistanceCase(
    private val gateway: AppRepository,
    logger: Logger2
) : BaseUseCase<Unit, SkipDistanceContract.SkipDistanceResult>(logger),
    SkipDistanceContract {

    override val name = "IxveTraSkipDistance"
    override val fallback = SkipDistanceContract.SkipDistanceResult.SkipDistanceFailure

    override suspend fun execute(input: Unit): SkipDistanceContract.SkipDistanceResult {
        return try {
            // The flow is only wrapped here, not collected, so errors raised later while a
            // consumer collects it are not caught by this method.
            val distance = gateway.fetchLastRead()
            try {
                // Each preset is converted with toInt and then integer-divided by 1000, so 15000
                // becomes 15 and 1500 becomes 1.
                val presets = SleepTimerPresets.INSTANCE.presets.map { it.toInt() / 1000 }
                SkipDistanceContract.SkipDistanceResult.SkipDistanceSuccess(
                    currentSkipDistanceSeconds = SecondsFlow(distance),
                    skipDistanceOptionsSeconds = presets,
                    defaultSkipDistanceSeconds = 30
                )
            } catch (e: DataException) {
                logger.error(name, "Failed to fetch current skip distance", e)
                SkipDistanceContract.SkipDistanceResult.SkipDistanceFailure
            }
        } catch (e: DataException) {
            logger.error(name, "Failed to fetch current skip distance", e)
            SkipDistanceContract.SkipDistanceResult.SkipDistanceFailure
        }
    }

    // Emits the skip distance in seconds, using 30000 ms when none is set.
    class SecondsFlow(
        private val flow: Flow<Int?>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            // Each upstream value passes through SecondsCollector, so conversion happens per
            // emission on the collecting coroutine.
            flow.collect(SecondsCollector(collector))
        }

        class SecondsCollector(
            private val collector: FlowCollector<Int>
        ) : FlowCollector<Int?> {
            override suspend fun emit(value: Int?) {
                // Integer division drops the remainder: 45500 emits 45, null emits 30, and any
                // value under 1000 emits 0.
                collector.emit((value ?: 30000) / 1000)
            }
        }
    }
}
