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
import pp.k_2

abstract class OfflineCache(private val logger: Logger2) {
    protected val readKeys = mutableSetOf<Long>()

    protected abstract suspend fun loadFromCache(key: Long): Flow<Any?>

    protected abstract suspend fun fetchRemote(key: Long): Any?
    protected abstract suspend fun storeResult(value: Any?)
    protected abstract fun transform(raw: Any?): Any?

    suspend fun readWithPolicy(key: Long, policy: ApiPolicy, store: StoreMode): Any? {
        val cached = loadFromCache(key)
        val effectiveCached = cached.withIndex().onEach(PrefetchAction(policy, this, key, store)::invokeFor)
        return k_2.y(ValueFlow(effectiveCached))
    }

    class PrefetchAction(private val policy: ApiPolicy, private val cache: OfflineCache, private val key: Long, private val store: StoreMode) {
        private suspend fun prefetchIfNeeded(value: Any?) {
            val shouldFetch = when (policy) {
                ApiPolicy.NO_API -> false
                ApiPolicy.API_ONLY_IF_MISSING -> value == null
                ApiPolicy.API_READ_ONCE_PER_SESSION, ApiPolicy.API_READ_ONCE_PER_SESSION_WITH_FALLBACK -> key !in cache.readKeys
                ApiPolicy.API_REQUIRED_EVERY_READ, ApiPolicy.API_EVERY_READ_WITH_FALLBACK -> true
            }
            if (shouldFetch) {
                val newValue: Any? = try {
                    cache.fetchRemote(key)
                } catch (e: Throwable) {
                    // Cancellation is rethrown so the coroutine still stops; every other error
                    // goes to handleFailure.
                    if (e is CancellationException) throw e
                    // For the fallback policies and NO_API the error is dropped and the cached
                    // value stands. Otherwise handleFailure throws, so the null below is reached
                    // only when the error is ignored.
                    cache.handleFailure(e, silentlyIgnore = with(cache) { !policy.shouldFetch })
                    null
                }
                // A null remote result is never stored, so it cannot overwrite cached data.
                if(newValue != null && with(cache) { store.shouldPersist }) {
                    cache.storeResult(cache.transform(newValue))
                }
            }
            // The key counts as read even when no fetch ran or the fetch failed, so
            // once-per-session policies do not retry it while it stays in readKeys.
            cache.readKeys += key
        }

        suspend fun invokeFor(value: IndexedValue<Any?>) {
            // Only the first cached emission can trigger a remote read, so later emissions (such
            // as the cache re-emitting after storeResult) never start another fetch.
            if (value.index != 0) return
            prefetchIfNeeded(value.value)
        }
    }

    companion object {}

    enum class ApiPolicy {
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
    private val ApiPolicy.shouldFetch get() = when(this) {
        ApiPolicy.NO_API,
        ApiPolicy.API_READ_ONCE_PER_SESSION_WITH_FALLBACK,
        ApiPolicy.API_EVERY_READ_WITH_FALLBACK -> false
        ApiPolicy.API_ONLY_IF_MISSING,
        ApiPolicy.API_READ_ONCE_PER_SESSION,
        ApiPolicy.API_REQUIRED_EVERY_READ -> true
    }

    private val StoreMode.shouldPersist get() = when(this) {
        StoreMode.LEGACY_GENERAL_API_LISTENER -> false
        StoreMode.PERSIST -> true
    }

    private fun handleFailure(error: Throwable, silentlyIgnore: Boolean) {
        if (silentlyIgnore) return
        val dlError = when (error) {
            is ApiRequestException -> DataLayerFailureInformation(
                message = error.message,
                throwable = error,
                apiError = error.apiError,
                source = DataLayerFailureInformation.Source.API,
            )
            is SocketTimeoutException,
            is SocketException,
            is SSLException,
            is UnknownHostException -> DataLayerFailureInformation(
                message = error.message,
                throwable = error,
                isNetworkError = true,
                source = DataLayerFailureInformation.Source.API,
            )
            else -> DataLayerFailureInformation(
                isUnexpected = true,
                message = error.message,
                throwable = error,
                source = DataLayerFailureInformation.Source.API,
            )
        }
        // Reading the stack trace is guarded so that logging cannot replace the original error
        // with another exception.
        val stack = try {
            error.stackTrace ?: emptyArray()
        } catch (e: Exception) {
            emptyArray()
        }
        logger.log("AbstractOfflineCache", "${error.message ?: "(no message)"} - cache failed with error = $dlError, stack: ${stack.contentToString()}")
        // Any failure that is not ignored ends here, wrapped with the failure details and the
        // original cause.
        throw DataLayerException(dlError.message, dlError, error)
    }

    /**
     * Drops the index added for first-emission detection, so collectors receive the plain cached
     * values.
     */
    class ValueFlow(private val flow: Flow<IndexedValue<Any?>>): Flow<Any?> {
        class IndexedValueCollector(private val collector: FlowCollector<Any?>): FlowCollector<IndexedValue<Any?>> {
            override suspend fun emit(value: IndexedValue<Any?>) {
                collector.emit(value.value)
            }
        }

        override suspend fun collect(collector: FlowCollector<Any?>) {
            flow.collect(IndexedValueCollector(collector))
        }
    }
}
