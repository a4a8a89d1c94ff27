// Stand-in for the RUM SDK's lookup of a core's SDK feature (the SDK is not served).
package app.monitor

import app.featurecore.InternalSdkCore

object AppModule2 {
    /** The core's SDK feature, or null before RUM is enabled on it. */
    fun get(core: InternalSdkCore): SdkFeature? = if (core.getFeature("rum") != null) SdkFeature(core) else null
}
