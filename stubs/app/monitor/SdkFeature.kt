// Stand-in for the RUM SDK's feature access on a core (the SDK is not served).
package app.monitor

import app.featurecore.InternalSdkCore

/** The SDK side of a core that trackers report to. */
class SdkFeature(val core: InternalSdkCore)
