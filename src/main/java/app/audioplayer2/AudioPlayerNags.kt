/*
 * Decides which playback warnings to show for a document and records when they were shown, keeping
 * all state in default shared preferences. getAlerts checks the cell-data, battery-saver and
 * battery-restriction alerts independently. It then adds at most one download alert, tried in the
 * order expiring, expired, expired without internet. The battery alerts are limited to once a week
 * and three recorded times, and can be suppressed, while the cell-data alert has only the weekly
 * limit. The throttling depends on callers invoking the record methods after an alert is shown.
 */
package app.audioplayer2

import android.app.ActivityManager
import android.content.Context
import android.os.PowerManager
import app.injection2.Log
import app.util3.BuildVersions
import app.util3.PreferencesUtil
import com.solvirel.app.SolvirelApp
import document.model.Document2
import java.util.Calendar

object AudioPlayerNags {
    private val config: ConnectivityMonitor = DefaultConnectivityMonitor

    private fun isOlderThanOneWeek(l: Long): Boolean {
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, one week. A stored 0 (never warned) always
        // counts as older.
        return System.currentTimeMillis() - l > 604800000
    }

    private fun isBatteryRestricted(): Boolean {
        val powerManager =
            SolvirelApp.getInstance().getSystemService(Context.POWER_SERVICE) as PowerManager
        val activityManager =
            SolvirelApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val prefs = PreferencesUtil.getDefaultPreferences()
        val lastNag = prefs.getLong("audio_warn_battery_restriction", 0L)
        val nagCount = prefs.getInt("audio_warn_battery_restriction_count", 0)
        val suppressNag = prefs.getBoolean("audio_warn_battery_restriction_suppress", false)
        // The Pie check guards isBackgroundRestricted. Either background restriction or a missing
        // battery-optimization exemption counts, and the alert stops once three warnings have been
        // recorded.
        return BuildVersions.isPieOrAbove() && (activityManager.isBackgroundRestricted || (!powerManager.isIgnoringBatteryOptimizations(SolvirelApp.getInstance().packageName))) && !suppressNag && isOlderThanOneWeek(
            lastNag
        ) && nagCount < 3
    }

    private fun isBatterySaverOn(): Boolean {
        val powerManager =
            SolvirelApp.getInstance().getSystemService(Context.POWER_SERVICE) as PowerManager
        val prefs = PreferencesUtil.getDefaultPreferences()
        val lastNag = prefs.getLong("audio_warn_battery_saver", 0L)
        val nagCount = prefs.getInt("audio_warn_battery_saver_count", 0)
        val suppressNag = prefs.getBoolean("audio_warn_battery_saver_suppress", false)

        // Same weekly, three-count and suppress limits as the restriction check, keyed separately.
        return powerManager.isPowerSaveMode
                && !suppressNag
                && isOlderThanOneWeek(lastNag)
                && nagCount < 3
    }


    private fun shouldWarnCellData(doc: Document2?): Boolean {
        val prefs = PreferencesUtil.getDefaultPreferences()
        val lastNag = prefs.getLong("audio_warn_cell_data", 0L)
        // Series documents and their members never get this alert, and there is no count cap or
        // suppress flag.
        return config.isOnCellularData() && !(doc?.isSeriesOrMember() ?: false) && isOlderThanOneWeek(lastNag)
    }

    /**
     * z is the nowOnline flag from getAlerts. Past the cutoff, this and
     * isDownloadExpiredNoInternet differ only in that flag, so exactly one of them holds.
     */
    private fun isDownloadExpired(doc: Document2?, z: Boolean): Boolean {
        val isSeries = doc?.isSeriesOrMember() ?: false
        val isAudiobook = doc?.isAudiobook() ?: false
        val isPreviewable = (doc?.isPreviewable()) ?: false
        val currentDate = System.currentTimeMillis()

        // Fixed expiry cutoff, in epoch milliseconds
        val hardCodedExpirationMillis = 1734249600000

        return isSeries && isAudiobook && !isPreviewable && currentDate > hardCodedExpirationMillis && z
    }

    private fun isDownloadExpiredNoInternet(doc: Document2?, nowOnline: Boolean): Boolean {
        val isSeries = doc?.isSeriesOrMember() ?: false
        val isAudiobook = doc?.isAudiobook() ?: false
        val isPreviewable = (doc?.isPreviewable()) ?: false
        val currentDate = System.currentTimeMillis()

        // Fixed expiry cutoff, in epoch milliseconds
        val hardCodedExpirationMillis = 1734249600000

        return isSeries && isAudiobook && !isPreviewable && currentDate > hardCodedExpirationMillis && !nowOnline
    }

    private fun isDownloadExpiring(doc: Document2?): Boolean {
        val isSeries = doc?.isSeriesOrMember() ?: false
        val isAudiobook = doc?.isAudiobook() ?: false
        val isPreviewable = (doc?.isPreviewable()) ?: false

        // Fixed expiry cutoff, in epoch milliseconds
        val hardCodedExpirationMillis = 1734249600000
        val millisToExpiration = hardCodedExpirationMillis - Calendar.getInstance().timeInMillis
        // Integer division truncates, so 7.9 days left gives 7 and the alert fires, while exactly
        // 8 days gives 8 and it does not.
        val daysToExpiration = (millisToExpiration / 1000 / 60 / 60 / 24).toInt()

        // millisToExpiration > 0 limits this to before the cutoff, so once the cutoff passes, the
        // expired branches take over.
        return isSeries && isAudiobook && !isPreviewable && daysToExpiration < 8 && millisToExpiration > 0
    }

    fun getAlerts(doc: Document2, nowOnline: Boolean): List<AudioAlert> = buildList {
        if (shouldWarnCellData(doc)) {
            Log.verbose("AudioPlayerNags", "Cell data alert is needed.")
            add(AudioAlert.MOBILE_DATA_STREAM)
        }
        if (isBatterySaverOn()) {
            add(AudioAlert.BATTERY_SAVER_ON)
        }
        if (isBatteryRestricted()) {
            add(AudioAlert.BATTERY_RESTRICTED_ON)
        }
        // Expiring holds only before the cutoff and the expired checks only after it, so at most
        // one download alert is added.
        if (isDownloadExpiring(doc)) {
            add(AudioAlert.DOWNLOAD_EXPIRING)
        } else if (isDownloadExpired(doc, nowOnline)) {
            add(AudioAlert.DOWNLOAD_EXPIRED)
        } else if (isDownloadExpiredNoInternet(doc, nowOnline)) {
            add(AudioAlert.DOWNLOAD_EXPIRED_NO_INTERNET)
        }
    }

    fun recordBatteryRestrictionWarning() {
        val prefs = PreferencesUtil.getDefaultPreferences()
        // Despite its name, this holds the count. The timestamp and count + 1 are written in a
        // single edit.
        val lastNag = prefs.getInt("audio_warn_battery_restriction_count", 0)
        prefs.edit()
            .putLong("audio_warn_battery_restriction", System.currentTimeMillis())
            .putInt("audio_warn_battery_restriction_count", lastNag + 1)
            .apply()
    }

    fun recordBatterySaverWarning() {
        val prefs = PreferencesUtil.getDefaultPreferences()
        val lastNag = prefs.getInt("audio_warn_battery_saver_count", 0)
        prefs.edit()
            .putLong("audio_warn_battery_saver", System.currentTimeMillis())
            .putInt("audio_warn_battery_saver_count", lastNag + 1)
            .apply()
    }

    fun recordCellDataWarning() {
        val prefs = PreferencesUtil.getDefaultPreferences()
        // Only the timestamp is written, which also makes isFirstCellDataWarning false from then
        // on.
        prefs.edit().putLong("audio_warn_cell_data", System.currentTimeMillis()).apply()
    }

    /**
     * Only the two battery alerts have suppress keys; any other alert returns without writing.
     */
    fun setAlertSuppressed(alert: AudioAlert, isSuppressed: Boolean) {
        val prefs = PreferencesUtil.getDefaultPreferences()
        var key: String? = null
        when (alert) {
            AudioAlert.BATTERY_SAVER_ON -> {
                key = "audio_warn_battery_saver_suppress"
            }

            AudioAlert.BATTERY_RESTRICTED_ON -> {
                key = "audio_warn_battery_restriction_suppress"
            }

            else -> return
        }
        prefs.edit().putBoolean(key, isSuppressed).apply()
    }

    fun isFirstCellDataWarning(doc: Document2?): Boolean {
        val prefs = PreferencesUtil.getDefaultPreferences()
        val lastNag = prefs.getLong("audio_warn_cell_data", 0)
        // True only while no cell-data warning has ever been recorded, i.e. the stored value is
        // still 0.
        return config.isOnCellularData() && !(doc?.isSeriesOrMember() ?: false) && lastNag == 0L
    }
}
