package app.result

/** The use case results (outcome.*) under the names these callers import. */
typealias Outcome<T> = kotlinx.coroutines.Deferred<T>

typealias Deferred<T> = kotlinx.coroutines.Deferred<T>

typealias ResultFactory = outcome.ResultFactory

/** This value as a completed outcome. */
fun <T> T.toOutcome(): Outcome<T> = outcome.ResultFactory.create(this)
