// Stand-in for the RUM SDK's platform version source (the SDK is not served).
package app.buildinfo

import android.os.Build

interface BuildSdkVersionProvider {
    fun getVersion(): Int

    companion object {
        @JvmStatic
        fun defaultProvider(): BuildSdkVersionProvider = object : BuildSdkVersionProvider {
            override fun getVersion(): Int = Build.VERSION.SDK_INT
        }
    }
}
