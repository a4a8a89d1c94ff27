package observable

import java.util.concurrent.CopyOnWriteArrayList

/** The settable [OrientationNotifier]; null until the first value is set. */
class FlowValue<T> : OrientationNotifier<T> {
    private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

    override var value: T? = null
        set(newValue) {
            field = newValue
            if (newValue != null) listeners.forEach { it(newValue) }
        }

    override fun subscribe(listener: (T) -> Unit) {
        listeners.add(listener)
        value?.let(listener)
    }
}
