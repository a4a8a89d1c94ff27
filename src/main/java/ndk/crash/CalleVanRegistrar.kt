package ndk.crash

import R4.a_2
import S4.b_2
import U4.d_2
import com.datadog.android.ndk.internal.NdkCrashReportsFeature

/**
 * Registers NDK crash reporting feature into the SDK instance.
 */
object CalleVanRegistrar {

    /**
     * Registers the NDK crash reporting feature.
     * @param sdkCore the SDK instance in which the crash reporting feature is going to be registered
     */
    @JvmStatic
    fun register(sdkCore: b_2 = a_2.b(null, 1, null)) {
        (sdkCore as d_2)
            .n(NdkCrashReportsFeature(sdkCore))
    }
}
