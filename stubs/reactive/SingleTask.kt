// Stand-in: an RxJava 2 Single under the names the database code uses (create, compose with a
// Jm.p_2 transformer, subscribe with success and error callbacks); hands on to io.reactivex
// through Jm.k_2.
package reactive

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable

/** The emitter create hands to its source: onSuccess / onError of the Single's subscriber. */
class SingleEmitter<T : Any>(private val emitter: io.reactivex.SingleEmitter<T>) {
    fun onSuccess(value: T) = emitter.onSuccess(value)

    fun onError(error: Throwable) = emitter.onError(error)
}

class SingleTask<T : Any> private constructor(private val single: Jm.k_2<T>) {

    /** The upstream as the transformer turns it (e.g. the threads it runs and answers on). */
    @Suppress("UNCHECKED_CAST")
    fun compose(transformer: Jm.p_2): SingleTask<T> = SingleTask(Jm.k_2(transformer.a(single) as SingleSource<T>))

    fun o(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable = single.o(onSuccess, onError)

    fun subscribe(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable = single.o(onSuccess, onError)

    fun interface OnSubscribe<T : Any> {
        fun subscribe(emitter: SingleEmitter<T>)
    }

    companion object {
        @JvmStatic
        fun <T : Any> create(source: OnSubscribe<T>): SingleTask<T> =
            SingleTask(Jm.k_2(Single.create { source.subscribe(SingleEmitter(it)) }))
    }
}
