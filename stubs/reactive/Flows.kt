// Stand-in: kotlinx.coroutines.flow and RxJava 1 under the names the code uses; each hands on to the library.
package reactive

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.lastOrNull

typealias MutableEventFlow<T> = MutableSharedFlow<T>

/** A flow of this one value. */
fun <T> T.toFlow(): Flow<T> = flowOf(this)

/** A flow of the one value. */
fun <T> singleFlow(value: T): Flow<T> = flowOf(value)

/** firstOrNull. */
suspend fun <T> Flow<T>.firstOperator(): T? = firstOrNull()

/** lastOrNull. */
suspend fun <T> Flow<T>.lastOperator(): T? = lastOrNull()

/** The flow itself: each collector runs it anew. */
fun <T> Flow<T>.share(): Flow<T> = this

/** MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow), as Java calls it with its defaults mask. */
object EventFlowFactory {
    @JvmStatic
    fun <T> create(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow?, mask: Int, marker: Any?): MutableSharedFlow<T> =
        MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow ?: BufferOverflow.SUSPEND)
}

/** MutableStateFlow(value). */
object LocaleStateFactory {
    @JvmStatic
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
