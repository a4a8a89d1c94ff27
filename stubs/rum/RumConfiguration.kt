// Stand-in for the RUM SDK's configuration (the SDK is not served): application id, sample rate and what is tracked.
package rum

import android.app.Application

class RumConfiguration private constructor(
    val applicationId: String,
    val sampleRate: Float,
    val fragmentTracking: Application.ActivityLifecycleCallbacks?,
    val trackInteractions: Boolean,
    val trackResources: Boolean,
) {
    class Builder(private val applicationId: String) {
        private var sampleRate = 100f
        private var fragmentTracking: Application.ActivityLifecycleCallbacks? = null
        private var trackInteractions = false
        private var trackResources = false

        fun sampleRate(rate: Float) = apply { sampleRate = rate }

        /** Interactions and resources tracked, the sample rate left as it is. */
        fun trackDefaults() = apply { trackInteractions = true; trackResources = true }

        fun fragmentTracking(strategy: Application.ActivityLifecycleCallbacks) = apply { fragmentTracking = strategy }

        fun trackInteractions(enabled: Boolean) = apply { trackInteractions = enabled }

        fun trackResources(enabled: Boolean) = apply { trackResources = enabled }

        fun build() = RumConfiguration(applicationId, sampleRate, fragmentTracking, trackInteractions, trackResources)
    }
}
