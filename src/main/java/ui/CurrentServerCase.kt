/*
 * Maps each value from the clearLocale stream to a Success state for the server selection.
 */
package ui

import app.base.BaseUseCase
import app.data.LocaleSettings
import app.navigation2.ServerSelection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import logging.Logger2

class CurrentServerCase(
    private val configurationController: LocaleSettings,
    logger: Logger2
) : BaseUseCase<Unit, Flow<ServerSelection.State>>(logger), ServerSelection {
    override val name = "IxveTraCurrentServer"
    override val fallback = flowOf(ServerSelection.State.Loading)

    /**
     * Observe the current server in use
     */
    override suspend fun execute(params: Unit): Flow<ServerSelection.State> =
        configurationController.clearLocale().map {
            // Because of orEmpty, a null value is reported as Success("") rather than as Loading.
            ServerSelection.State.Success(it.orEmpty())
        }
}
