package analytics

/**
 * Reports screen views and clicks, and free-form screen messages, to the monitoring SDK.
 */
interface ViewTracker {
    fun logImpression(view: String)

    fun logClick(view: String)

    fun logScreenEvent(message: String?)
}
