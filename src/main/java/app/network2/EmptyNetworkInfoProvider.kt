/*
 * No-op network source: attach and detach do nothing, and each query returns a fresh default
 * NetworkInfo.
 */
package app.network2

import android.content.Context
import networkinfo.NetworkInfo

class EmptyNetworkInfoProvider : GlobalStatusBarDataSource {

    override fun onAttach(context: Context) = Unit

    override fun onDetach(context: Context) = Unit

    override fun getNetworkInfo(): NetworkInfo = NetworkInfo()
}
