/*
 * Checks that the network status repository turns the default network's capabilities, as the
 * network monitor receives them, into a Status. The test builds Wi-Fi capabilities that are
 * validated and not metered. It hands them to every callback registered with the shadow
 * ConnectivityManager, then waits for the first status that has internet.
 */
package app.network.status

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.network.NetworkMonitor
import app.network.api.ApiConfig.Status
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkStatusRepositoryTest {

    @Test
    fun theDefaultNetworksCapabilitiesBecomeTheStatus() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The monitor is made before the registered callbacks are read below, and it is stopped
        // after the check.
        val monitor = NetworkMonitor(app)
        val repository = NetworkStatusRepository(monitor, SilentLogger)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach {
            // Each registered callback gets the shadow's active network together with the built
            // capabilities.
            it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities)
        }

        // Statuses without internet are skipped, and the wait gives up after 5 seconds.
        val status = withTimeout(5_000) { repository.observeStatus().first { it.hasInternet } }
        // The whole Status is compared, so every field, set or left unset by these capabilities,
        // is pinned.
        assertEquals(Status(true, true, false, false, false, true, false), status)
        monitor.stop()
    }

    /**
     * Discards all log output; logVerboseWithCause returns null.
     */
    private object SilentLogger : Logger {
        override fun logDebug(tag: String, msg: String) = Unit
        override fun logInfo(tag: String, msg: String) = Unit
        override fun logWarning(tag: String, msg: String) = Unit
        override fun logError(tag: String, message: String, t: Throwable?) = Unit
        override fun logVerboseWithCause(tag: String, msg: String, t: Throwable?): Any? = null
        override fun logVerbose(tag: String, msg: String) = Unit
        override fun logWarnWithCause(tag: String, msg: String, t: Throwable?) = Unit
        override fun logWtfWithCause(tag: String, msg: String, t: Throwable?) = Unit
    }
}
