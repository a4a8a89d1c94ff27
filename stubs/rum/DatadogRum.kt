// Stand-in for the RUM SDK's entry point (the SDK is not served): enables RUM on the initialized core and registers its fragment tracking.
package rum

import app.rum.tracking.ScreenState
import app.rumfeature.RumFeatureHandle
import sdk.SdkCoreHolder

object DatadogRum {
    @Volatile
    var configuration: RumConfiguration? = null
        private set

    /** Needs SdkCoreHolder.initialize first; enabling twice keeps the first configuration. */
    @JvmStatic
    fun enable(configuration: RumConfiguration) {
        val core = checkNotNull(SdkCoreHolder.core) { "SDK core is not initialized" }
        if (this.configuration != null) return
        this.configuration = configuration
        core.registerFeature("rum", RumFeatureHandle())
        // A tracking strategy that takes the core registers itself once it has it.
        when (val tracking = configuration.fragmentTracking) {
            is ScreenState -> tracking.onSdkInitialized(core, core.application)
            null -> Unit
            else -> core.application.registerActivityLifecycleCallbacks(tracking)
        }
    }
}
