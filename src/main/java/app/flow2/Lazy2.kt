package app.flow2

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter

/**
 * A value that collectors follow, each getting the current value and then every change. It starts
 * from the given value (none while that is null), or from the supplier when the first collector
 * arrives; observe runs once, then too, to start whatever feeds it.
 */
class Lazy2<T> private constructor(
    private val supplier: (() -> T)?,
    initial: Any?,
    private val observe: (() -> Unit)?
) : Flow<T> {
    constructor(initial: T?, observe: () -> Unit) : this(null, initial ?: UNSET, observe)

    constructor(supplier: () -> T) : this(supplier, UNSET, null)

    private val state = MutableStateFlow(initial)
    private val started = AtomicBoolean(false)

    @Suppress("UNCHECKED_CAST")
    var value: T
        get() {
            start()
            return state.value.takeUnless { it === UNSET } as T
        }
        set(newValue) {
            state.value = newValue
        }

    private fun start() {
        if (started.compareAndSet(false, true)) {
            if (supplier != null) {
                state.compareAndSet(UNSET, supplier.invoke())
            }
            observe?.invoke()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        start()
        state.filter { it !== UNSET }.collect { collector.emit(it as T) }
    }

    fun asFlow(): Flow<T> = this

    fun update(newValue: T) {
        value = newValue
    }

    fun emit(newValue: T) {
        value = newValue
    }

    private companion object {
        val UNSET = Any()
    }
}
