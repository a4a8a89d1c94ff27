package app.download.state

import app.di3.ServiceLocator
import app.injection2.Log
import app.model.AudioPlayerVersion
import app.remote.RemoteApi
import com.solvirel.app.features.DevSettings
import com.solvirel.data.download.DownloadDocsInfo
import com.solvirel.data.download.DownloadMigration
import com.solvirel.data.download.DownloadMigrationPrefKeys
import document.model.Document2

/**
 * This class is used for determining if a download migration for Audio Player V3 is needed.
 *
 * It is used when a user switches between the old audio player and AudioPlayerV3.
 * If a switch occurs, the audio download is removed and re-downloaded.
 *
 * The re-download has a 100 MB limit (1 MB when the reduced limit dev setting is on).
 */
class AudioV3DownloadsMigration(
    private val audioDownloadV3Prefs: AudioPlayerPrefs,
    private val experimentationRepository: RemoteApi
) : DownloadMigration() {

    enum class MigrationStatus {
        SWITCHED_TO_V3,
        SWITCHED_TO_V2,
        NO_SWITCH
    }

    /**
     * Computed once when the object is built; computing it also stores the current player, so a
     * later instance in the same session sees NO_SWITCH.
     */
    private val migrationStatus: MigrationStatus = determineMigrationStatus()

    private val tag = TAG

    /**
     * 1 MB is 1,048,576 bytes and 100 MB is 104,857,600 bytes.
     */
    private val maxDownloadBytes = if (DevSettings.Features.reduceDownloadMigrationLimit.isOn) 1024L * 1024 else 100L * 1024 * 1024

    private val enabled = true

    // offline status codes of the documents this migration handles
    private val redownloadStatusCodes = intArrayOf(1, -4, -1)

    private val redownloadKeys = DownloadMigrationPrefKeys(
        "audio_v3_redownload_doc_ids",
        "audio_v3_redownload_file_size_in_bytes",
        "audio_v3_redownload_required_alert_shown",
        "audio_v3_redownload_work_complete"
    )

    private fun determineMigrationStatus(): MigrationStatus {
        val wasOnAudioPlayerV3 = audioDownloadV3Prefs.isUsingAudioV3Player
        val isOnAudioPlayerV3 = experimentationRepository.isValid(AudioPlayerVersion.SonicRemix.identifier)
        Log.debugWithTag(TAG, "User was using Audio Player V3 last time: $wasOnAudioPlayerV3, user is now using Audio Player V3: $isOnAudioPlayerV3")
        // The new value is saved before the status is returned, so after this call the stored flag
        // no longer shows the switch.
        audioDownloadV3Prefs.setUsingAudioV3Player(isOnAudioPlayerV3)
        return when {
            !wasOnAudioPlayerV3 && isOnAudioPlayerV3 -> MigrationStatus.SWITCHED_TO_V3
            wasOnAudioPlayerV3 && !isOnAudioPlayerV3 -> MigrationStatus.SWITCHED_TO_V2
            else -> MigrationStatus.NO_SWITCH
        }.also { Log.debugWithTag(TAG, "switch status: $it") }
    }

    override fun deleteDocument(dbDocument: Document2) {
        Log.debugWithTag(getLogTag(), "Switch status: $migrationStatus")
        // The switch direction picks which cleaner removes the download; NO_SWITCH deletes
        // nothing.
        when (migrationStatus) {
            MigrationStatus.SWITCHED_TO_V3 -> ServiceLocator.get().audioV3SwitchCleaner().deleteDownload(dbDocument.docId)
            MigrationStatus.SWITCHED_TO_V2 -> ServiceLocator.get().audioV2SwitchCleaner().deleteDownload(dbDocument.docId)
            else -> {
            }
        }
    }

    override fun getRedownloadTitle(downloadDocsInfo: DownloadDocsInfo): String = ""

    override fun getRedownloadMessage(downloadDocsInfo: DownloadDocsInfo): String = ""

    override fun getLogTag(): String = tag

    override fun redownloadDocuments(docIds: List<Int>) {
        // The saved ids go to the audiobook re-download scheduler (unmetered network, one worker).
        ServiceLocator.get().audioRedownloadTrigger().scheduleMigration(docIds)
    }

    override fun getFileSizeLimit(): Long = maxDownloadBytes

    override fun getOfflineStatuses(): IntArray = redownloadStatusCodes

    override fun isDisabled(): Boolean = !enabled

    override fun getPrefKeys(): DownloadMigrationPrefKeys = redownloadKeys

    /**
     * Every audio document counts as downloaded here, whatever its file state.
     */
    override fun isDocumentDownloaded(dbDocument: Document2): Boolean = dbDocument.isAudio

    /**
     * A migration is needed only when the player changed since the last stored run.
     */
    override fun needsMigration(): Boolean = migrationStatus != MigrationStatus.NO_SWITCH

    companion object {
        private const val TAG = "AudioV3DownloadsMigration"
    }
}
