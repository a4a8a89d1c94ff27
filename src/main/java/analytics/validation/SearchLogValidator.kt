/*
 * Checks search-module events so that each tap on a module item follows a view of the same module
 * and item. Logs whose id is not one of the two search event names pass untouched. Logs missing
 * any required parameter fail with false. Valid logs are stored per key until clear, so a view
 * matches any later tap whatever its search session. An unmatched tap throws ValidationException.
 */
package analytics.validation

import android.content.Context
import app.analytics.SolvirelAnalytics as Analytics
import app.injection2.Log

class SearchLogValidator : NotificationHandler {
    companion object {
        /**
         * Names compared against LogEvent.id to decide which logs this validator handles.
         */
        private val searchEventNames = listOf(Analytics.SearchAnalytics.SEARCH_MODULE_ITEM_VIEWED, Analytics.SearchAnalytics.SEARCH_MODULE_ITEM_TAPPED).map { event -> event.name }
    }

    //moduleId_itemId -> logs
    private val pendingEvents: MutableMap<String?, MutableList<LogEvent>> = LinkedHashMap()

    private fun addPending(clickPair: String, log: LogEvent) {
        val list = pendingEvents.getOrPut(clickPair) { mutableListOf() }
        list.add(log)
        pendingEvents[clickPair] = list
    }

    private fun getItemId(log: LogEvent): String? {
        return log.parameters["item_id"]
    }

    private fun getModuleId(log: LogEvent): String? {
        return log.parameters["module_id"]
    }

    /**
     * A non-numeric position makes toInt throw NumberFormatException rather than return null.
     */
    private fun getPosition(log: LogEvent): Int? {
        return log.parameters["position"]?.toInt()
    }

    private fun getSearchSessionId(log: LogEvent): String? {
        return log.parameters["search_session_id"]
    }

    /**
     * The key leaves out session and position; module_id=m1 and item_id=42 give "m1_42".
     */
    private fun buildItemKey(log: LogEvent): String? {
        return if (getModuleId(log) != null && getItemId(log) != null) {
            "${getModuleId(log)}_${getItemId(log)}"
        } else {
            null
        }
    }

    private fun validateSearchClick(log: LogEvent): Boolean {
        Log.debugWithTag("SearchLogValidator", "...Validating search log : $log.id")

        when (log.id) {
            "SEARCH_MODULE_ITEM_TAPPED" -> {
                val clickPair = buildItemKey(log)
                val clickLogs = pendingEvents[clickPair]

                // Any stored view under the key matches, including views that other taps have
                // already matched.
                if (clickLogs!!.filter { ev -> ev.id == "SEARCH_MODULE_ITEM_VIEWED" }.isEmpty()) {
                    throw ValidationException("Found an search click event without a matching view event. log=$log")
                } else
                    Log.verbose("SearchLogValidator", "...Found matching search view event for log=$log")
            }
        }

        return true
    }

    override fun handleNotification(context: Context, newLog: LogEvent): Boolean {
        // Don't care about events not linked to search events
        if (!searchEventNames.contains(newLog.id))
            return true

        if (getModuleId(newLog) == null || getItemId(newLog) == null || getSearchSessionId(newLog) == null || getPosition(newLog) == null)
            return false

        // The key is non-null because both ids were checked above.
        addPending(buildItemKey(newLog)!!, newLog)
        return validateSearchClick(newLog)
    }

    override fun clear() {
        pendingEvents.clear()
    }

    class ValidationException(message: String) : RuntimeException(message)
}
