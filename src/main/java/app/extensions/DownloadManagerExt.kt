/*
 * Turns a DownloadManager reason code into the name of its constant. The receiver instance is
 * never read; only the class's static constants are.
 */
package app.extensions

import android.app.DownloadManager

/** The name of a paused or failed download's reason (the COLUMN_REASON value), or the number itself. */
fun DownloadManager.getPauseOrErrorReason(reason: Int): String = when (reason) {
    // The PAUSED values apply to paused downloads and the ERROR values to failed ones. Their
    // values differ, so one when covers both.
    DownloadManager.PAUSED_WAITING_TO_RETRY -> "PAUSED_WAITING_TO_RETRY"
    DownloadManager.PAUSED_WAITING_FOR_NETWORK -> "PAUSED_WAITING_FOR_NETWORK"
    DownloadManager.PAUSED_QUEUED_FOR_WIFI -> "PAUSED_QUEUED_FOR_WIFI"
    DownloadManager.PAUSED_UNKNOWN -> "PAUSED_UNKNOWN"
    DownloadManager.ERROR_CANNOT_RESUME -> "ERROR_CANNOT_RESUME"
    DownloadManager.ERROR_DEVICE_NOT_FOUND -> "ERROR_DEVICE_NOT_FOUND"
    DownloadManager.ERROR_FILE_ALREADY_EXISTS -> "ERROR_FILE_ALREADY_EXISTS"
    DownloadManager.ERROR_FILE_ERROR -> "ERROR_FILE_ERROR"
    DownloadManager.ERROR_HTTP_DATA_ERROR -> "ERROR_HTTP_DATA_ERROR"
    DownloadManager.ERROR_INSUFFICIENT_SPACE -> "ERROR_INSUFFICIENT_SPACE"
    DownloadManager.ERROR_TOO_MANY_REDIRECTS -> "ERROR_TOO_MANY_REDIRECTS"
    DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> "ERROR_UNHANDLED_HTTP_CODE"
    // Any unlisted code falls to else and comes back as its digits. For example, an HTTP status
    // that a failed download reports, such as 404, gives "404".
    DownloadManager.ERROR_UNKNOWN -> "ERROR_UNKNOWN"
    else -> reason.toString()
}
