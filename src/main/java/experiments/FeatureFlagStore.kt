package experiments

import android.content.SharedPreferences
import app.util3.PreferencesUtil
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.FeatureFlag
import featureflags.FeatureFlagEntity
import kotlin.random.Random

/**
 * The remote feature flags, kept in their own preferences: each flag's rollout share, whether this
 * device falls inside it, and the custom state a tester set.
 */
object FeatureFlagStore {
    private const val PREFS = "remote_feature_flags"
    private const val KEY_NAMES = "names"
    private const val KEY_BUCKET = "device_bucket"

    private fun prefs(): SharedPreferences = PreferencesUtil.getPreferences(PREFS)

    /** This device's place in every rollout, drawn once from 0 (inclusive) to 1 (exclusive). */
    private fun bucket(): Float {
        val prefs = prefs()
        if (!prefs.contains(KEY_BUCKET)) {
            prefs.edit().putFloat(KEY_BUCKET, Random.nextFloat()).apply()
        }
        return prefs.getFloat(KEY_BUCKET, 0f)
    }

    /** The stored flags by name, in the order the server sent them. */
    fun getFlags(): Map<String, FeatureFlagEntity> {
        val prefs = prefs()
        val names = prefs.getString(KEY_NAMES, "").orEmpty().split(',').filter { it.isNotEmpty() }
        return names.associateWith { name ->
            FeatureFlagEntity(
                name = name,
                rollout = prefs.getFloat("rollout_$name", 0f),
                remoteValue = prefs.getBoolean("remote_$name", false),
                customFlagState = if (prefs.contains("custom_$name")) prefs.getBoolean("custom_$name", false) else null,
            )
        }
    }

    /** Stores the server's flags; a flag keeps its custom state, a flag the server dropped goes. */
    fun storeRemoteFlags(flags: List<FeatureFlag>) {
        val bucket = bucket()
        val editor = prefs().edit()
        val old = getFlags()
        old.keys.filter { name -> flags.none { it.name == name } }.forEach { name ->
            editor.remove("rollout_$name").remove("remote_$name").remove("custom_$name")
        }
        flags.forEach { flag ->
            editor.putFloat("rollout_${flag.name}", flag.weight)
            editor.putBoolean("remote_${flag.name}", bucket < flag.weight)
        }
        editor.putString(KEY_NAMES, flags.joinToString(",") { it.name }).apply()
    }

    /** Fetches the flags from the server; [onFinished] gets whether a failed fetch should be retried. */
    fun fetchRemoteFlags(onFinished: (Boolean?) -> Unit): ApiClient.ApiRequest {
        return ApiClient.get(ApiRequest.FeatureFlagsRequest.create())
            .withResultHandler(object : ApiCallback<Any?>() {
                override fun onSuccess(responseObject: Any?) {
                    storeRemoteFlags((responseObject as? Array<*>)?.filterIsInstance<FeatureFlag>().orEmpty())
                    onFinished(false)
                }

                override fun onFailure(fail: FailureInformation) {
                    onFinished(fail.retryAction.isRetryable)
                }
            })
    }

    /** Sets the value this device has for the flag, keeping it among the stored flags. */
    fun setFlag(name: String, enabled: Boolean) {
        val prefs = prefs()
        val names = prefs.getString(KEY_NAMES, "").orEmpty().split(',').filter { it.isNotEmpty() }
        prefs.edit()
            .putBoolean("remote_$name", enabled)
            .putString(KEY_NAMES, (names + name).distinct().joinToString(","))
            .apply()
    }

    /** Overrides the flag on this device; null goes back to the remote value. */
    fun setCustomFlagState(name: String, state: Boolean?) {
        val editor = prefs().edit()
        if (state == null) editor.remove("custom_$name") else editor.putBoolean("custom_$name", state)
        editor.apply()
    }
}
