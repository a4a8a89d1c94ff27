/*
 * Declares the app's notification channels by their system ids and keeps them in step with the
 * stored NotificationPermission preferences on Android versions that support channels.
 * createChannel creates a channel only when it is not already enabled. Most creators set the
 * channel's importance to IMPORTANCE_NONE when the matching preference is off, so the system
 * setting starts out mirroring the preference. syncChannels works the other way, copying each
 * channel's system state back into five preferences and scheduling FcmTokenUpdateService when any
 * of them changed. sendChannelSettings reports every channel's status to analytics, and
 * deleteAllChannels removes the magazine channel ids.
 */
package com.solvirel.app.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.analytics.SolvirelAnalytics
import app.injection2.Log
import app.notifications.permission.NotificationPermission
import app.notifications.permission.NotificationType
import app.resources.AppResourceIds
import app.util3.BuildVersions
import com.solvirel.app.SolvirelApp
import com.solvirel.app.build.BuildConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each entry carries the id used to look up, create and report its system channel. A channel
 * already on the device is found only by this id, so changing an id string means the existing
 * channel is no longer found.
 */
enum class SolvirelNotificationChannel(
    val channelId: String,
) {
    ACCOUNT_UPDATES_CHANNEL_ID("solvirel.notif.account_updates"),
    ANNOUNCEMENT_CHANNEL_ID("solvirel.notif.announcements"),
    NEW_RECOMMENDATIONS_CHANNEL_ID("solvirel.notif.new_recommendations"),
    COMPLETED_AUDIOBOOK_CHANNEL_ID("solvirel.notif.finished"),
    DOWNLOAD_CHANNEL("solvirel.notif.offline"),
    DOWNLOAD_IN_PROGRESS("solvirel.notif.download_progress"),
    AUDIO_CONNECTION("solvirel.notif.audio_connection"),
    AUDIOBOOK_PLAYER_CHANNEL_ID("solvirel.notif.player"),
    AVAILABLE_TITLES_CHANNEL_ID("solvirel.notif.avail_titles"),
    ;

    /**
     * Without channel support every channel counts as enabled. Otherwise a channel that has not
     * been created counts as disabled and logs a warning, and a created one is enabled unless its
     * importance is IMPORTANCE_NONE.
     */
    fun isChannelEnabled(): Boolean {
        if (!BuildVersions.supportsNotificationChannels()) return true
        val importance = getNotificationManager().getNotificationChannel(channelId)?.importance
        if (importance == null) {
            Log.warningWithTag("SolvirelNotificationChannel", "Channel status checked for non-created channel")
            return false
        }
        return importance != NotificationManager.IMPORTANCE_NONE
    }

    // Aligns the stored preference with the channel's system setting; returns true if it changed
    private fun applyPreference(permission: NotificationPermission): Boolean {
        // Stops here for an uncreated channel, since isChannelEnabled would report it as disabled
        // and the first branch would then switch an enabled preference off.
        if (getNotificationManager().getNotificationChannel(channelId) == null) {
            return false
        }
        return when {
            // For example, with DOWNLOAD enabled and the offline channel set to none in system
            // settings, the preference is turned off and true is returned. A preference that
            // already matches its channel gives false.
            permission.isEnabled() && !isChannelEnabled() -> {
                permission.setEnabled(false, false)
                true
            }
            !permission.isEnabled() && isChannelEnabled() -> {
                permission.setEnabled(true, false)
                true
            }
            else -> false
        }
    }

    /**
     * Its ids are used only by deleteAllChannels; no channel is created for them here.
     */
    private enum class MagazineNotificationChannel(
        val channelId: String,
    ) {
        MAGAZINE_FOLLOW("solvirel.notif.magazine"),
    }

    companion object ChannelHelper {
        /**
         * Not created for the DOCUMENTS brand flavor. Elsewhere the channel is always silent, at
         * IMPORTANCE_NONE with no lights, vibration or badge, whatever any preference says.
         */
        private fun createAudioConnectionChannel() {
            if (BuildConfig.getBrandFlavor() == BuildConfig.BrandFlavor.DOCUMENTS) {
                return
            }

            val audioConnectionChannel =
                NotificationChannel(
                    AUDIO_CONNECTION.channelId,
                    SolvirelApp.getInstance().getString(AppResourceIds.notification_channel_audio_connection),
                    NotificationManager.IMPORTANCE_NONE,
                ).apply {
                    enableLights(false)
                    enableVibration(false)
                    setShowBadge(false)
                    importance = NotificationManager.IMPORTANCE_NONE
                    lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                }

            // createNotificationChannel registers the channel with the system under its id. After
            // that, getNotificationChannel finds it in isChannelEnabled and channelStatus.
            getNotificationManager().createNotificationChannel(audioConnectionChannel)
        }

        /**
         * Skipped for DOCUMENTS. The player channel has low importance, is not tied to any
         * preference, and is shown in full on the lock screen.
         */
        private fun createAudiobookPlayerChannel() {
            if (BuildConfig.getBrandFlavor() == BuildConfig.BrandFlavor.DOCUMENTS) {
                return
            }

            val playerChannel =
                NotificationChannel(
                    AUDIOBOOK_PLAYER_CHANNEL_ID.channelId,
                    SolvirelApp.getInstance().getString(AppResourceIds.notification_channel_audiobook_player),
                    NotificationManager.IMPORTANCE_LOW,
                ).apply {
                    enableLights(false)
                    enableVibration(false)
                    setShowBadge(false)
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                }

            getNotificationManager().createNotificationChannel(playerChannel)
        }

        private fun createAnnouncementChannel() {
            val announcementsChannel =
                NotificationChannel(
                    ANNOUNCEMENT_CHANNEL_ID.channelId,
                    SolvirelApp
                        .getInstance()
                        .getString(AppResourceIds.notification_channel_announcements),
                    NotificationManager.IMPORTANCE_DEFAULT,
                ).apply {
                    enableLights(true)
                    enableVibration(true)
                    setShowBadge(true)
                    // Importance follows the ANNOUNCEMENTS preference as read at creation time.
                    // For example, with it disabled the channel is created at IMPORTANCE_NONE, so
                    // isChannelEnabled reports false and syncChannels leaves the preference off.
                    importance =
                        if (NotificationPermission.ANNOUNCEMENTS.isEnabled()) {
                            NotificationManager.IMPORTANCE_DEFAULT
                        } else {
                            NotificationManager.IMPORTANCE_NONE
                        }
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                }

            getNotificationManager().createNotificationChannel(announcementsChannel)
        }

        private fun createNewRecommendationsChannel() {
            val newRecommendationsChannel =
                NotificationChannel(
                    NEW_RECOMMENDATIONS_CHANNEL_ID.channelId,
                    SolvirelApp
                        .getInstance()
                        .getString(AppResourceIds.notification_channel_new_recommendations),
                    NotificationManager.IMPORTANCE_DEFAULT,
                ).apply {
                    enableLights(true)
                    enableVibration(true)
                    setShowBadge(true)
                    // Same rule as announcements, driven by NEW_RECOMMENDATIONS, but the content
                    // is kept private on the lock screen.
                    importance =
                        if (NotificationPermission.NEW_RECOMMENDATIONS.isEnabled()) {
                            NotificationManager.IMPORTANCE_DEFAULT
                        } else {
                            NotificationManager.IMPORTANCE_NONE
                        }
                    lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                }

            getNotificationManager().createNotificationChannel(newRecommendationsChannel)
        }

        /**
         * The progress channel is always created at IMPORTANCE_NONE with no lights, vibration or
         * badge, independent of any preference.
         */
        private fun createDownloadProgressChannel() {
            val downloadInProgreddChannel =
                NotificationChannel(
                    DOWNLOAD_IN_PROGRESS.channelId,
                    SolvirelApp.getInstance().getString(AppResourceIds.notification_channel_download_progress),
                    NotificationManager.IMPORTANCE_NONE,
                ).apply {
                    enableLights(false)
                    enableVibration(false)
                    setShowBadge(false)
                    importance = NotificationManager.IMPORTANCE_NONE
                    lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                }

            getNotificationManager().createNotificationChannel(downloadInProgreddChannel)
        }

        private fun createDownloadChannel() {
            val downloadChannel =
                NotificationChannel(
                    DOWNLOAD_CHANNEL.channelId,
                    SolvirelApp
                        .getInstance()
                        .getString(AppResourceIds.notification_channel_downloads),
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply {
                    enableLights(true)
                    enableVibration(true)
                    setShowBadge(true)
                    // Downloads use IMPORTANCE_HIGH when the DOWNLOAD preference is on and
                    // IMPORTANCE_NONE otherwise.
                    importance =
                        if (NotificationPermission.DOWNLOAD.isEnabled()) {
                            NotificationManager.IMPORTANCE_HIGH
                        } else {
                            NotificationManager.IMPORTANCE_NONE
                        }
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                }

            getNotificationManager().createNotificationChannel(downloadChannel)
        }

        /**
         * Skipped for DOCUMENTS. The completed channel has high importance with lights and badge
         * but no vibration, and it is not tied to a preference.
         */
        private fun createCompletedAudiobookChannel() {
            if (BuildConfig.getBrandFlavor() == BuildConfig.BrandFlavor.DOCUMENTS) {
                return
            }

            val audioCompletedChannel =
                NotificationChannel(
                    COMPLETED_AUDIOBOOK_CHANNEL_ID.channelId,
                    SolvirelApp.getInstance().getString(AppResourceIds.notification_channel_completed_audiobook),
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply {
                    enableLights(true)
                    enableVibration(false)
                    setShowBadge(true)
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                }

            getNotificationManager().createNotificationChannel(audioCompletedChannel)
        }

        private fun createAvailableTitlesChannel() {
            val availableTitlesChannel =
                NotificationChannel(
                    AVAILABLE_TITLES_CHANNEL_ID.channelId,
                    SolvirelApp.getInstance().getString(AppResourceIds.notification_channel_available_titles),
                    NotificationManager.IMPORTANCE_DEFAULT,
                ).apply {
                    enableLights(true)
                    enableVibration(true)
                    setShowBadge(true)
                    // Driven by AVAILABLE_TITLES in the same way, with private lock screen
                    // content.
                    importance =
                        if (NotificationPermission.AVAILABLE_TITLES.isEnabled()) {
                            NotificationManager.IMPORTANCE_DEFAULT
                        } else {
                            NotificationManager.IMPORTANCE_NONE
                        }
                    lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                }

            getNotificationManager().createNotificationChannel(availableTitlesChannel)
        }

        private fun createAccountUpdatesChannel() {
            val accountUpdateChannel =
                NotificationChannel(
                    ACCOUNT_UPDATES_CHANNEL_ID.channelId,
                    SolvirelApp
                        .getInstance()
                        .getString(AppResourceIds.notification_channel_account_updates),
                    NotificationManager.IMPORTANCE_DEFAULT,
                ).apply {
                    enableLights(true)
                    enableVibration(true)
                    setShowBadge(true)
                    // Driven by ACCOUNT_UPDATES in the same way, with public lock screen content.
                    importance =
                        if (NotificationPermission.ACCOUNT_UPDATES.isEnabled()) {
                            NotificationManager.IMPORTANCE_DEFAULT
                        } else {
                            NotificationManager.IMPORTANCE_NONE
                        }
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                }

            getNotificationManager().createNotificationChannel(accountUpdateChannel)
        }

        /**
         * Maps a channel to the string sent to analytics. An id with no channel gives
         * "not_created", importance none gives "false", and any other importance, such as
         * IMPORTANCE_LOW, gives "true".
         */
        private fun channelStatus(channelId: String): String =
            when (getNotificationManager().getNotificationChannel(channelId)?.importance) {
                null -> "not_created"
                NotificationManager.IMPORTANCE_NONE -> "false"
                else -> "true"
            }

        @JvmStatic
        fun deleteAllChannels() {
            if (!BuildVersions.supportsNotificationChannels()) return
            MagazineNotificationChannel.entries.forEach {
                getNotificationManager().deleteNotificationChannel(it.channelId)
            }
        }

        /**
         * Looked up from the application instance on every call rather than cached.
         */
        fun getNotificationManager(): NotificationManager =
            SolvirelApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        @JvmStatic
        fun sendChannelSettings() {
            // The package name is added as one more id. Its notification_types list is empty
            // unless some NotificationType's channel id equals it, and channelStatus reports it
            // like any other id.
            val channelIds = SolvirelNotificationChannel.entries.map { it.channelId } + SolvirelApp.getInstance().packageName
            // Gives one key per id, e.g. {"solvirel.notif.offline": {"enabled": "true",
            // "notification_types": [groups]}}. All types pointing at the same channel are grouped
            // under that id.
            channelIds
                .associateWith { id -> NotificationType.entries.filter { it.channel.channelId == id } }
                .map { (channelId, types) ->
                    channelId to
                        mapOf(
                            "enabled" to channelStatus(channelId),
                            "notification_types" to JSONArray(types.map { it.group }),
                        )
                }.toMap()
                .let { JSONObject(it) }
                .let { SolvirelAnalytics.NotificationAnalytics.logPermissions(it) }
        }

        @JvmStatic
        fun createChannel(channelId: SolvirelNotificationChannel) {
            // Returns early on versions without channels and for a channel that is already
            // enabled. A channel that is missing or set to IMPORTANCE_NONE goes on to its creator,
            // which reads the current preference again.
            if (!BuildVersions.supportsNotificationChannels() || channelId.isChannelEnabled()) return
            // Every entry has a branch here, so a new entry also needs its own creator and branch.
            when (channelId) {
                ACCOUNT_UPDATES_CHANNEL_ID -> createAccountUpdatesChannel()
                ANNOUNCEMENT_CHANNEL_ID -> createAnnouncementChannel()
                COMPLETED_AUDIOBOOK_CHANNEL_ID -> createCompletedAudiobookChannel()
                DOWNLOAD_CHANNEL -> createDownloadChannel()
                DOWNLOAD_IN_PROGRESS -> createDownloadProgressChannel()
                AUDIOBOOK_PLAYER_CHANNEL_ID -> createAudiobookPlayerChannel()
                AUDIO_CONNECTION -> createAudioConnectionChannel()
                AVAILABLE_TITLES_CHANNEL_ID -> createAvailableTitlesChannel()
                NEW_RECOMMENDATIONS_CHANNEL_ID -> createNewRecommendationsChannel()
            }
        }

        @JvmStatic
        fun syncChannels() {
            // Only the five channels backed by a NotificationPermission are synced. The player,
            // audio connection, completed and progress channels have no preference.
            if (!BuildVersions.supportsNotificationChannels()) return
            // `or` does not short-circuit, so every channel's preference is synced
            val changed =
                ACCOUNT_UPDATES_CHANNEL_ID.applyPreference(NotificationPermission.ACCOUNT_UPDATES) or
                    ANNOUNCEMENT_CHANNEL_ID.applyPreference(NotificationPermission.ANNOUNCEMENTS) or
                    DOWNLOAD_CHANNEL.applyPreference(NotificationPermission.DOWNLOAD) or
                    AVAILABLE_TITLES_CHANNEL_ID.applyPreference(NotificationPermission.AVAILABLE_TITLES) or
                    NEW_RECOMMENDATIONS_CHANNEL_ID.applyPreference(NotificationPermission.NEW_RECOMMENDATIONS)
            // The server is told only when a preference actually changed, and the scheduled update
            // then sends the new active set with the token.
            if (changed) FcmTokenUpdateService.scheduleUpdate()
        }
    }
}
