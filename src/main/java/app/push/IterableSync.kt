package app.push

import com.iterable.iterableapi.IterableInAppMessage

/** The in-app messages held on the device; saveMessage takes a handled message out of the store. */
interface IterableSync {
    fun getMessages2(): List<IterableInAppMessage>

    fun saveMessage(message: IterableInAppMessage)
}
