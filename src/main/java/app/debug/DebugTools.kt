package app.debug

import android.app.Activity
import android.os.StrictMode

/** Developer aids for debug builds: main-thread disk and network access is logged. */
object DebugTools {
    @JvmStatic
    fun init(activity: Activity) {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build())
    }
}
