package app.util3

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Observable value.
 * This class is used to provide observable access to a value that can change.
 */
class ObservableValue<T : Any>(initial: T) {
    companion object {
        @JvmStatic
        fun <T : Any> of(initial: T) =
            ObservableValue(initial)
    }

    /**
     * Seeded with initial before anyone can read it, so the !! in value holds from construction.
     */
    private val subject = BehaviorSubject.create<T>().apply {
        onNext(initial)
    }

    val observable: Observable<T> = subject

    val value: T
        get() = subject.value!!

    fun setValue(newValue: T) {
        subject.onNext(newValue)
    }
}
