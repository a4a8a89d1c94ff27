/*
 * Stores and reads the app's settings in Android SharedPreferences. Most properties map to one key
 * in one named file through the private get and put helpers, which give a default when the key is
 * absent and write with a synchronous commit. Audio settings are handed to the injected
 * DisplaySettings, and the last update info is kept as JSON in the default preferences. Recent
 * title ids live in a MutableStateFlow that is reloaded from a comma-separated string before each
 * use and written back after each change. Search history is a JSON array of query objects, and the
 * two tooltip-state getters convert older boolean flags before reading.
 */
package com.solvirel.data.sharedPref.impl

import android.annotation.SuppressLint
import app.preferences.DisplaySettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvirel.api.extensions.serialize
import com.solvirel.api.models.AppUpdate
import kotlinx.coroutines.flow.MutableStateFlow
import app.injection2.Log
import org.json.JSONArray
import org.json.JSONException
import kotlinx.coroutines.flow.Flow
import app.reader.epub.LineSpacing
import app.search.SearchRequest
import app.settings.SharedPrefsRepository
import app.util3.PreferencesUtil

/**
 * Settings are spread over several named preference files: language_preferences,
 * app_updates_preferences, fontSizeStyleTheme_EPUB, readerUnity, feature_filename, config,
 * search_history and solvirel_preferences. Keys with the same name in different files are unrelated.
 */
@SuppressLint("ApplySharedPref", "UseKtx")
class SharedPrefDataRepositoryImpl(
    private val audioPrefsStore: DisplaySettings
) : SharedPrefsRepository {

    /**
     * In-memory copy of the recent title ids, shared by the flow getter, addRecentTitle and
     * removeRecentTitles. It starts empty and is filled only when loadRecentTitles finds a
     * non-blank stored string, so a blank or missing value leaves whatever list it already holds.
     */
    private val recentTitleIds = MutableStateFlow<List<Int>>(emptyList())

    /* SharedPrefsRepository interface implementation */

    override var selectedLanguage: String?
        get() = getStringPref("language_preferences", "selected_language")
        set(value) {
            // An empty or null value removes the key, so the getter then returns null.
            putStringPref("language_preferences", "selected_language", value)
        }

    /**
     * Reads 0 until a value has been stored.
     */
    override var appIntroState: Int
        get() = getIntPref(
            PREFERENCES_NAME,
            APP_INTRO_STATE,
            0
        )
        set(value) {
            putIntPref(PREFERENCES_NAME, APP_INTRO_STATE, value)
        }

    override var hasSeenUpdateDialog: Boolean
        get() = getBooleanPref(
            "app_updates_preferences",
            "seen_update_dialog",
            false
        )
        set(value) {
            // Kept in app_updates_preferences, a different file from the app intro state.
            putBooleanPref("app_updates_preferences", "seen_update_dialog", value)
        }

    override var lastUpdateInfo: AppUpdate?
        get() {
            var appUpdate: AppUpdate? = null
            // Unlike the other properties, this one uses the default preferences file rather than
            // a named one.
            val updateJson = PreferencesUtil.getDefaultPreferences()
                .getString("update_last_info", null)
            // A missing key and an empty string both yield null.
            if (updateJson != null && updateJson.isNotEmpty()) {
                Log.infoWithTag(TAG, updateJson)
                // Gson throws on malformed JSON, and nothing here catches it, so the exception
                // reaches the caller of the getter.
                appUpdate = Gson().fromJson<AppUpdate>(updateJson, object : TypeToken<AppUpdate>() {}.type)
            } else {
                Log.infoWithTag(TAG, "no last update info available in shared prefs")
            }
            return appUpdate
        }
        set(value) {
            // Both branches commit synchronously. Passing null deletes the key, so the next read
            // returns null.
            val editor = PreferencesUtil.getDefaultPreferences().edit()
            if (value != null) {
                val json = value.serialize()
                Log.infoWithTag(TAG, json)
                editor.putString("update_last_info", json)
                    .commit()
            } else {
                editor.remove("update_last_info")
                    .commit()
            }
        }

    /**
     * Read-only here. The value is stored as a string and parsed, so a missing key gives "0" and
     * then 0, while a stored string that is not a whole number makes toInt throw
     * NumberFormatException.
     */
    override val appUpdateMessageCode: Int
        get() = (getStringPref(
            "app_updates_preferences",
            "app_update_message_code_"
        ) ?: "0").toInt()

    /**
     * Defaults to 1f, which is unscaled.
     */
    override var fontScale: Float
        get() = getFloatPref(
            "fontSizeStyleTheme_EPUB",
            "fontScale",
            1f
        )
        set(value) {
            putFloatPref(
                "fontSizeStyleTheme_EPUB",
                "fontScale",
                value
            )
        }

    /**
     * Returns -1 when nothing has been stored.
     */
    override var brightness: Int
        get() = getIntPref(
            "fontSizeStyleTheme_EPUB",
            "brightness",
            -1
        )
        set(value) {
            putIntPref(
                "fontSizeStyleTheme_EPUB",
                "brightness",
                value
            )
        }

    /**
     * Defaults to true when the key is absent.
     */
    override var autoBrightness: Boolean
        get() = getBooleanPref(
            "fontSizeStyleTheme_EPUB",
            "auto_brightness",
            true
        )
        set(value) {
            putBooleanPref(
                "fontSizeStyleTheme_EPUB",
                "auto_brightness",
                value
            )
        }

    /**
     * Falls back to "SCALA" when the key is absent. Because putStringPref removes the key for an
     * empty string, setting "" also brings back "SCALA".
     */
    override var font: String
        get() = getStringPref(
            "fontSizeStyleTheme_EPUB",
            "font"
        ) ?: "SCALA"
        set(value) {
            putStringPref("fontSizeStyleTheme_EPUB", "font", value)
        }

    override var fontJustified: Boolean
        get() = getBooleanPref(
            "fontSizeStyleTheme_EPUB",
            "fontJustified",
            true
        )
        set(value) {
            putBooleanPref(
                "fontSizeStyleTheme_EPUB",
                "fontJustified",
                value
            )
        }

    /**
     * The fallback comes from LineSpacing.DEFAULT, so changing that enum entry changes what users
     * with no saved spacing get.
     */
    override var fontLineSpacing: String
        get() {
            return getStringPref(
                "fontSizeStyleTheme_EPUB",
                "fontLineSpacing"
            ) ?: LineSpacing.DEFAULT.spacingName
        }
        set(value) {
            putStringPref(
                "fontSizeStyleTheme_EPUB",
                "fontLineSpacing",
                value
            )
        }

    /**
     * Kept in the readerUnity file, not with the other reader settings in fontSizeStyleTheme_EPUB.
     */
    override var scrollVertically: Boolean
        get() = getBooleanPref(
            "readerUnity",
            "scrollVertically",
            false
        )
        set(value) {
            putBooleanPref(
                "readerUnity",
                "scrollVertically",
                value
            )
        }

    /**
     * Write-only here, and nothing in this class reads NEW_IN_LIBRARY back.
     */
    override fun setNewInLibrary(newInLibrary: Boolean) {
        putBooleanPref(PREFERENCES_NAME, NEW_IN_LIBRARY, newInLibrary)
    }

    /**
     * Null or empty removes the key, and reading it back then gives null.
     */
    override var sleepTimerSelection: String?
        get() = getStringPref(
            "feature_filename",
            "sleep_timer_selection"
        )
        set(value) {
            putStringPref(
                "feature_filename",
                "sleep_timer_selection",
                value
            )
        }

    override var sleepTimerCustomHour: Int
        get() = getIntPref(
            "feature_filename",
            "sleep_timer_custom_hour",
            0
        )
        set(value) {
            putIntPref(
                "feature_filename",
                "sleep_timer_custom_hour",
                value
            )
        }

    /**
     * Defaults to 1 minute, while the hour defaults to 0.
     */
    override var sleepTimerCustomMinute: Int
        get() = getIntPref(
            "feature_filename",
            "sleep_timer_custom_minute",
            1
        )
        set(value) {
            putIntPref(
                "feature_filename",
                "sleep_timer_custom_minute",
                value
            )
        }

    override var shouldShowNotificationsBanner: Boolean
        get() = getBooleanPref(
            "feature_filename",
            "notifications_settings_banner",
            true
        )
        set(value) {
            putBooleanPref(
                "feature_filename",
                "notifications_settings_banner",
                value
            )
        }

    /**
     * Nothing in this class writes this key, so it reads false until some other code sets it.
     */
    override val isGalaxyGiftsPromoDisplayed: Boolean
        get() = getBooleanPref(
            "feature_filename",
            "galaxy_gifts_promo_displayed",
            false
        )

    override var aiAssistantTooltipShownCount: Int
        get() = getIntPref(
            PREFERENCES_NAME,
            AI_ASSISTANT_TOOLTIP_SHOWN_COUNT,
            0
        )
        set(value) {
            putIntPref(
                PREFERENCES_NAME,
                AI_ASSISTANT_TOOLTIP_SHOWN_COUNT,
                value
            )
        }

    /**
     * Delegates to DisplaySettings.isAutoplayEnabled, so nothing is stored in the preference files
     * here.
     */
    override var isAudioOptionEnabled: Boolean
        get() = audioPrefsStore.isAutoplayEnabled
        set(value) {
            audioPrefsStore.isAutoplayEnabled = value
        }

    /**
     * Delegates to DisplaySettings.playbackSpeed.
     */
    override var audioRate: Float
        get() = audioPrefsStore.playbackSpeed
        set(value) {
            audioPrefsStore.playbackSpeed = value
        }

    /**
     * Reads the same jumpMillis that setAudioSleepTimerMillis writes.
     */
    override val audioBufferSize: Int
        get() = audioPrefsStore.jumpMillis

    // Every read reloads the stored ids before handing out the flow
    override val recentTitlesFlow: Flow<List<Int>>
        get() {
            // The reload runs on the caller's thread. The same MutableStateFlow is always
            // returned, so earlier collectors see the new value, and a reload that yields an equal
            // list emits nothing, since StateFlow skips equal values.
            loadRecentTitles()
            return recentTitleIds
        }

    /**
     * A Long that reads 0 when absent, stored with putLong, so it must not be written with a
     * different type under the same key.
     */
    override var audioWarnCellData: Long
        get() = getLongPref(
            PREFERENCES_NAME,
            AUDIO_WARN_CELL_DATA,
            0
        )
        set(value) {
            putLongPref(
                PREFERENCES_NAME,
                AUDIO_WARN_CELL_DATA,
                value
            )
        }

    /**
     * Null or empty deletes the stored value.
     */
    override var lastGooglePlaySubscribedEmail: String?
        get() = getStringPref(
            PREFERENCES_NAME,
            LAST_GOOGLE_PLAY_SUBSCRIBED_EMAIL
        )
        set(value) {
            putStringPref(
                PREFERENCES_NAME,
                LAST_GOOGLE_PLAY_SUBSCRIBED_EMAIL,
                value
            )
        }

    override var audioWarnBatterySaver: Long
        get() = getLongPref(
            PREFERENCES_NAME,
            AUDIO_WARN_BATTERY_SAVER,
            0
        )
        set(value) {
            putLongPref(
                PREFERENCES_NAME,
                AUDIO_WARN_BATTERY_SAVER,
                value
            )
        }

    override var audioWarnBatteryRestriction: Long
        get() = getLongPref(
            PREFERENCES_NAME,
            AUDIO_WARN_BATTERY_RESTRICTION,
            0
        )
        set(value) {
            putLongPref(
                PREFERENCES_NAME,
                AUDIO_WARN_BATTERY_RESTRICTION,
                value
            )
        }

    /**
     * The stored key ends in "_suppress", not "_suppressed", and existing data depends on that
     * exact string.
     */
    override var isAudioWarnBatterySaverSuppressed: Boolean
        get() = getBooleanPref(
            PREFERENCES_NAME,
            AUDIO_WARN_BATTERY_SAVER_SUPPRESSED,
            false
        )
        set(value) {
            putBooleanPref(
                PREFERENCES_NAME,
                AUDIO_WARN_BATTERY_SAVER_SUPPRESSED,
                value
            )
        }

    override var isAudioWarnBatteryRestrictionSuppressed: Boolean
        get() = getBooleanPref(
            PREFERENCES_NAME,
            AUDIO_WARN_BATTERY_RESTRICTION_SUPPRESSED,
            false
        )
        set(value) {
            putBooleanPref(
                PREFERENCES_NAME,
                AUDIO_WARN_BATTERY_RESTRICTION_SUPPRESSED,
                value
            )
        }

    /**
     * Counter that starts at 0. Read-modify-write from callers is not atomic across threads.
     */
    override var audioWarnBatterySaverCount: Int
        get() = getIntPref(
            PREFERENCES_NAME,
            AUDIO_WARN_BATTERY_SAVER_COUNT,
            0
        )
        set(value) {
            putIntPref(
                PREFERENCES_NAME,
                AUDIO_WARN_BATTERY_SAVER_COUNT,
                value
            )
        }

    override var audioWarnBatteryRestrictionCount: Int
        get() = getIntPref(
            PREFERENCES_NAME,
            AUDIO_WARN_BATTERY_RESTRICTION_COUNT,
            0
        )
        set(value) {
            putIntPref(
                PREFERENCES_NAME,
                AUDIO_WARN_BATTERY_RESTRICTION_COUNT,
                value
            )
        }

    /**
     * Writes both units from one millisecond value using integer division. For example, 1500
     * stores jumpMillis 1500 and jumpSeconds 1, and 999 stores jumpSeconds 0.
     */
    override fun setAudioSleepTimerMillis(value: Int) {
        audioPrefsStore.jumpMillis = value
        audioPrefsStore.jumpSeconds = value / 1000
    }

    /**
     * Returns at most five queries, in stored order, from the JSON array in search_history. A
     * missing key reads as "[]" and gives an empty list.
     */
    override fun getRecentSearches() : List<String> {
        val prefs = PreferencesUtil.getPreferences("search_history")
        val historyStr = prefs.getString(SEARCH_RECENT_ITEMS, "[]")
        try {
            val items = JSONArray(historyStr)
            // Makes one fresh SearchRequest per array element and fills in its query on the next
            // lines.
            val historyItems = Array(items.length()) { SearchRequest() }
            for (i in historyItems.indices) {
                // An element that is not an object or has no "query" field throws JSONException.
                // The catch below then drops the whole history, not just that element.
                historyItems[i].query = items.getJSONObject(i).getString(SEARCH_REQUEST_QUERY)
            }
            // distinct relies on SearchRequest equality and runs before take, so the cap of
            // MAX_RECENT_ITEMS counts unique requests. The stored array itself may hold more.
            return historyItems.toList().distinct().take(MAX_RECENT_ITEMS).map { it.query }
        } catch (e: JSONException) {
            Log.fatalFromThrowable(e)
            // Any parse failure is logged and the caller gets an empty list rather than an
            // exception.
            return emptyList()
        }
    }

    override fun saveLoginId(value: String) {
        // Uses login_preferences, a file separate from the ones listed above.
        putStringPref("login_preferences", "login_id", value)
    }

    @SuppressLint("ApplySharedPref", "UseKtx")
    override fun saveSearchQuery(searchQuery: String) {
        val trimmedQuery = searchQuery.trim()
        if (trimmedQuery.isEmpty()) return

        // Because this comes from getRecentSearches, it holds at most five entries, so the stored
        // array can grow to six before reads trim it back. If the stored history fails to parse,
        // it is empty and the new query replaces the whole history.
        val currentItems = getRecentSearches().toMutableList()
        val jsonArray = JSONArray()

        SearchRequest().apply { query = trimmedQuery }.also { newRequest ->
            jsonArray.put(newRequest.toJson())
            currentItems.forEach { item ->
                val request = SearchRequest().apply { query = item }
                if (newRequest != request) jsonArray.put(request.toJson())
            }
        }

        // Written with apply, which is asynchronous, unlike the commit used by the helpers. A read
        // straight after returns the in-memory value all the same.
        PreferencesUtil.getPreferences("search_history")
            .edit()
            .putString(SEARCH_RECENT_ITEMS, jsonArray.toString())
            .apply()
    }

    /**
     * Stores an empty JSON array instead of removing the key, and getRecentSearches parses that to
     * an empty list.
     */
    override fun clearSearchHistory() {
        PreferencesUtil.getPreferences("search_history")
            .edit()
            .putString(SEARCH_RECENT_ITEMS, "[]")
            .apply()
    }

    override var evreLiaTooltipState: String
        get() {
            // Runs the conversion of the old flags first, so any legacy value is turned into a
            // state string before it is read. The fallback is "NEVER_SHOWN".
            migrateTooltipPrefs()
            return getStringPref(PREFERENCES_NAME, MAGAZINE_FOLLOW_TOOLTIP_STATE)
                ?: "NEVER_SHOWN"
        }
        set(value) {
            putStringPref(PREFERENCES_NAME, MAGAZINE_FOLLOW_TOOLTIP_STATE, value)
        }

    override var podcastFollowTooltipState: String
        get() {
            // Same migration as the magazine getter. One call converts both old keys.
            migrateTooltipPrefs()
            return getStringPref(PREFERENCES_NAME, PODCAST_FOLLOW_TOOLTIP_STATE)
                ?: "NEVER_SHOWN"
        }
        set(value) {
            putStringPref(PREFERENCES_NAME, PODCAST_FOLLOW_TOOLTIP_STATE, value)
        }

    override var hasUnfinishedSubscriberOnboarding: Boolean
        get() = getBooleanPref(
            PREFERENCES_NAME,
            HAS_UNFINISHED_SUBSCRIBER_ONBOARDING,
            false
        )
        set(value) {
            putBooleanPref(
                PREFERENCES_NAME,
                HAS_UNFINISHED_SUBSCRIBER_ONBOARDING,
                value
            )
        }

    /**
     * Null clears the open document id in PreferencesUtil, and any other value replaces it.
     */
    override fun setCachedIntegerKeys(value: Int?) {
        if (value != null) {
            PreferencesUtil.setOpenDocumentId(value)
        } else {
            PreferencesUtil.clearOpenDocumentId()
        }
    }

    /**
     * Always sets the id and offers no way to clear it.
     */
    override fun setCachedIntegerValKeys(value: Int) {
        PreferencesUtil.setOpenDocumentId(value)
    }

    override fun setHostOverride(value: String?) {
        // Kept in the config file. Null or an empty string removes the override.
        putStringPref("config", "host_override", value)
    }

    /**
     * The stored key is DOCUMENT_FEEDBACK_TOOLTIP_SHOWN_AT_MILLIS. A missing key reads as -1 and
     * is returned as null, so a stored -1 also reads as null.
     */
    override var mibeBexTooltipShownAtMillis: Long?
        get() {
            val timestamp = getLongPref(
                PREFERENCES_NAME,
                DOCUMENT_FEEDBACK_TOOLTIP_SHOWN_AT_MILLIS,
                -1
            )
            return if (timestamp == -1L) null else timestamp
        }
        set(value) {
            // Null goes down putLongPref's remove branch, so clearing the value deletes the key.
            putLongPref(
                PREFERENCES_NAME,
                DOCUMENT_FEEDBACK_TOOLTIP_SHOWN_AT_MILLIS,
                value
            )
        }

    /* Helper functions */

    private fun loadRecentTitles() {
        // The string is split on commas and each piece is trimmed, so "3, 5,7" becomes [3, 5, 7].
        // A piece that is not an integer, including an empty piece from "3,,5", makes toInt throw
        // NumberFormatException.
        getStringPref(PREFERENCES_NAME, recent_titles).orEmpty().let {
            if (it.isBlank()) return
            val idList = it.split(",").map { it.trim().toInt() }
            recentTitleIds.value = idList
        }
    }

    private fun saveRecentTitles() {
        // An empty list joins to "", which putStringPref treats as a removal, so clearing all
        // titles deletes the key.
        putStringPref(
            PREFERENCES_NAME,
            recent_titles,
            recentTitleIds.value.joinToString(",")
        )
    }

    /**
     * Each getter returns the caller's default only when the key is absent. Android's typed
     * getters throw ClassCastException if the key holds a value of another type.
     */
    private fun getStringPref(prefsName: String, key: String) : String? {
        return PreferencesUtil.getPreferences(prefsName).getString(key, null)
    }

    private fun getIntPref(prefsName: String, key: String, default: Int): Int {
        return PreferencesUtil.getPreferences(prefsName).getInt(key, default)
    }

    private fun getLongPref(prefsName: String, key: String, default: Long): Long {
        return PreferencesUtil.getPreferences(prefsName).getLong(key, default)
    }

    private fun getBooleanPref(prefsName: String, key: String, default: Boolean): Boolean {
        return PreferencesUtil.getPreferences(prefsName).getBoolean(key, default)
    }

    private fun getFloatPref(prefsName: String, key: String, default: Float): Float {
        return PreferencesUtil.getPreferences(prefsName).getFloat(key, default)
    }

    @SuppressLint("ApplySharedPref")
    private fun putStringPref(prefsName: String, key: String, value: String?) {
        if (value?.isNotEmpty() == true) {
            PreferencesUtil.getPreferences(prefsName).edit().putString(key, value).commit()
        } else {
            PreferencesUtil.getPreferences(prefsName).edit().remove(key).commit()
        }
    }

    @SuppressLint("ApplySharedPref")
    private fun putIntPref(prefsName: String, key: String, value: Int?) {
        if (value != null) {
            PreferencesUtil.getPreferences(prefsName).edit().putInt(key, value).commit()
        } else {
            PreferencesUtil.getPreferences(prefsName).edit().remove(key).commit()
        }
    }

    @SuppressLint("ApplySharedPref")
    private fun putLongPref(prefsName: String, key: String, value: Long?) {
        if (value != null) {
            PreferencesUtil.getPreferences(prefsName).edit().putLong(key, value).commit()
        } else {
            PreferencesUtil.getPreferences(prefsName).edit().remove(key).commit()
        }
    }

    @SuppressLint("ApplySharedPref")
    private fun putBooleanPref(prefsName: String, key: String, value: Boolean?) {
        if (value != null) {
            PreferencesUtil.getPreferences(prefsName).edit().putBoolean(key, value).commit()
        } else {
            PreferencesUtil.getPreferences(prefsName).edit().remove(key).commit()
        }
    }

    @SuppressLint("ApplySharedPref")
    private fun putFloatPref(prefsName: String, key: String, value: Float?) {
        if (value != null) {
            PreferencesUtil.getPreferences(prefsName).edit().putFloat(key, value).commit()
        } else {
            PreferencesUtil.getPreferences(prefsName).edit().remove(key).commit()
        }
    }

    /**
     * Reloads first so that changes made through another instance are not lost. For example, [3,
     * 7, 5] minus [7, 9] becomes [3, 5]. Ids not in the list are ignored.
     */
    override fun removeRecentTitles(docIds: List<Int>) {
        loadRecentTitles()
        val copy = recentTitleIds.value.filter { it !in docIds }
        recentTitleIds.value = copy
        saveRecentTitles()
    }

    override fun addRecentTitle(docId: Int) {
        // Moves an existing copy to the front without capping the length. Adding 7 to [3, 5]
        // gives [7, 3, 5], and adding 3 then gives [3, 7, 5].
        loadRecentTitles()
        // Filtering before prepending keeps exactly one copy of docId.
        recentTitleIds.value = listOf(docId) + recentTitleIds.value.filter { it != docId }
        saveRecentTitles()
    }

    /**
     * Each library tab has its own key: the prefix plus the tab string. For example, "saved" gives
     * has_dismissed_collection_migration_banner_saved. The value stored is the current wall-clock
     * time in milliseconds.
     */
    override fun markCollectionMigrationBannerDismissed(libraryTab: String) {
        putLongPref(
            PREFERENCES_NAME,
            "$HAS_DISMISSED_COLLECTION_MIGRATION_BANNER$libraryTab",
            System.currentTimeMillis()
        )
    }

    override fun getCollectionMigrationBannerDismissedAt(libraryTab: String): Long {
        // Returns 0 for a tab that has never been dismissed.
        return getLongPref(PREFERENCES_NAME, "$HAS_DISMISSED_COLLECTION_MIGRATION_BANNER$libraryTab", 0L)
    }

    override var currentPage: Int
        get() = getIntPref(PREFERENCES_NAME, "current_page", 0)
        set(value) {
            putIntPref(PREFERENCES_NAME, "current_page", value)
        }

    /**
     * Each of these one-line accessors uses its own fixed key in solvirel_preferences, with 0, 0L,
     * false or null when the key is absent.
     */
    override fun setFontSize(size: Int) = putIntPref(PREFERENCES_NAME, "font_size", size)

    override fun getMaxDownloads(): Int = getIntPref(PREFERENCES_NAME, "max_downloads", 0)

    override fun getUserId(): String? = getStringPref(PREFERENCES_NAME, "user_id")

    override fun saveCacheExpiry(expiry: Long) = putLongPref(PREFERENCES_NAME, "cache_expiry", expiry)

    override fun getPageSize(): Int = getIntPref(PREFERENCES_NAME, "page_size", 0)

    override fun isFeatureEnabled(): Boolean = getBooleanPref(PREFERENCES_NAME, "feature_enabled", false)

    override fun setLastOpenedTime(time: Long) = putLongPref(PREFERENCES_NAME, "last_opened_time", time)

    override fun hasPendingChanges(): Boolean = getBooleanPref(PREFERENCES_NAME, "pending_changes", false)

    /**
     * The contentType argument is what gets stored under zoom_level.
     */
    override fun saveZoomLevel(contentType: Int) = putIntPref(PREFERENCES_NAME, "zoom_level", contentType)

    override fun getSyncCursor(): Long = getLongPref(PREFERENCES_NAME, "sync_cursor", 0L)

    override fun isRtl(): Boolean = getBooleanPref(PREFERENCES_NAME, "rtl", false)

    override fun getLastModifiedTime(): Long = getLongPref(PREFERENCES_NAME, "last_modified_time", 0L)

    /**
     * Null or empty removes app_version.
     */
    override fun setAppVersion(version: String?) = putStringPref(PREFERENCES_NAME, "app_version", version)

    // Converts the old boolean tooltip flags into the state strings and removes them
    private fun migrateTooltipPrefs() {
        // Reads the raw values through prefs.all, so the old key's stored type can be checked
        // before converting it.
        val prefs = PreferencesUtil.getPreferences(PREFERENCES_NAME)
        val oldMagazine = "evreLiaTooltipViewed"
        // Only a Boolean value writes a state string. A value of any other type matches no branch
        // and writes nothing, yet the old key is still removed below.
        prefs.all[oldMagazine]?.let {
            when (it) {
                true -> putStringPref(
                    PREFERENCES_NAME,
                    MAGAZINE_FOLLOW_TOOLTIP_STATE,
                    "NEVER_SHOWN"
                )
                false -> putStringPref(
                    PREFERENCES_NAME,
                    MAGAZINE_FOLLOW_TOOLTIP_STATE,
                    "SHOWN"
                )
            }

            // Removing the old key right after conversion makes the migration run once. Later
            // reads find no old key and keep the stored state.
            prefs.edit().remove(oldMagazine).commit()
        }
        val oldPodcast = "shouldShowPodcastFollowTooltip"
        prefs.all[oldPodcast]?.let {
            when (it) {
                true -> putStringPref(
                    PREFERENCES_NAME,
                    PODCAST_FOLLOW_TOOLTIP_STATE,
                    "NEVER_SHOWN"
                )
                false -> putStringPref(
                    PREFERENCES_NAME,
                    PODCAST_FOLLOW_TOOLTIP_STATE,
                    "SHOWN"
                )
            }

            // Same one-time removal for the podcast flag. It is independent of the magazine flag,
            // so either can be present alone.
            prefs.edit().remove(oldPodcast).commit()
        }
    }

    companion object {
        private const val TAG = "ShareRepo"

        /**
         * The default file for keys with no file named at their use. Changing any key string in
         * this object leaves the values already stored under the old name unread.
         */
        private const val PREFERENCES_NAME = "solvirel_preferences"

        private const val AUDIO_WARN_CELL_DATA = "audio_warn_cell_data"
        private const val AI_ASSISTANT_TOOLTIP_SHOWN_COUNT = "ai_assistant_tooltip_shown_count"
        private const val LAST_GOOGLE_PLAY_SUBSCRIBED_EMAIL =  "last_google_play_subscribed_email"
        private const val NEW_IN_LIBRARY = "new_in_library"
        private const val APP_INTRO_STATE = "app_intro_state"
        private const val MAGAZINE_FOLLOW_TOOLTIP_STATE = "magazine_follow_tooltip_state"
        private const val PODCAST_FOLLOW_TOOLTIP_STATE = "podcast_follow_tooltip_state"
        private const val DOCUMENT_FEEDBACK_TOOLTIP_SHOWN_AT_MILLIS = "document_feedback_tooltip_shown_at_millis"
        private const val HAS_UNFINISHED_SUBSCRIBER_ONBOARDING = "has_unfinished_subscriber_onboarding"
        /**
         * Used as a prefix with a trailing underscore, so the library tab name is appended
         * directly.
         */
        private const val HAS_DISMISSED_COLLECTION_MIGRATION_BANNER = "has_dismissed_collection_migration_banner_"
        private const val SEARCH_RECENT_ITEMS = "search_recent_items"
        private const val SEARCH_REQUEST_QUERY = "query"
        /**
         * Caps only the search history, not the recent titles list.
         */
        private const val MAX_RECENT_ITEMS = 5

        private const val AUDIO_WARN_BATTERY_SAVER = "audio_warn_battery_saver"
        private const val AUDIO_WARN_BATTERY_RESTRICTION = "audio_warn_battery_restriction"
        private const val AUDIO_WARN_BATTERY_SAVER_SUPPRESSED = "audio_warn_battery_saver_suppress"
        private const val AUDIO_WARN_BATTERY_RESTRICTION_SUPPRESSED = "audio_warn_battery_restriction_suppress"
        private const val AUDIO_WARN_BATTERY_SAVER_COUNT = "audio_warn_battery_saver_count"
        private const val AUDIO_WARN_BATTERY_RESTRICTION_COUNT = "audio_warn_battery_restriction_count"

        /**
         * The comma-separated id list that backs recentTitleIds.
         */
        private const val recent_titles = "recent_titles"
    }
}
