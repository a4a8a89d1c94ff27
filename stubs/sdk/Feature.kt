// Stand-in for the RUM SDK's feature contract (not served): a named feature that the core starts and stops.
package sdk

import android.content.Context

interface Feature {
    val name: String

    fun start(appContext: Context)

    fun stop()
}
