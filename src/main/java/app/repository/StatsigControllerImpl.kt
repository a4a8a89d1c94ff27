/*
 * Wraps the Statsig SDK to answer experiment, parameter and feature-gate queries and to keep the
 * current user up to date. initialize must run first, because every other call suspends on the
 * initialized flag until a Statsig initialization has succeeded. After that wait, each call uses
 * the SDK on the I/O dispatcher and logs what it got. All SDK access goes through the static
 * Statsig object, so the flag is the only state this class holds. initialize and updateUser both
 * use buildStatsigUser to turn the app user into a Statsig user.
 */
package app.repository

import android.app.Application
import com.solvirel.app.build.BuildConfig
import com.statsig.androidsdk.Statsig
import com.statsig.androidsdk.StatsigOptions
import com.statsig.androidsdk.StatsigUser
import com.statsig.androidsdk.Tier
import experiment.ExperimentAttribute
import app.experiment.ExperimentationControlProvider as ExperimentController
import app.experiment.ExperimentationUser
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.injection2.Log

class StatsigControllerImpl(private val application: Application, private val ioDispatcher: CoroutineContext) :
    ExperimentController, RemoteDataSource {

    companion object {
        private const val LOG_TAG = "StatsigControllerImpl"
    }

    // Becomes true once Statsig has initialized successfully; lookups wait for it.
    private val initialized: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override suspend fun loadItem(experimentName: String): String? {
        return withContext(ioDispatcher) {
            // first { it } suspends until the flag is true, and if initialization failed the flag
            // stays false, so this call keeps waiting until a later initialize succeeds.
            initialized.first { it }
            val experiment = Statsig.getExperiment(experimentName)
            val groupName = experiment.getGroupName()
            Log.debugWithTag(LOG_TAG, "Get assignment for experiment $experimentName : group assigned = $groupName")
            return@withContext groupName
        }
    }

    override suspend fun saveItem(experimentName: String, paramName: String): Int {
        return withContext(ioDispatcher) {
            initialized.first { it }
            val experiment = Statsig.getExperiment(experimentName)
            // Reads an integer parameter of the experiment, and -1 comes back when Statsig has no
            // value for it, so an unknown paramName yields -1.
            val value = experiment.getInt(paramName, -1)
            Log.debugWithTag(LOG_TAG, "Get param for experiment $experimentName : param value = $value")
            return@withContext value
        }
    }

    override suspend fun updateUser(user: ExperimentationUser?) {
        withContext(ioDispatcher) {
            initialized.first { it }
            Log.debugWithTag(LOG_TAG, "Update Statsig user ${user?.userId}")
            // A null user is passed on as null instead of being built into a StatsigUser.
            Statsig.updateUserAsync(user?.let { buildStatsigUser(it) }) }
    }

    override suspend fun deleteItem(gateName: String): Boolean {
        return withContext(ioDispatcher) {
            initialized.first { it }
            // Returns whether the named feature gate passes for the current user.
            val isEnabled = Statsig.checkGate(gateName)
            Log.debugWithTag(LOG_TAG, "Get value for feature gate $gateName : $isEnabled")
            return@withContext isEnabled
        }
    }

    override suspend fun initialize(deviceId: String, user: ExperimentationUser?) {
        withContext(ioDispatcher) {
            // Dev is checked before QA, so a build that reports both gets DEVELOPMENT, and any
            // other build uses PRODUCTION.
            val tier = when {
                BuildConfig.isDev() -> Tier.DEVELOPMENT
                BuildConfig.isQA() -> Tier.STAGING
                else -> Tier.PRODUCTION
            }
            Log.debugWithTag(LOG_TAG, "Initialize Statsig - device ID $deviceId - user ID ${user?.userId}")
            val statsigKey = String(com.solvirel.app.reader0.BuildConfig.STATSIG_KEY)
            val statsigUser = user?.let {
                buildStatsigUser(it)
            }

            // The device ID is used as the stable ID, and the initialization retry limit is set to
            // 2.
            val statsigOptionsBuilder = StatsigOptions(initRetryLimit = 2, overrideStableID = deviceId)
            statsigOptionsBuilder.setTier(tier)
            // When a custom API URL is configured, both evaluation and event logging use it, and
            // otherwise the SDK defaults stay in place.
            BuildConfig.experimentationApiUrl()?.let { statsigOptionsBuilder.api = it; statsigOptionsBuilder.eventLoggingAPI = it }
            val initializeDetail = Statsig.initialize(
                application, statsigKey, statsigUser, statsigOptionsBuilder
            )
            val duration: Long? = initializeDetail?.duration
            // A null detail counts as a failure, just as success being false does.
            val status: String = if (initializeDetail?.success == true) "success" else "failed"
            val initializeFailureReason: String? = initializeDetail?.failureDetails?.reason?.name
            if (initializeDetail?.success == true) {
                // Only a successful initialization releases the waiting lookups, and a failure
                // leaves the flag false.
                initialized.value = true
            }
            Log.debugWithTag(LOG_TAG, "Statsig SDK initialization $status and took $duration ms, failure: $initializeFailureReason")
        }
    }

    private fun buildStatsigUser(user: ExperimentationUser): StatsigUser {
        val statsigUser = StatsigUser(user.userId.toString())
        // The email goes only into the private attributes and is left out when it is null, which
        // leaves the map empty.
        val privateAttributes: MutableMap<String, String> = mutableMapOf()
        if (user.email != null) {
            privateAttributes[ExperimentAttribute.USER_EMAIL.key] = user.email
        }
        statsigUser.privateAttributes = privateAttributes.toMap()
        return statsigUser
    }
}
