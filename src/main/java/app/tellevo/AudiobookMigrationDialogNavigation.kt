package app.tellevo

import androidx.core.content.edit
import app.base.BaseUseCase
import app.data.NavigationController
import app.discovery.events.ShareState
import app.download.state.AudioV3DownloadsMigration
import app.logging.Logger2
import app.util3.PreferencesUtil
import com.solvirel.data.download.SolvirelFileUtils
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Startup prompt for the audio player switch's re-download: AudioV3DownloadsMigration disables its own
 * alert and saves the removed downloads' ids and size, which this dialog offers to download now or on wifi.
 * Shown once per saved migration state, while its re-download is not complete.
 */
class AudiobookMigrationDialogNavigation(
    private val migration: AudioV3DownloadsMigration,
    private val siteNavigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Unit, Flow<ShareState.Result>>(logger), ShareState {

    override val name: String = "CaseToNavigateToAudiobookMigrationDialog"
    override val fallback: Flow<ShareState.Result> = flowOf(ShareState.Result.ShareCancel)

    override suspend fun execute(input: Unit): Flow<ShareState.Result> {
        val keys = migration.getPrefKeys()
        val prefs = PreferencesUtil.getDefaultPreferences()
        val info = migration.readRedownloadInfo()
        if (info.docIds.isEmpty() || prefs.getBoolean(keys.downloadWorkCompleteKey, false) ||
            prefs.getBoolean(keys.downloadAlertShownKey, false)) {
            return flowOf(ShareState.Result.ShareCancel)
        }
        val shown = siteNavigator.navigateTo(
            NavigationDestinations.AudiobookMigrationNotification(SolvirelFileUtils.formatSize(info.totalSizeInBytes), info.docIds)
        )
        if (!shown) return flowOf(ShareState.Result.ShareOpen)
        prefs.edit { putBoolean(keys.downloadAlertShownKey, true) }
        return flowOf(ShareState.Result.ShareComplete)
    }
}
