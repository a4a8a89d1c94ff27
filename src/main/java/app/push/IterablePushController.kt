/*
 * Connects the app to the Iterable SDK for identity setup, in-app message lookup and handling, and
 * event tracking. initialize configures the SDK and then picks an identity, either an email or a
 * device id. The message methods all read the in-app manager's current list and look up entries by
 * id, so a message that is no longer in that list is quietly ignored. trackEvent converts an
 * optional map into JSON before passing it on.
 */
package app.push

import android.app.Application
import app.logging.debugWithTag
import com.iterable.iterableapi.IterableApi
import com.iterable.iterableapi.IterableConfig
import com.iterable.iterableapi.IterableInAppCloseAction
import com.iterable.iterableapi.IterableInAppHandler
import com.iterable.iterableapi.IterableInAppLocation
import com.iterable.iterableapi.IterableInAppMessage
import com.solvirel.app.reader0.BuildConfig
import org.json.JSONObject

class IterablePushController(private val application: Application) :
    IterableControllerRepo,
    IterableSync,
    IterableAnalyticsRepo {

    private val iterableApi: IterableApi = IterableApi.getInstance()

    override fun initialize(userEmail: String?, deviceId: String, forceReset: Boolean) {
        // The handler answers SKIP for every message, so the SDK does not display in-app messages
        // itself; they remain reachable only through the methods below.
        val config = IterableConfig.Builder()
            .setInAppHandler { IterableInAppHandler.InAppResponse.SKIP }
            .build()

        IterableApi.initialize(application, BuildConfig.ITERABLE_KEY.decodeToString(), config)

        // A non-blank email wins; a null, empty or whitespace-only email such as "  " falls back
        // to setDeviceId.
        if (userEmail != null && userEmail.isNotBlank()) {
            debugWithTag(TAG, "Iterable push : initialize SDK with user email")
            setUserEmail(userEmail)
        } else {
            debugWithTag(TAG, "Iterable push : initialize SDK with device id")
            setDeviceId(deviceId)
        }
    }

    override fun setUserEmail(email: String) {
        debugWithTag(TAG, "Iterable push : set new user email")
        iterableApi.apply {
            N(email)
            I()
        }
    }

    /**
     * Uses the same order as setUserEmail: first the identity value is passed in, then I() is
     * called with no arguments.
     */
    override fun setDeviceId(deviceId: String) {
        debugWithTag(TAG, "Iterable push : set new device id")
        iterableApi.apply {
            S(deviceId)
            I()
        }
    }

    /**
     * Nothing is cached; each call asks the manager again, so lookups see the list as it stands at
     * that moment.
     */
    override fun getMessages2(): List<IterableInAppMessage> = iterableApi.getInAppManager().getMessages()

    override fun saveMessage(message: IterableInAppMessage) {
        iterableApi.getInAppManager().u(message)
    }

    override fun markMessageViewed(messageId: String) {
        // If no current message has this id, the call does nothing; the same holds for
        // dismissMessage and closeMessage.
        findMessageById(messageId)?.let { iterableApi.d0(it, IterableInAppLocation.IN_APP) }
    }

    override fun dismissMessage(messageId: String) {
        findMessageById(messageId)?.let { iterableApi.X(it, "", IterableInAppLocation.IN_APP) }
    }

    override fun closeMessage(messageId: String, closeAction: IterableInAppCloseAction) {
        findMessageById(messageId)?.let { iterableApi.a0(it, "", closeAction, IterableInAppLocation.IN_APP) }
    }

    override fun trackEvent(eventName: String, dataFields: Map<String, Any?>?) {
        iterableApi.W(
            eventName,
            dataFields?.let { JSONObject(it) }
        )
    }

    /**
     * Returns the id of the first message whose g() object holds key with a string equal to value,
     * or null if none does. For example, key "campaign" with value "spring" matches only an exact
     * "spring". The has check comes first because getString throws for a missing key.
     */
    override fun findMessageIdByKeyValue(key: String, value: String) =
        getMessages2().firstOrNull {
            val json = it.g()
            json.has(key) && json.getString(key) == value
        }?.i()

    /**
     * When two messages share an id, the first one in the list is used.
     */
    private fun findMessageById(messageId: String) = getMessages2().firstOrNull { it.i() == messageId }

    companion object {

        private const val TAG = "PushNotificationControllerImpl"
    }
}
