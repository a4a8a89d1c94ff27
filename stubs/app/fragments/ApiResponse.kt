// Stand-in for the RUM SDK's per-activity fragment tracker (the SDK is not served).
package app.fragments

import android.app.Activity
import app.featurecore.InternalSdkCore

interface ApiResponse {
    fun trackActivity(activity: Activity, sdkCore: InternalSdkCore)

    fun untrack(activity: Activity)
}
