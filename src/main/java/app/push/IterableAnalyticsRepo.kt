package app.push

import com.iterable.iterableapi.IterableInAppCloseAction

/** Reports in-app message events and interactions to the messaging SDK. */
interface IterableAnalyticsRepo {
    fun markMessageViewed(messageId: String)

    fun dismissMessage(messageId: String)

    fun closeMessage(messageId: String, closeAction: IterableInAppCloseAction)

    fun trackEvent(eventName: String, dataFields: Map<String, Any?>?)

    fun findMessageIdByKeyValue(key: String, value: String): String?
}
