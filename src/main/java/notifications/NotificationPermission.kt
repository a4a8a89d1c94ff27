package notifications

import app.analytics.SolvirelAnalytics
import app.resources.AppResourceIds
import app.util3.PreferencesUtil
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.notifications.FcmTokenUpdateService
import com.solvirel.app.notifications.SolvirelNotificationChannel

/**
 * The kinds of notification the user can switch on and off in settings, each backed by one
 * notification channel. The choice is kept in the default preferences (on until switched off) and
 * sent to the server with the push token.
 */
enum class NotificationPermission(
    private val apiName: String,
    private val label: Int,
    private val channel: SolvirelNotificationChannel,
) {
    ACCOUNT_UPDATES("account_updates", AppResourceIds.notification_channel_account_updates, SolvirelNotificationChannel.ACCOUNT_UPDATES_CHANNEL_ID),
    ANNOUNCEMENTS("announcements", AppResourceIds.notification_channel_announcements, SolvirelNotificationChannel.ANNOUNCEMENT_CHANNEL_ID),
    DOWNLOAD("download", AppResourceIds.notification_channel_downloads, SolvirelNotificationChannel.DOWNLOAD_CHANNEL),
    AVAILABLE_TITLES("available_titles", AppResourceIds.notification_channel_available_titles, SolvirelNotificationChannel.AVAILABLE_TITLES_CHANNEL_ID),
    NEW_RECOMMENDATIONS("new_recommendations", AppResourceIds.notification_channel_new_recommendations, SolvirelNotificationChannel.NEW_RECOMMENDATIONS_CHANNEL_ID);

    fun getApiName(): String = apiName

    /** The name analytics reports. */
    fun getName(): String = apiName

    fun getLabel(): Int = label

    private val prefsKey: String get() = "notification_permission_$apiName"

    fun isEnabled(): Boolean = PreferencesUtil.getDefaultPreferences().getBoolean(prefsKey, true)

    /**
     * A change the user makes is reported to analytics and sent to the server with the push token;
     * one copied from the system's channel setting (userChange false) is only stored.
     */
    @JvmOverloads
    fun setEnabled(enabled: Boolean, userChange: Boolean = true) {
        if (enabled == isEnabled()) return
        PreferencesUtil.getDefaultPreferences().edit().putBoolean(prefsKey, enabled).apply()
        if (userChange) {
            SolvirelAnalytics.NotificationAnalytics.logPermissionChanged(this, enabled)
            FcmTokenUpdateService.scheduleUpdate()
        }
    }

    /** Available titles exist only in the premium brand. */
    fun isAvailable(): Boolean = this != AVAILABLE_TITLES || BuildConfig.isPremium()

    /** Whether the system lets the channel's notifications through. */
    fun isApplicable(): Boolean = channel.isChannelEnabled()
}
