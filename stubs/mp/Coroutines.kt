// Stand-in: kotlinx.coroutines under the short names the code uses; each hands on to kotlinx.coroutines.
package mp

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.launch

typealias U_2<T> = Deferred<T>

typealias x_2<T> = CompletableDeferred<T>

/** CompletableDeferred(value). */
object z_2 {
    @JvmStatic
    fun <T> a(value: T): CompletableDeferred<T> = CompletableDeferred(value)
}

/** Dispatchers: a is IO, b is Main, c is Unconfined. */
object b0_2 {
    @JvmStatic
    fun a(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun b(): CoroutineDispatcher = Dispatchers.Main

    @JvmStatic
    fun c(): CoroutineDispatcher = Dispatchers.Unconfined
}

/** GlobalScope. */
object r0_2 {
    @JvmField
    val a: M_2 = object : M_2 {
        override val coroutineContext: CoroutineContext get() = GlobalScope.coroutineContext
    }
}

/** GlobalScope. */
object N_2 {
    @JvmStatic
    fun b(): M_2 = r0_2.a
}

/** CoroutineScope(context). */
fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

/** launch. */
fun CoroutineScope.d(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)

/** A CoroutineDispatcher that hands each block on to the dispatcher it wraps. */
open class K_2(private val dispatcher: CoroutineDispatcher) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = dispatcher.dispatch(context, block)

    override fun isDispatchNeeded(context: CoroutineContext) = dispatcher.isDispatchNeeded(context)
}
