/*
 * Serves a keyed value from a local cache as a flow and, depending on a read policy, refreshes it
 * from a remote source when the first cached value arrives. readWithPolicy indexes the cached flow
 * so that PrefetchAction acts only on index 0. PrefetchAction decides whether to call fetchRemote,
 * transforms and stores the result when the store mode persists, and records the key in readKeys.
 * A fetch failure is either ignored or logged and rethrown as DataLayerException, which ends the
 * returned flow. ValueFlow then drops the indices, and repeated equal values are suppressed.
 */
package app.sync2

import app.datalayer.failure.DataLayerException
import app.datalayer.failure.DataLayerFailureInformation
import com.solvirel.api.ApiRequestException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.withIndex
import logging.Logger2
import kotlinx.coroutines.flow.distinctUntilChanged

abstract class OfflineCache<K, V, R>(private val logger: Logger2) {
    /**
     * Keys whose first emission has been handled, whether a fetch ran, was skipped or failed
     * silently. The once-per-session policies fetch only for keys absent here, so a session lasts
     * as long as this instance.
     */
    protected val readKeys = mutableSetOf<K>()

    protected abstract suspend fun loadFromCache(key: K): Flow<V?>

    protected abstract suspend fun fetchRemote(key: K): R
    protected abstract suspend fun storeResult(value: V)
    protected abstract fun R.transform(): V

    suspend fun readWithPolicy(key: K, readPolicy: ReadPolicy, storeMode: StoreMode): Flow<V?> {
        val cached = loadFromCache(key)
        // onEach suspends before passing the value on, so the first cached value reaches the
        // caller only after any fetch and store finish.
        val effectiveCached = cached.withIndex().onEach(PrefetchAction(readPolicy, this, key, storeMode)::invokeFor)
        return ValueFlow(effectiveCached).distinctUntilChanged()
    }

    class PrefetchAction<K, V, R>(private val policy: ReadPolicy, private val cache: OfflineCache<K, V, R>, private val key: K, private val store: StoreMode) {
        private suspend fun prefetchIfNeeded(value: V?) {
            val shouldFetch = when (policy) {
                ReadPolicy.NO_API -> false
                ReadPolicy.API_ONLY_IF_MISSING -> value == null
                // Example: under API_READ_ONCE_PER_SESSION, the first read of key k fetches, and a
                // later read of k finds it in readKeys and uses the cache only.
                ReadPolicy.API_READ_ONCE_PER_SESSION, ReadPolicy.API_READ_ONCE_PER_SESSION_WITH_FALLBACK -> key !in cache.readKeys
                ReadPolicy.API_REQUIRED_EVERY_READ, ReadPolicy.API_EVERY_READ_WITH_FALLBACK -> true
            }
            if (shouldFetch) {
                val newValue: R? = try {
                    cache.fetchRemote(key)
                } catch (e: Throwable) {
                    // Cancellation is rethrown so that the collecting coroutine stops instead of
                    // being reported as a fetch failure.
                    if (e is CancellationException) throw e
                    // Example: a SocketException under API_EVERY_READ_WITH_FALLBACK is ignored and
                    // the cached value is emitted. Under API_REQUIRED_EVERY_READ, handleFailure
                    // throws, which also skips the readKeys update below, so the next read
                    // retries.
                    cache.handleFailure(e, silentlyIgnore = with(cache) { !policy.shouldFetch })
                    null
                }
                // A null result from a failed fetch stores nothing. Under
                // LEGACY_GENERAL_API_LISTENER even a successful result is discarded, since the
                // returned flow carries only cached values.
                if(newValue != null && with(cache) { store.shouldPersist }) {
                    cache.storeResult(with(cache) { newValue.transform() })
                }
            }
            cache.readKeys += key
        }

        suspend fun invokeFor(value: IndexedValue<V?>) {
            // Later emissions pass through without another fetch, so each readWithPolicy call
            // fetches at most once.
            if (value.index != 0) return
            prefetchIfNeeded(value.value)
        }
    }

    companion object {}

    enum class ReadPolicy {
        NO_API,
        API_ONLY_IF_MISSING,
        API_READ_ONCE_PER_SESSION,
        API_READ_ONCE_PER_SESSION_WITH_FALLBACK,
        API_EVERY_READ_WITH_FALLBACK,
        API_REQUIRED_EVERY_READ,
        ;
    }

    enum class StoreMode {
        /**
         * Semantics of the "legacy" general API listener:
         *
         * - Never cached, even if we request from the API.
         */
        LEGACY_GENERAL_API_LISTENER,

        /**
         * Any and all data returned from the API should be persisted immediately.
         */
        PERSIST,
        ;
    }

    // True when a failed API read must be reported instead of being ignored.
    private val ReadPolicy.shouldFetch get() = when(this) {
        ReadPolicy.NO_API,
        ReadPolicy.API_READ_ONCE_PER_SESSION_WITH_FALLBACK,
        ReadPolicy.API_EVERY_READ_WITH_FALLBACK -> false
        ReadPolicy.API_ONLY_IF_MISSING,
        ReadPolicy.API_READ_ONCE_PER_SESSION,
        ReadPolicy.API_REQUIRED_EVERY_READ -> true
    }

    private val StoreMode.shouldPersist get() = when(this) {
        StoreMode.LEGACY_GENERAL_API_LISTENER -> false
        StoreMode.PERSIST -> true
    }

    private fun handleFailure(error: Throwable, silentlyIgnore: Boolean) {
        if (silentlyIgnore) return
        // Errors fall into three groups, all tagged with the API source: API errors carrying their
        // failure information, network-reachability errors, and a generic fallback.
        val dlError = when (error) {
            is ApiRequestException -> DataLayerFailureInformation(
                message = error.message,
                cause = error,
                failureInformation = error.failureInformation,
                source = DataLayerFailureInformation.FailureSource.API,
            )
            is SocketTimeoutException,
            is SocketException,
            is SSLException,
            is UnknownHostException -> DataLayerFailureInformation(
                message = error.message,
                cause = error,
                isUnableToReachServer = true,
                source = DataLayerFailureInformation.FailureSource.API,
            )
            else -> DataLayerFailureInformation(
                isErrorGeneric = true,
                message = error.message,
                cause = error,
                source = DataLayerFailureInformation.FailureSource.API,
            )
        }
        // Reading the trace is guarded so that a failure there still lets the error be logged and
        // rethrown.
        val stack = try {
            error.stackTrace ?: emptyArray()
        } catch (e: Exception) {
            emptyArray()
        }
        logger.log("AbstractOfflineCache", "${error.message ?: "(no message)"} - cache failed with error = $dlError, stack: ${stack.contentToString()}")
        // This propagates out of PrefetchAction and terminates the flow returned by
        // readWithPolicy.
        throw DataLayerException(dlError.message, dlError, error)
    }

    /**
     * Unwraps indexed values by wrapping each downstream collector, so the index used to detect
     * the first emission stays hidden from callers.
     */
    class ValueFlow<T>(private val flow: Flow<IndexedValue<T>>): Flow<T> {
        class IndexedValueCollector<T>(private val collector: FlowCollector<T>): FlowCollector<IndexedValue<T>> {
            override suspend fun emit(value: IndexedValue<T>) {
                collector.emit(value.value)
            }
        }

        override suspend fun collect(collector: FlowCollector<T>) {
            flow.collect(IndexedValueCollector(collector))
        }
    }
}
