// Stand-in: kotlinx.coroutines.flow under the short names the code uses; each hands on to kotlinx.coroutines.flow.
package pp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

typealias i_2<T> = Flow<T>

typealias D_2<T> = MutableStateFlow<T>

/** firstOrNull. */
suspend fun <T> Flow<T>.B(): T? = firstOrNull()

/** first. */
suspend fun <T> Flow<T>.z(): T = first()

/** filterNotNull. */
fun <T : Any> Flow<T?>.r(): Flow<T> = filterNotNull()

/** distinctUntilChanged. */
fun <T> Flow<T>.y(): Flow<T> = distinctUntilChanged()

/** MutableStateFlow(value). */
fun <T> G(value: T): MutableStateFlow<T> = MutableStateFlow(value)

/** The flow functions called through their holder. */
object k_2 {
    @JvmStatic
    fun <T> y(flow: Flow<T>): Flow<T> = flow.y()

    @JvmStatic
    fun <T : Any> r(flow: Flow<T?>): Flow<T> = flow.r()

    @JvmStatic
    fun <T> f(flow: Flow<T>): Flow<T> = flow.buffer()

    @JvmStatic
    fun <T> G(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}

/** MutableStateFlow(value). */
object T_2 {
    @JvmStatic
    fun <T> a(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
