// Stand-in: RxJava 2's subjects under the short names the code uses; each hands on to io.reactivex.
package Fn

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/** BehaviorSubject: O(initial) makes one holding initial, P() reads the latest value. */
class a_2<T : Any> private constructor(private val subject: BehaviorSubject<T>) :
    Observable<T>(), Observer<T> by subject {

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    /** getValue. */
    fun P(): T? = subject.value

    companion object {
        /** createDefault. */
        @JvmStatic
        fun <T : Any> O(initial: T): a_2<T> = a_2(BehaviorSubject.createDefault(initial))
    }
}

/** PublishSubject: create() makes one; D samples it. */
class b_2<T : Any> private constructor(private val subject: PublishSubject<T>) :
    Observable<T>(), Observer<T> by subject {

    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    /** sample: the latest value of each period, on the given scheduler. */
    fun D(period: Long, unit: TimeUnit, scheduler: Scheduler): SchedulingObservable<T> =
        SchedulingObservable(subject.sample(period, unit, scheduler))

    companion object {
        @JvmStatic
        fun <T : Any> create(): b_2<T> = b_2(PublishSubject.create())
    }
}

/** An Observable whose z is observeOn and b is subscribe. */
class SchedulingObservable<T : Any>(private val source: ObservableSource<T>) : Observable<T>() {

    override fun subscribeActual(observer: Observer<in T>) = source.subscribe(observer)

    /** observeOn. */
    fun z(scheduler: Scheduler): SchedulingObservable<T> = SchedulingObservable(observeOn(scheduler))

    /** subscribe. */
    fun b(observer: Observer<in T>) = subscribe(observer)
}
