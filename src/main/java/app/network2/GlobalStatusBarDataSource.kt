package app.network2

import android.content.Context
import networkinfo.NetworkInfo

/**
 * Gives the device's network info while it is attached to a context.
 */
interface GlobalStatusBarDataSource {
    fun onAttach(context: Context)

    fun onDetach(context: Context)

    fun getNetworkInfo(): NetworkInfo
}
