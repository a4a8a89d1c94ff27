// Stand-in for the RUM SDK's no-op fragment tracker (the SDK is not served): used when RUM is not enabled.
package app.fragments

import android.app.Activity
import app.featurecore.InternalSdkCore

class ControllerComponent : ApiResponse {
    override fun trackActivity(activity: Activity, sdkCore: InternalSdkCore) = Unit

    override fun untrack(activity: Activity) = Unit
}
