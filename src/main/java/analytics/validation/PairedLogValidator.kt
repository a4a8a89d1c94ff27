/*
 * Checks that, for each value of the "vi" parameter, an "rc" log comes after an "mv" log.
 * handleNotification stores each log that carries "vi" before validating it, so state builds up
 * across calls until clear. An unmatched rc throws ValidationException instead of returning false.
 */
package analytics.validation

import android.content.Context
import app.injection2.Log

class PairedLogValidator : NotificationHandler {
    companion object {
        private val TAG = PairedLogValidator::class.java.simpleName
    }
    
    /**
     * Logs seen so far, grouped by their vi value in arrival order.
     */
    private val pendingLogs : HashMap<String?, ArrayList<LogEvent>> = HashMap()

    private fun addPending(videoId : String, log : LogEvent) {
        val list = pendingLogs.getOrPut(videoId, { ArrayList() })
        list.add(log)
        pendingLogs[videoId] = list
    }

    private fun getVideoId(log : LogEvent) : String? {
        return log.parameters["vi"]
    }

    private fun validatePair(log : LogEvent) : Boolean {
        Log.debugWithTag(TAG, "...Validating log. log=${log.id}")

        when (log.id) {
            "rc" -> {
                val videoId = getVideoId(log)
                val videoLogs = pendingLogs[videoId]

                // The list exists because handleNotification added this log first. For example, mv
                // then rc for vi=7 passes, while a lone rc throws.
                if (videoLogs!!.filter {
                            ev -> ev.id == "mv"
                }.isEmpty()) {
                    throw ValidationException("Found an rc without a matching mv. log=$log")
                } else
                    Log.debugWithTag(TAG, "...Found matching mv for log=$log")
            }
        }

        return true
    }

    override fun handleNotification(
            context: Context,
            newLog: LogEvent): Boolean {
        val videoId = getVideoId(newLog) ?: return true
        addPending(videoId, newLog)
        return validatePair(newLog)
    }

    override fun clear() {
        pendingLogs.clear()
    }

    class ValidationException(message: String) : RuntimeException(message)
}
