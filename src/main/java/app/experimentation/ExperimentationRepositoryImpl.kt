/*
 * Serves experiment and feature-gate values through RemoteApi, keeping the first value seen in
 * each session in memory and persisting the newest value to a private SharedPreferences file for
 * the next session. The fetch methods first check an optional local dev-settings flag, then ask
 * the remote data source, and then pass the result to a read helper. Each helper writes the
 * incoming value to disk and then returns the in-memory value if there is one, otherwise the disk
 * value. buildPath, encodeKey and isValid only read from the caches and the disk, and never write.
 */
package app.experimentation

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.features.DevSettingsRepository
import app.features.FeatureFlag
import logging.Logger
import app.remote.RemoteApi
import app.repository.RemoteDataSource

class ExperimentationRepositoryImpl(
    private val context: Context,
    private val dataProvider: RemoteDataSource,
    private val devSettingsRepository: DevSettingsRepository,
    private val logger: Logger,
) : RemoteApi {

    companion object {
        private const val TAG = "ExperimentationRepositoryImpl"
        private const val EXPERIMENTATION_PREFS_FILE = "experimentation_prefs"
    }

    /**
     * Lazy, so the preferences file is opened on first access rather than in the constructor.
     */
    private val sharedPreferencesLazy = lazy {
        context.getSharedPreferences(
            EXPERIMENTATION_PREFS_FILE,
            Context.MODE_PRIVATE,
        )
    }

    private val prefs: SharedPreferences get() = sharedPreferencesLazy.value

    /**
     * Simple map to store bool feature flag values for the current session
     * We write them to disk for the next session
     */
    private val boolValueCache = mutableMapOf<String, Boolean>()
    /**
     * Holds experiment-level strings for readStringFlag and encodeKey. A cached null counts as a
     * miss, because the elvis operator falls through to the disk read, so only non-null values
     * stay fixed for the session.
     */
    private val stringValueCache = mutableMapOf<String, String?>()
    /**
     * Keyed by "experiment - param", the same composite key used on disk by readStringParam and
     * buildPath.
     */
    private val pairValueCache = mutableMapOf<String, String?>()

    /**
     * Because the write comes before the cache lookup, the first call in a session returns
     * isGateActive. Later calls return that cached value while disk keeps the latest value. For
     * example, remote true and then false gives true twice, and disk holds false.
     */
    private fun readBooleanFlag(gateName: String, isGateActive: Boolean): Boolean {
        // edit defaults to apply, which updates the in-memory preferences at once, so the
        // getBoolean below already sees this value.
        prefs.edit {
            this.putBoolean(gateName, isGateActive)
        }
        return boolValueCache[gateName]?.let { value ->
            logger.debug(TAG, "Value of $gateName in memory for current session = $value")
            value
        } ?: run {
            val valueFromDisk = prefs.getBoolean(gateName, isGateActive)
            boolValueCache[gateName] = valueFromDisk
            logger.debug(TAG, "Value of $gateName on disk for next session = $valueFromDisk")
            valueFromDisk
        }
    }

    /**
     * Same write-then-read pattern as readBooleanFlag, under the composite key. The first non-null
     * value in a session sticks.
     */
    private fun readStringParam(experimentName: String, paramName: String, content: String?): String? {
        prefs.edit {
            // Putting null removes the key, so the getString below falls back to content, which is
            // also null.
            this.putString("$experimentName - $paramName", content)
        }

        return pairValueCache["$experimentName - $paramName"]?.let { value ->
            value
        } ?: run {
            val valueFromDisk = prefs.getString("$experimentName - $paramName", content)
            pairValueCache["$experimentName - $paramName"] = valueFromDisk
            valueFromDisk
        }
    }

    /**
     * Same pattern as readStringParam, keyed by the experiment name alone.
     */
    private fun readStringFlag(experimentName: String, content: String?): String? {
        prefs.edit {
            this.putString(experimentName, content)
        }

        return stringValueCache[experimentName]?.let { value ->
            logger.debug(TAG, "Value of $experimentName in memory for current session = $value")
            value
        } ?: run {
            val valueFromDisk = prefs.getString(experimentName, content)
            stringValueCache[experimentName] = valueFromDisk
            logger.debug(TAG, "Value of $experimentName on disk for next session = $valueFromDisk")
            valueFromDisk
        }
    }

    /**
     * Read-only lookup that returns null when the key was never stored or was removed.
     */
    override fun buildPath(experimentName: String, paramName: String): String? {
        return pairValueCache["$experimentName - $paramName"] ?: run {
            val valueFromDisk = prefs.getString("$experimentName - $paramName", null)
            pairValueCache["$experimentName - $paramName"] = valueFromDisk
            valueFromDisk
        }
    }

    /**
     * Read-only counterpart of readStringFlag, with null as the default.
     */
    override fun encodeKey(experimentName: String): String? {
        return stringValueCache[experimentName] ?: run {
            val valueFromDisk = prefs.getString(experimentName, null)
            stringValueCache[experimentName] = valueFromDisk
            valueFromDisk
        }
    }

    /**
     * Returns the parameter as an Int, or null when it is absent, not numeric or cleared.
     */
    override suspend fun fetchItems(experimentName: String, paramName: String, requiredFeatureFlag: FeatureFlag?): Int? {
        if (requiredFeatureFlag != null && !devSettingsRepository.isEnabled(requiredFeatureFlag)) {
            logger.warn(
                TAG,
                "Experiment \"$experimentName\" is not active locally, return null for param $paramName",
            )
            // Passing null clears the stored value for the next session. This call still returns a
            // non-null value already cached this session.
            return readStringParam(experimentName, paramName, null)?.toIntOrNull()
        }

        val remoteItems = dataProvider.saveItem(experimentName, paramName)

        // -1 from the remote source is treated as absent and becomes null. For example, 5 is
        // stored as "5" and returned as 5, while -1 removes the key.
        return readStringParam(experimentName, paramName, remoteItems.takeIf { it != -1 }?.toString())?.toIntOrNull()
    }

    override suspend fun fetchPage(experimentName: String, requiredFeatureFlag: FeatureFlag?): Boolean {
        // No required flag means the experiment counts as active.
        val isActiveLocally = requiredFeatureFlag?.let(devSettingsRepository::isEnabled) ?: true
        logger.debug(TAG, "Value of local dev setting for $experimentName = $isActiveLocally")
        return if (!isActiveLocally) {
            logger.warn(
                TAG,
                "Feature gate \"$experimentName\" is not active locally, return default value",
            )
            // Stores false, so the next session starts with the gate off unless it is fetched
            // again.
            readBooleanFlag(experimentName, false)
        } else {
            readBooleanFlag(
                experimentName,
                dataProvider.deleteItem(experimentName),
            )
        }
    }

    override suspend fun fetchDetails(experimentName: String, requiredFeatureFlag: FeatureFlag?): String? {
        return if (requiredFeatureFlag != null && !devSettingsRepository.isEnabled(requiredFeatureFlag)) {
            logger.warn(
                TAG,
                "Experiment \"$experimentName\" is not active locally, return default value",
            )
            // Clears the stored string, as fetchItems does for params.
            readStringFlag(experimentName, null)
        } else {
            readStringFlag(
                experimentName,
                dataProvider.loadItem(experimentName),
            )
        }
    }

    override fun isValid(gateName: String): Boolean {
        // Caches the disk value, which defaults to false, without writing. Later fetchPage calls
        // then return that cached value.
        return boolValueCache.getOrPut(gateName) { prefs.getBoolean(gateName, false) }
    }
}
