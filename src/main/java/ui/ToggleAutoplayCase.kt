/*
 * Forwards an on/off autoplay flag to the repository's setAutoSync.
 */
package ui

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.navigation2.SetAutoplaySettingUseCase
import app.reader.errors.DataException

/**
 * Enable/Disable autoplay
 */
internal class ToggleAutoplayCase(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : SetAutoplaySettingUseCase,
    BaseUseCase<Boolean, Unit>(logger) {
    override val fallback: Unit = Unit

    override val name: String = "CaseToChangeAutoplaySetting"

    /**
     * A DataException is swallowed and Unit is returned, so callers cannot tell a failed write
     * from a successful one.
     */
    override suspend fun execute(autoplay: Boolean): Unit =
        try {
            dataGateway.setAutoSync(autoplay)
        } catch (e: DataException) {
            Unit
        }
}
