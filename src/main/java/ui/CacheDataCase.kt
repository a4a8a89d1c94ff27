/*
 * Merges three size streams, from sessionFlow, observeSnapshot and observeState, into a single
 * CacheUsage flow. The fallback reports zero for all three sizes.
 */
package ui

import app.base.BaseUseCase
import app.data.SessionProvider
import app.data.SnapshotSource
import app.data.StateSource
import app.navigation2.SettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import logging.Logger2

/**
 * combine emits nothing until each source has emitted at least once, so one silent source keeps
 * the whole result silent. After that, a change in any source re-emits with the latest values of
 * all three.
 */
class CacheDataCase(
    private val audioPlayerController: SessionProvider,
    private val imageController: SnapshotSource,
    private val downloadedDocsController: StateSource,
    logger: Logger2
) : BaseUseCase<Unit, Flow<SettingsStore.CacheUsage>>(logger), SettingsStore {
    override val name = "IxveTraCacheData"
    override val fallback = flowOf(SettingsStore.CacheUsage(0L, 0L, 0L))

    /**
     * Observe size of cached data
     */
    override suspend fun execute(params: Unit): Flow<SettingsStore.CacheUsage> =
        combine(
            audioPlayerController.sessionFlow,
            imageController.observeSnapshot(),
            downloadedDocsController.observeState()
        ) { audioCache, imagesCache, documentsCache ->
            SettingsStore.CacheUsage(audioCache, imagesCache, documentsCache)
        }
}
