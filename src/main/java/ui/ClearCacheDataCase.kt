/*
 * Clears cached data by calling three collaborators in a fixed sequence, then logs one analytics
 * event and returns the Cleared marker; it takes no input.
 */
package ui

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.SessionProvider
import app.data.SnapshotSource
import app.data.StateSource
import app.logging.Logger2
import app.navigation2.PreferenceStore

internal class ClearCacheDataCase(
    private val audioPlayerController: SessionProvider,
    private val imageController: SnapshotSource,
    private val downloadedDocsController: StateSource,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : PreferenceStore, BaseUseCase<Unit, PreferenceStore.Cleared>(logger) {
    override val name: String = "CaseToClearCacheData"

    override val fallback: PreferenceStore.Cleared = PreferenceStore.Cleared

    /**
     * Nothing is caught here, so an exception from any call skips the later calls and the
     * CACHE_CLEARED event.
     */
    override suspend fun execute(input: Unit): PreferenceStore.Cleared {
        audioPlayerController.refreshSession()
        imageController.fetchSnapshot()
        downloadedDocsController.fetchState()
        analytics.logEvent("CACHE_CLEARED")
        return PreferenceStore.Cleared
    }
}
