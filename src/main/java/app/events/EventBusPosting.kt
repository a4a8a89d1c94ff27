package app.events

import app.util3.MainThreadHandler
import org.greenrobot.eventbus.EventBus

fun EventBus.postFromMainThread(event: Any) {
    // Hands post(event) to MainThreadHandler.post instead of calling it directly.
    MainThreadHandler.post { this.post(event) }
}

/** The same main-thread post, for callers that hold the EventBus itself. */
fun EventBus.postEvent(event: Any) {
    MainThreadHandler.post { post(event) }
}

/** The posts above under the name that callers give them with the bus as first argument. */
object EventBusPosting {
    @JvmStatic
    fun postEvent(bus: EventBus, event: Any) = bus.postEvent(event)
}
