/*
 * A ScreenState whose context and SDK initialization callbacks both do nothing at all.
 */
package app.rum.tracking

import android.content.Context
import app.sdkcore.SdkCore

class NoOpFragmentTracking : ScreenState {
    override fun onContextAvailable(context: Context?) {
        // no-op
    }

    override fun onSdkInitialized(sdkCore: SdkCore, context: Context) {
        // no-op
    }
}
