package com.pspdfkit.internal.utilities.threading

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action

/**
 * If not already disposed it will dispose the provided [Disposable] and call the [onDispose] method.
 *
 * @return **null** so you can assign it directly.
 *
 * ### Example:
 * ```
 * renderTask.disposeSafely() // Better
 * renderTask?.takeIf { !it.isDisposed}?.also { it.dispose() } // Okay
 * ```
 */
internal fun Disposable?.disposeSafely(onDispose: Action? = null): Disposable? {
  // Null or already disposed input skips both the disposal and the onDispose callback.
  if (this != null && !isDisposed) {
    dispose()
    onDispose?.run()
  }
  return null
}

/**
 * Define the `addTo` extension method.
 *
 * ### Example:
 * ```
 * class Foo{
 *   val disposableBag = CompositeDisposable()
 *
 *   fun test() {
 *     Observable
 *       .create { }
 *       .subscribe()
 *       .addTo(disposableBag)
 *   }
 * }
 * ```
 */
internal fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
  compositeDisposable.add(this)
  // The same instance is returned, so it can still be stored or disposed on its own.
  return this
}

/**
 * Converts this nullable value to a RxJava [Maybe]
 *
 * @return A [Maybe] with the value if [this] was not null. Otherwise, an empty [Maybe].
 */
internal fun <T : Any> T?.toMaybe(): Maybe<T> = this?.let { Maybe.just(it) } ?: Maybe.empty()
