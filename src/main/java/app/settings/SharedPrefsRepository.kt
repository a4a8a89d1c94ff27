/*
 * Declares the app's settings and session values as one contract. It uses var properties for
 * values that are read and written, val properties for read-only ones, setter-only methods, and
 * recentTitlesFlow for titles that callers collect rather than read once. The members cover app
 * update state, reader display, sleep timer, audio warnings, search history, tooltips, and cache
 * and sync values.
 */
package app.settings

import com.solvirel.api.models.AppUpdate
import kotlinx.coroutines.flow.Flow

/**
 * Contract for app settings and session values; storage and defaults are left to implementations.
 */
interface SharedPrefsRepository {
    var selectedLanguage: String?
    var appIntroState: Int
    var hasSeenUpdateDialog: Boolean
    var lastUpdateInfo: AppUpdate?
    val appUpdateMessageCode: Int

    var fontScale: Float
    var brightness: Int
    var autoBrightness: Boolean
    var font: String
    var fontJustified: Boolean
    var fontLineSpacing: String
    var scrollVertically: Boolean

    fun setNewInLibrary(newInLibrary: Boolean)

    var sleepTimerSelection: String?
    var sleepTimerCustomHour: Int
    var sleepTimerCustomMinute: Int
    var shouldShowNotificationsBanner: Boolean
    val isGalaxyGiftsPromoDisplayed: Boolean
    var aiAssistantTooltipShownCount: Int

    var isAudioOptionEnabled: Boolean
    var audioRate: Float
    val audioBufferSize: Int
    val recentTitlesFlow: Flow<List<Int>>
    var audioWarnCellData: Long
    var lastGooglePlaySubscribedEmail: String?
    var audioWarnBatterySaver: Long
    var audioWarnBatteryRestriction: Long
    var isAudioWarnBatterySaverSuppressed: Boolean
    var isAudioWarnBatteryRestrictionSuppressed: Boolean
    var audioWarnBatterySaverCount: Int
    var audioWarnBatteryRestrictionCount: Int

    /**
     * Takes milliseconds as an Int, so the longest timer it can carry is Int.MAX_VALUE, 2147483647
     * ms, which is about 24.8 days.
     */
    fun setAudioSleepTimerMillis(value: Int)

    fun getRecentSearches(): List<String>
    fun saveSearchQuery(searchQuery: String)
    fun clearSearchHistory()
    fun saveLoginId(value: String)

    var evreLiaTooltipState: String
    var podcastFollowTooltipState: String
    var hasUnfinishedSubscriberOnboarding: Boolean

    /** Null clears the stored open document id. */
    fun setCachedIntegerKeys(value: Int?)
    fun setCachedIntegerValKeys(value: Int)
    fun setHostOverride(value: String?)

    /**
     * Nullable, unlike the Long properties for audio warnings, so null is a possible value
     * distinct from 0.
     */
    var mibeBexTooltipShownAtMillis: Long?

    fun removeRecentTitles(docIds: List<Int>)
    fun addRecentTitle(docId: Int)
    /**
     * Both methods take the library tab as key, so dismissals are kept per tab. The getter returns
     * a plain Long, so implementations must supply a value for a tab that was never dismissed.
     */
    fun markCollectionMigrationBannerDismissed(libraryTab: String)
    fun getCollectionMigrationBannerDismissedAt(libraryTab: String): Long

    var currentPage: Int
    fun setFontSize(size: Int)
    fun getMaxDownloads(): Int
    fun getUserId(): String?
    fun saveCacheExpiry(expiry: Long)
    fun getPageSize(): Int
    fun isFeatureEnabled(): Boolean
    fun setLastOpenedTime(time: Long)
    fun hasPendingChanges(): Boolean
    fun saveZoomLevel(contentType: Int)
    fun getSyncCursor(): Long
    fun isRtl(): Boolean
    fun getLastModifiedTime(): Long
    fun setAppVersion(version: String?)
}
