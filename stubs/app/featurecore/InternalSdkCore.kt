// Stand-in for the RUM SDK's internal core (the SDK is not served): the features registered on the core, by name.
package app.featurecore

import app.sdkcore.SdkCore

interface InternalSdkCore : SdkCore {
    /** The feature registered under [name], or null when none is. */
    fun getFeature(name: String): FeatureScope?
}

/** One registered feature; [feature] is the feature's own object. */
class FeatureScope(val feature: Any?)
