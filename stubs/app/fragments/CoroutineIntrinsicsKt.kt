// Stand-in for the RUM SDK's AndroidX fragment tracker (the SDK is not served): reports accepted fragments as views while resumed.
package app.fragments

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.featurecore.InternalSdkCore
import app.monitor.SdkFeature
import app.rum.tracking.ComponentsKt
import app.rumfeature.RumFeatureHandle

class CoroutineIntrinsicsKt(
    private val argumentProcessor: (Fragment) -> Map<String, Any?>,
    private val componentPredicate: ComponentsKt,
    private val rumFeature: RumFeatureHandle,
    private val sdkFeature: SdkFeature
) : FragmentManager.FragmentLifecycleCallbacks(), ApiResponse {

    /**
     * The sdkCore argument is ignored in this stub, unlike the RUM SDK's tracker, which keeps the
     * given core and reports views to that core's monitor.
     */
    override fun trackActivity(activity: Activity, sdkCore: InternalSdkCore) {
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(this, true)
    }

    override fun untrack(activity: Activity) {
        (activity as? FragmentActivity)?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(this)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (componentPredicate.accept(f)) {
            rumFeature.startView(f, componentPredicate.getViewName(f) ?: f.javaClass.name, argumentProcessor(f))
        }
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        if (componentPredicate.accept(f)) {
            rumFeature.stopView(f)
        }
    }
}
