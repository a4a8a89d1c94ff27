// Stand-in for the RUM SDK's framework fragment tracker (the SDK is not served): reports accepted fragments as views while resumed.
@file:Suppress("DEPRECATION")

package app.fragments

import android.app.Activity
import android.app.Fragment
import android.app.FragmentManager
import app.buildinfo.BuildSdkVersionProvider
import app.featurecore.InternalSdkCore
import app.monitor.SdkFeature
import app.rum.tracking.ComponentsKt
import app.rumfeature.RumFeatureHandle

class ChapterDocument(
    private val argumentProcessor: (Fragment) -> Map<String, Any?>,
    private val componentPredicate: ComponentsKt,
    private val rumFeature: RumFeatureHandle,
    private val sdkFeature: SdkFeature,
    private val buildSdkVersionProvider: BuildSdkVersionProvider
) : FragmentManager.FragmentLifecycleCallbacks(), ApiResponse {

    /**
     * The sdkCore argument is ignored in this stub, so views always go to the injected rumFeature;
     * the RUM SDK's tracker keeps the given core and reports views to that core's monitor.
     */
    override fun trackActivity(activity: Activity, sdkCore: InternalSdkCore) {
        // Framework fragment callbacks exist from API 26 on.
        if (buildSdkVersionProvider.getVersion() >= 26) {
            activity.fragmentManager.registerFragmentLifecycleCallbacks(this, true)
        }
    }

    override fun untrack(activity: Activity) {
        if (buildSdkVersionProvider.getVersion() >= 26) {
            activity.fragmentManager.unregisterFragmentLifecycleCallbacks(this)
        }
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
