package app.sync.jobs

import app.model.AudioPlayerVersion
import com.solvirel.app.SolvirelApp

/**
 * The app as it starts in a session after the remote gate of the v3 audio player came on (the gate's value is stored
 * for the next start): read as the app starts, it picks the v3 player's downloads and app.download.state's manager.
 */
class AudioV3SessionApp : SolvirelApp() {
    override fun onCreate() {
        // The start enqueues the migration's work: WorkManager runs it only in the default process (see deviceOnline).
        applicationInfo.processName = packageName
        getSharedPreferences("experimentation_prefs", MODE_PRIVATE).edit().putBoolean(AudioPlayerVersion.SonicRemix.identifier, true).commit()
        super.onCreate()
    }
}
