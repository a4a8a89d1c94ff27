package app.rum.tracking

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.featurecore.InternalSdkCore
import app.sdkcore.SdkCore

/**
 * Base of the tracking strategies that follow activities: registers itself for the application's
 * activity callbacks once the SDK core is up, and hands that core to [withSdkCore].
 */
open class GlobalStatusBarDataSource : Application.ActivityLifecycleCallbacks, ScreenState {
    private var sdkCore: SdkCore? = null

    override fun onContextAvailable(context: Context?) = Unit

    override fun onSdkInitialized(sdkCore: SdkCore, context: Context) {
        this.sdkCore = sdkCore
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    /** Runs [block] with the SDK core; null while there is none. */
    fun <T> withSdkCore(block: (InternalSdkCore) -> T): T? = (sdkCore as? InternalSdkCore)?.let(block)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
