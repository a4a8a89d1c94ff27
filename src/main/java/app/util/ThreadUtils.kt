package app.util

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread, where the media controller must be called. */
object ThreadUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs the block at once when called on the main thread, else posts it there. */
    fun execute(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
