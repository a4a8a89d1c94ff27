package app.rx

import io.reactivex.Single
import io.reactivex.SingleSource

/** The emitter that PlaybackResult.create hands to its source. */
typealias SingleEmitter = io.reactivex.SingleEmitter<Any?>

/**
 * A playback source's one result, as an RxJava 2 Single (Jm.k_2): just, create, map and flatMap
 * give PlaybackResults again.
 */
open class PlaybackResult<T>(source: SingleSource<T>) : Jm.k_2<T>(source) {

    fun <R> map(mapper: (T) -> R): PlaybackResult<R> = PlaybackResult(Single.wrap(this).map { mapper(it) })

    fun <R> flatMap(mapper: (T) -> SingleSource<out R>): PlaybackResult<R> =
        PlaybackResult(Single.wrap(this).flatMap { mapper(it) })

    companion object {
        @JvmStatic
        fun <T> just(value: T): PlaybackResult<T> = PlaybackResult(Single.just(value))

        @JvmStatic
        fun <T> create(source: (io.reactivex.SingleEmitter<T>) -> Unit): PlaybackResult<T> =
            PlaybackResult(Single.create { source(it) })
    }
}
