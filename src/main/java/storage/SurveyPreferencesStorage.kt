/*
 * Stores survey state such as presentation-time maps, sent attributes, a visitor id, event
 * history, user traits, seen survey ids and an SDK version in SharedPreferences under fixed keys.
 * Most values are strings produced by TalsanoSerializer. Readers return an empty value instead of
 * throwing when the key is missing or its content fails to decode, and they log the error. migrate
 * compares a stored schema version with PERSISTENCE_SCHEMA_VERSION and then records it, wipes the
 * preferences, or runs version-numbered migrations in ascending order.
 */
package storage

import android.content.SharedPreferences
import app.ui.list.ActiveEvent
import com.talsano.surveys.infrastructure.serialization.TalsanoSerializer
import logging.Logger2
import model.UserTrait
import util.toResultMap

internal class SurveyPreferencesStorage(
    private val preferences: SharedPreferences,
    private val serializer: TalsanoSerializer,
    private val logger: Logger2
) : ControllerComponent {
    override val firstPresentationTimes: Map<String, Long>
        get() = readPresentationTimes("firstPresentationTimesKey")

    override fun saveFirstPresentationTimes(presentationTimes: Map<String, Long>) {
        preferences.edit().putString("firstPresentationTimesKey", serializer.serializePresentationTimesMap(presentationTimes)).apply()
    }

    override fun saveAlreadySentAttributes(attributes: Map<String, String>) {
        preferences.edit().putString("alreadySendAttributes", serializer.serializeAttributesMap(attributes)).apply()
    }

    /**
     * This follows the same pattern as readPresentationTimes: a missing key or a decode failure
     * gives an empty map.
     */
    override fun getAlreadySentAttributes(): Map<String, String> {
        if (!preferences.contains("alreadySendAttributes")) return mapOf()

        try {
            return serializer.deserializeAttributesMap(preferences.getString("alreadySendAttributes", "")!!)
                .toResultMap()
        } catch (e: Exception) {
            logger.logError(e)
            return mapOf()
        }
    }

    override fun saveLastPresentationTimes(presentationTimes: Map<String, Long>) {
        preferences.edit().putString("lastPresentationTimesKey", serializer.serializePresentationTimesMap(presentationTimes)).apply()
    }

    override fun getLastPresentationTimes(): Map<String, Long> {
        return readPresentationTimes("lastPresentationTimesKey")
    }

    /**
     * Both presentation-time getters use this method, so first and last times differ only in key.
     * The contains check guards the !!, and any exception from getString or the serializer is
     * logged and turned into an empty map.
     */
    private fun readPresentationTimes(key: String): Map<String, Long> {
        if (!preferences.contains(key)) return mapOf()

        try {
            return serializer.deserializePresentationTimesMap(preferences.getString(key, "")!!)
                .toResultMap()
        } catch (e: Exception) {
            logger.logError(e)
            return mapOf()
        }
    }

    override fun saveVisitorUuid(visitorUuid: String) {
        preferences.edit().putString("visitorUuid", visitorUuid).apply()
    }

    /**
     * getString throws ClassCastException if the key holds a non-string value, and that case is
     * logged and reported as no uuid.
     */
    override fun getVisitorUuid(): String? {
        try {
            return preferences.getString("visitorUuid", null)
        } catch (e: Exception) {
            logger.logError(e)
            return null
        }
    }

    override fun saveEventsHistory(eventsHistory: List<ActiveEvent>) {
        preferences.edit().putString("eventsHistoryKey", serializer.serializeEventsHistory(eventsHistory)).apply()
    }

    override fun getEventsHistory(): List<ActiveEvent> {
        if (!preferences.contains("eventsHistoryKey")) return emptyList()

        try {
            return serializer.deserializeEventsHistory(preferences.getString("eventsHistoryKey", "")!!)
        } catch (e: Exception) {
            logger.logError(e)
            return emptyList()
        }
    }

    override fun saveUserTraits(traits: List<UserTrait>) {
        preferences.edit().putString("userTraits", serializer.serializeTraits(traits)).apply()
    }

    override fun getUserTraits(): List<UserTrait> {
        if (!preferences.contains("userTraits")) return listOf()

        try {
            return serializer.deserializeUserTraits(preferences.getString("userTraits", "")!!)
        } catch (e: Exception) {
            logger.logError(e)
            return listOf()
        }
    }

    /**
     * Reads the same seenSurveyIds set that saveSeenSurveyIds writes. The non-null default keeps
     * !! from failing when the key is absent.
     */
    override fun getSurveySeenEvents(): Set<String> {
        return try {
            preferences.getStringSet("seenSurveyIds", emptySet())!!
        } catch (e: Exception) {
            logger.logError(e)
            emptySet()
        }
    }

    override fun saveSeenSurveyIds(seenSurveyIds: Set<String>) {
        preferences.edit().putStringSet("seenSurveyIds", seenSurveyIds).apply()
    }

    /**
     * Clears every key in this preferences file, including persistenceSchemaVersion, not only the
     * keys this class names.
     */
    override fun clear() {
        preferences.edit().clear().apply()
    }

    /**
     * Returns an empty string both when no version was saved and when reading fails.
     */
    override fun getSdkVersion(): String = try {
        preferences.getString("sdkVersionKey", "")!!
    } catch (e: Exception) {
        logger.logError(e)
        ""
    }

    override fun saveSdkVersion(versionName: String) {
        preferences.edit().putString("sdkVersionKey", versionName).apply()
    }

    /**
     * Deserializes the full trait list on every call and returns the first trait whose key equals
     * attribute, or null.
     */
    override fun findUserTrait(attribute: String): UserTrait? {
        return getUserTraits().find { it.key == attribute }
    }

    // Data from a newer schema is dropped; an older schema is upgraded one version at a time.
    override fun migrate(migrations: List<AccessLevel>) {
        // Example with PERSISTENCE_SCHEMA_VERSION 2: a stored 1 runs the version-2 migration and
        // then writes 2, a stored 3 clears everything and then writes 2, and a stored 2 changes
        // nothing.
        val currentVersio = readSchemaVersion()

        // When no version is stored, no migration runs: the current version is recorded and any
        // existing data is kept as it is.
        if (currentVersio == null) {
            writeSchemaVersion()
            return
        }
        if (currentVersio > PERSISTENCE_SCHEMA_VERSION) clear()
        if (currentVersio < PERSISTENCE_SCHEMA_VERSION) runMigrationsFrom(migrations, currentVersio)
        // This write is also needed after clear, because clear removed the version key along with
        // everything else.
        if (PERSISTENCE_SCHEMA_VERSION != currentVersio) writeSchemaVersion()
    }

    private fun readSchemaVersion(): Int? {
        // -1 is the sentinel for an absent version, so a stored -1 also reads as null.
        val persistedVersion = preferences.getInt("persistenceSchemaVersion", -1)

        if (persistedVersion == -1) {
            return null
        }

        return persistedVersion
    }

    private fun writeSchemaVersion() {
        preferences.edit().putInt("persistenceSchemaVersion", PERSISTENCE_SCHEMA_VERSION).apply()
    }

    private fun runMigrationsFrom(list: List<AccessLevel>, startFrom: Int) {
        // Runs one migration per version, from the one after startFrom up to the current version.
        // A gap in the list throws before later versions run, the exception leaves migrate, and so
        // the schema version is not rewritten.
        for (version in startFrom + 1..PERSISTENCE_SCHEMA_VERSION) {
            val migrateFromVersion = findMigration(version, list)
                ?: throw IllegalArgumentException("Missing migration for schema version: $version")

            migrateFromVersion.migrate(preferences)
        }
    }

    /**
     * Returns the first migration whose version matches, so any later duplicate for that version
     * is ignored.
     */
    private fun findMigration(versionNumber: Int, list: List<AccessLevel>) = list.find { it.version == versionNumber }

    companion object {
        private const val PERSISTENCE_SCHEMA_VERSION = 2
    }
}
