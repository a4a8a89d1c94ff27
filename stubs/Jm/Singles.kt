// Stand-in: RxJava 2's Single and its companions under the short names the code uses; each hands on to io.reactivex.
package Jm

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.SingleSource

/** A Single that subscribes its observers to the source it wraps. */
open class k_2<T>(private val source: SingleSource<T>) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) = source.subscribe(observer)

    /** flatMap. */
    fun <R> j(mapper: (T) -> SingleSource<out R>): k_2<R> = k_2(flatMap { mapper(it) })

    /** map. */
    fun <R> l(mapper: (T) -> R): k_2<R> = k_2(map { mapper(it) })

    /** subscribeOn. */
    fun q(scheduler: Scheduler): k_2<T> = k_2(subscribeOn(scheduler))

    /** observeOn. */
    fun m(scheduler: Scheduler): k_2<T> = k_2(observeOn(scheduler))

    /** subscribe with a success and an error callback. */
    fun o(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): io.reactivex.disposables.Disposable =
        subscribe({ onSuccess(it) }, { onError(it) })

    /** subscribeWith. */
    fun <O : SingleObserver<in T>> r(observer: O): O = subscribeWith(observer)

    companion object {
        /** just. */
        @JvmStatic
        fun <T> k(value: T): k_2<T> = k_2(Single.just(value))

        /** create. */
        @JvmStatic
        fun <T> e(source: (SingleEmitter<T>) -> Unit): k_2<T> = k_2(Single.create { source(it) })
    }
}

/** SingleTransformer: a turns the upstream Single into the one subscribers get. */
interface p_2 {
    fun a(upstream: k_2<*>): SingleSource<*>
}
