package app.rum.tracking

import android.content.Context
import app.sdkcore.SdkCore

/** A RUM tracking strategy: told when a context is at hand and when the SDK core is up. */
interface ScreenState {
    fun onContextAvailable(context: Context?)

    fun onSdkInitialized(sdkCore: SdkCore, context: Context)
}
