package outcome

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** A use case's result: a deferred value, here always one that is already complete. */
typealias Outcome<T> = Deferred<T>

/** Makes completed outcomes. */
object ResultFactory {
    fun <T> create(value: T): Outcome<T> = CompletableDeferred(value)

    fun <T> completed(value: T): Outcome<T> = create(value)

    fun <T> success(value: T): Outcome<T> = create(value)

    fun <T> wrap(value: T): Outcome<T> = create(value)
}
