package app.compat

import android.app.ForegroundServiceStartNotAllowedException
import android.os.Build

/** Whether [e] is the system's refusal to start a foreground service (Android 12 and later). */
fun isForegroundServiceStartNotAllowed(e: Throwable): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e is ForegroundServiceStartNotAllowedException
