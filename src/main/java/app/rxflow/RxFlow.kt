package app.rxflow

import Fn.SchedulingObservable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable

/** The flow as an Rx Observable for RxJava callers: each subscription collects the flow again. */
fun <T : Any> Flow<T>.toRxObservable(): SchedulingObservable<T> = SchedulingObservable(asObservable())
