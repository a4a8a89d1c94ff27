package app.rum.tracking

import android.content.Context
import app.sdkcore.SdkCore

/** A RUM plugin: told when a context is at hand and when the SDK core is up. */
interface PresenterComponent {
    fun onContextAvailable(context: Context?)

    fun onSdkInitialized(sdkCore: SdkCore, context: Context)
}
