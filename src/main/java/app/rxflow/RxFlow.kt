package app.rxflow

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable

/** The flow as an Rx Observable for RxJava callers: each subscription collects the flow again. */
fun <T : Any> Flow<T>.toRxObservable(): Observable<T> = asObservable()
