package result

/** The use case results (outcome.*) under the names these callers import. */
typealias Outcome<T> = outcome.Outcome<T>

typealias Deferred<T> = kotlinx.coroutines.Deferred<T>

/** This value as a completed outcome. */
fun <T> completed(value: T): Outcome<T> = outcome.ResultFactory.completed(value)

/** Makes completed outcomes. */
object ResultFactory {
    fun <T> wrap(value: T): Outcome<T> = outcome.ResultFactory.create(value)
}
