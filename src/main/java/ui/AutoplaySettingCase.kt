/*
 * Exposes the autoplay setting as a Flow<Boolean> taken from the repository's fetchCatalog stream.
 * If obtaining that stream throws DataException, a single false is emitted instead.
 */
package ui

import app.base.BaseUseCase
import app.data.AppRepository
import app.navigation2.AutoplaySetting
import app.reader.errors.DataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import logging.Logger2

class AutoplaySettingCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<Unit, Flow<Boolean>>(logger), AutoplaySetting {
    override val name = "IxveTraAutoplaySetting"
    override val fallback = flowOf(false)
    /**
     * Observe autoplay user setting
     */
    override suspend fun execute(params: Unit): Flow<Boolean> = try {
        dataGateway.fetchCatalog().catch {
            flowOf(false)
        }
    } catch (caughtException: DataException) {
        // This catch only sees a DataException thrown while the flow is being created, not errors
        // the flow emits later.
        flowOf(false)
    }
}
