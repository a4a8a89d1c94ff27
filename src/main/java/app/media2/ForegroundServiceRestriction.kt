package app.media2

import android.os.Build

/** Whether the platform may refuse to start a foreground service from the background (Android 12 on). */
fun isForegroundServiceRestricted(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
