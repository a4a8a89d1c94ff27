package com.pspdfkit.internal.utilities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.pspdfkit.utils.PdfLog

/** Utility functions to interact with the clipboard */
object ClipboardUtils {
    /**
     * Helper function to copy a string to the clipboard
     *
     * @param text String to copy to the clipboard.
     * @param label User-visible string describing this clip.
     * @return `true` in case of success or `false` in case of failure.
     */
    @JvmStatic
    @JvmOverloads
    fun copyTextToClipboard(
        text: CharSequence?,
        label: CharSequence? = "",
        context: Context? = null,
        @StringRes successToast: Int = 0,
        @StringRes failToast: Int = 0,
        toastDuration: Int = Toast.LENGTH_SHORT,
    ): Boolean {
        // Null or empty text leaves the clipboard untouched, shows no toast and returns false.
        val clipText = if (text.isNullOrEmpty()) null else text
        val clipData = clipText?.let { ClipData.newPlainText(label, it) }

        return clipData?.let {
            copyClipDataToClipboard(clipData, context, successToast, failToast, toastDuration)
        } ?: false
    }

    /**
     * Helper function to set the given ClipData to the clipboard.
     *
     * @return Returns `true` in case of success or `false` in case of failure.
     */
    @JvmStatic
    fun copyClipDataToClipboard(
        clipData: ClipData,
        context: Context? = null,
        @StringRes successToast: Int = 0,
        @StringRes failToast: Int = 0,
        toastDuration: Int = Toast.LENGTH_SHORT,
    ): Boolean {
        // Without a context the application context is used, and no toast is shown.
        val clipboard = ContextCompat.getSystemService(
            context ?: AppContextHolder.getContext(),
            ClipboardManager::class.java,
        ) ?: return false
        // Any exception from setPrimaryClip is logged and reported as false instead of being
        // thrown.
        val success = runCatching {
            clipboard.setPrimaryClip(clipData)
            true
        }.getOrElse { throwable ->
            PdfLog.w("PSPDF.ClipboardUtils", throwable, "Error on setPrimaryClip")
            false
        }

        // Toasts are shown only when a context is given and the call runs on the main thread.
        if (context != null && Looper.myLooper() == Looper.getMainLooper()) {
            // A toast resource id of 0 means no toast is shown for that outcome.
            val toastContent = if (success && successToast > 0) {
                context.getString(successToast)
            } else if (!success && failToast > 0) {
                context.getString(failToast)
            } else {
                null
            }
            toastContent?.let {
                Toast.makeText(context, it, toastDuration).show()
            }
        }
        return success
    }
}
