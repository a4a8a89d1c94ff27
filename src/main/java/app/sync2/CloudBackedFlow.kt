/*
 * Keeps one reactive item in step between local storage and a remote API, with subclasses
 * supplying storage, remote calls and model conversion through the abstract methods. saveItem,
 * syncItem and observeItem each start with loadItemState, which reloads the stored value into
 * currentValue and classifies the request as create, read, update or delete. Writes then pass
 * through createItem, updateItem or fetchItemFromNetwork, which consult shouldCallApi with the
 * ApiPolicy, while reads use shouldReadFromApi with the ReadPolicy. Results reach observers by
 * emitting on store and recording currentValue, and failures are wrapped as DataLayerException by
 * reportNetworkError or reportDatabaseError.
 */
package app.sync2

import app.datalayer.failure.DataLayerException
import app.datalayer.failure.DataLayerFailureInformation
import app.download.offline.SyncListener
import app.flow2.Lazy2
import app.logging.Logger2
import com.solvirel.api.ApiRequestException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import kotlinx.coroutines.flow.Flow

/**
 * Abstracts local-first sync logic for a reactive flow.
 *
 * Not all flows can be updated the same way:
 *      - Some need to _always_ query the API for every "write"
 *      - Some only need to query the API for some "write"
 *      - Some flows should read up-to-date information for every read.
 *      - Some flows should read information from the API only once per session.
 *      - Some flows should read latest info on every read, but always give you the local storage
 *      contents even if API fails.
 * etc..
 *
 * This is the base class that abstracts those operations
 */
abstract class CloudBackedFlow<DModel : Any, APIModel : Any>(
    private val apiClient: SyncListener?,
    private val logger: Logger2
) {
    companion object {}

    /**
     * Evaluated by shouldCallApi against the classified item; a deletion always counts as a
     * change, so API_EVERY_UPDATE also sends deletes, and "created" means nothing was stored
     * locally and the new value differs.
     */
    enum class ApiPolicy {
        // Every changed local write is an API call
        API_EVERY_UPDATE,

        // .save() calls are only forwarded to the API call when the
        // item is created
        API_ONLY_ON_CREATE,

        // .save() calls forward only when the item needs to be deleted via API
        API_ONLY_ON_DELETE,

        // .save() calls only need to go over API when the caller is creating or deleting something.
        API_ONLY_ON_CREATE_OR_DELETE,

        // Never calls the API
        NO_API
    }

    /**
     * Evaluated by shouldReadFromApi in observeItem. Only API_EVERY_READ_WITH_FALLBACK and NO_API
     * make a failed read quiet; every other policy, including API_ONLY_IF_MISSING and
     * API_READ_ONCE_PER_SESSION, turns the failure into a thrown DataLayerException.
     */
    enum class ReadPolicy {
        // Whenever the store is empty, go directly to the api.
        API_ONLY_IF_MISSING,

        // Read from the API once per session for each id.
        API_READ_ONCE_PER_SESSION,

        // Read the API every time. API failures are reported.
        API_REQUIRED_EVERY_READ,

        // Read from API every time, or fall back to storage if API fails.
        API_EVERY_READ_WITH_FALLBACK,

        // Just read from storage
        NO_API
    }

    /**
     * Equality covers all three fields, so pendingIds treats the same ids with a different
     * isIDRelevant as separate entries. When isIDRelevant is false, remote reads and deletes
     * receive a null id and wasValueMissingApi stays false.
     */
    data class ItemID(val apiId: Long?,
                      val persistId: Long?,
                      val isIDRelevant: Boolean = true) {
        /**
         * Both ids null and isIDRelevant false, so readLocal and pruneLocal get null and remote
         * calls are made with a null id.
         */
        constructor() : this(null, null, false)
    }

    /**
     * For writes, Default makes every network failure throw and never queues a sync job;
     * SyncWithBackend lets a changed item queue a job through apiClient on failure and, with
     * quietFailures, swallows the failure instead of throwing.
     */
    sealed class SyncStrategy {
        object Default : SyncStrategy()
        data class SyncWithBackend(val quietFailures: Boolean = false) : SyncStrategy()
    }

    // Reads the stored item for the given persistence id.
    abstract suspend fun readLocal(id: Long?): DModel?
    // Removes the stored item for the given persistence id.
    abstract suspend fun pruneLocal(id: Long?)

    /**
     * In UPDATE_LOCAL_BEFORE_API_CALL mode the returned value replaces the item to emit and, when
     * non-null, is converted to rebuild the API model; observeItem ignores the return value.
     */
    abstract suspend fun updateLocal(item: DModel): DModel?
    abstract suspend fun createLocal(item: DModel): DModel?
    abstract fun toItemModel(item: DModel): APIModel?
    abstract fun toApiModel(item: APIModel): DModel

    // Deletes the item remotely and reports whether that succeeded.
    abstract suspend fun fetchRemote(id: Long?) : Boolean
    /**
     * Called only by observeItem with the API id (null when the id is not relevant) and the
     * current stored value; a null result means the read path changes nothing.
     */
    abstract suspend fun fetchRemoteSince(id: Long?, value: DModel?) : APIModel?

    // Sends an updated item to the API.
    abstract suspend fun saveRemote(item: APIModel) : APIModel?

    // Sends a new item to the API.
    abstract suspend fun createRemote(item: APIModel) : APIModel?

    private enum class SyncMode {
        // UPDATE_LOCAL_BEFORE_API_CALL writes storage first and sends the stored result to the API
        // (saveItem); DONT_MODIFY_UNTIL_API_RESULT skips the local write and sends the caller's
        // value (syncItem).
        UPDATE_LOCAL_BEFORE_API_CALL,
        DONT_MODIFY_UNTIL_API_RESULT
    }

    // Utility class containing the object's state
    private data class ItemState<D, A>(
        val dItem: D?,
        val aItem: A?,
        val initialValue: D?,
        val apiResponse: A?,
        val id: ItemID,
        val wasValueMissingLocally: Boolean,
        val wasValueMissingApi: Boolean,
        val crudFunction: CrudFunction,
        val isValueChanged: Boolean,
        val wasApiChangeSuccessful: Boolean,
        val isUsingNetworkTransaction: Boolean
    ) {
        /**
         * Chosen once in loadItemState from the stored value, the new value and forced; READ
         * covers equal values and null over null.
         */
        enum class CrudFunction {
            CREATE,
            READ,
            UPDATE,
            DELETE
        }

        val isCreate: Boolean
            get() = crudFunction == CrudFunction.CREATE

        val isUpdate: Boolean
            get() = crudFunction == CrudFunction.UPDATE

        val isDelete: Boolean
            get() = crudFunction == CrudFunction.DELETE
    }

    /**
     * Shared across calls: loadItemState overwrites it with the stored value at the start of every
     * public call, and saveItem and observeItem set it again after emitting.
     */
    private var currentValue: DModel? = null
    /**
     * Ids already read from the API or given their initialization emission. Entries are only ever
     * added, so once an id is present API_READ_ONCE_PER_SESSION stops reading it from the API for
     * this instance.
     */
    private val pendingIds: MutableSet<ItemID> = mutableSetOf()
    /**
     * Backs getFlow; the lambda hands Lazy2 the current value, while new values are pushed
     * explicitly through store.emit.
     */
    private val store: Lazy2<DModel?> = Lazy2({ currentValue })
    fun getFlow(): Flow<DModel?> =
        store.asFlow()

    /**
     * Example: saving a new item over an empty store has wasValueMissingLocally and isValueChanged
     * true, so every policy except NO_API calls the API; editing a stored item passes only
     * API_EVERY_UPDATE.
     */
    private fun shouldCallApi(policy: ApiPolicy, item: ItemState<DModel, APIModel>): Boolean {
        return when (policy) {
            ApiPolicy.API_EVERY_UPDATE ->
                item.isValueChanged
            ApiPolicy.API_ONLY_ON_CREATE ->
                item.wasValueMissingLocally && item.isValueChanged
            ApiPolicy.API_ONLY_ON_DELETE ->
                item.isDelete
            ApiPolicy.API_ONLY_ON_CREATE_OR_DELETE ->
                item.isDelete || (item.wasValueMissingLocally && item.isValueChanged)
            ApiPolicy.NO_API ->
                false
        }
    }

    /**
     * Decides quietness for observeItem's read failures: false makes reportNetworkError return
     * instead of throwing, so the read falls back to the stored value.
     */
    private fun isApiReadRequired(policy: ReadPolicy): Boolean {
        return when(policy) {
            ReadPolicy.API_EVERY_READ_WITH_FALLBACK,
            ReadPolicy.NO_API -> {
                false
            }
            else -> true
        }
    }

    /**
     * Only SyncWithBackend passes the change flag through; it becomes isUsingNetworkTransaction,
     * which makes reportNetworkError queue a sync job.
     */
    private fun shouldApplySyncFlag(flag: Boolean,
                                    strategy: SyncStrategy): Boolean {
        return when(strategy) {
            SyncStrategy.Default -> {
                false
            }
            else -> {
                flag
            }
        }
    }

    /**
     * Pushes a value to the API without a local write first, fixed to API_EVERY_UPDATE,
     * DONT_MODIFY_UNTIL_API_RESULT and Default, so network failures throw. Nothing is emitted;
     * creates and updates leave storage alone, while deletes still prune the local copy. Returns
     * the recorded success flag: remote completion for creates and updates, fetchRemote's result
     * for deletes, and false for an unchanged value classified as READ.
     */
    suspend fun syncItem(value: DModel?,
                            id: ItemID,
                            forced: Boolean = false) : Boolean {
        val policy = ApiPolicy.API_EVERY_UPDATE

        val mode = SyncMode.DONT_MODIFY_UNTIL_API_RESULT
        val strategy = SyncStrategy.Default
        val item = loadItemState(value,
                id,
                forced,
                strategy).let {
            when {
                it.isCreate -> {
                    createItem(it,
                            policy,
                            mode,
                            strategy)
                }
                it.isDelete -> {
                    fetchItemFromNetwork(it,
                            policy,
                            strategy)
                }
                it.isUpdate -> {
                    updateItem(it,
                            policy,
                            mode,
                            strategy)
                }
                else -> {
                    // noop, treat as READ
                    it
                }
            }
        }

        return item.wasApiChangeSuccessful
    }

    protected fun getLogger() = logger

    /**
     * Local-first write: storage changes before the API call, then the resulting item is emitted
     * and kept as currentValue. A network failure throws unless strategy is SyncWithBackend with
     * quietFailures, in which case the locally saved item is still emitted.
     */
    suspend fun saveItem(value: DModel?,
                         policy: ApiPolicy,
                         id: ItemID,
                         forced: Boolean = false,
                         strategy: SyncStrategy = SyncStrategy.Default) {
        val item = loadItemState(value,
                id,
                forced,
                strategy)
        // Equal values skip storage, the API and emission entirely.
        if(item.isValueChanged == false) {
            currentValue = item.dItem
        } else {
            val state = when {
                item.isCreate -> {
                    createItem(item,
                            policy,
                            SyncMode.UPDATE_LOCAL_BEFORE_API_CALL,
                            strategy)
                }
                item.isDelete -> {
                    fetchItemFromNetwork(item,
                            policy,
                            strategy)
                }
                item.isUpdate -> {
                    updateItem(item,
                            policy,
                            SyncMode.UPDATE_LOCAL_BEFORE_API_CALL,
                            strategy)
                }
                else -> {
                    // noop, treat as READ
                    item
                }
            }

            logger.log("CloudBackedFlow", "Flow emit (write) " + state.dItem)
            // After a delete that reached the API, dItem is null and observers receive null; when
            // the policy skips the API, the passed value is emitted as it was.
            store.emit(state.dItem)
            currentValue = state.dItem
        }
    }

    /**
     * Because value is passed as null, any stored item is classified as a deletion with
     * isValueChanged true; the final emit condition depends on this.
     */
    suspend fun observeItem(policy: ReadPolicy, itemId: ItemID) {
        val item = loadItemState(null, itemId, false, SyncStrategy.Default)
        if(shouldReadFromApi(item, pendingIds.contains(itemId), policy)) {
            val response = try {
                val id = if (itemId.isIDRelevant) { itemId.apiId } else { null }
                fetchRemoteSince(id, currentValue)
            } catch(e: CancellationException) {
                throw e
            } catch(e: Throwable) {
                // The Default strategy means no sync job is queued here; quiet policies let the
                // read continue with the stored value, others throw.
                reportNetworkError(e,
                        item,
                        isApiReadRequired(policy) == false)
                null
            }

            if (response != null) {
                val model = toApiModel(response)
                // Added before storing, so a storage failure below still leaves the id marked as
                // read.
                pendingIds.add(itemId)
                // An equal response is neither stored nor emitted; the block at the end may still
                // emit the current value.
                if(model != currentValue) {
                    try {
                        // Creates when nothing was stored at load time, otherwise updates; the
                        // converted response itself is emitted, not what storage returns.
                        if (item.wasValueMissingLocally) {
                            createLocal(model)
                        } else {
                            updateLocal(model)
                        }
                    } catch(e: CancellationException) {
                        throw e
                    } catch(throwable: Throwable) {
                        // Always throws, so the emit below is skipped when storage fails.
                        reportDatabaseError(throwable, model)
                    }

                    logger.log("CloudBackedFlow", "Flow emit (read) $model")
                    store.emit(model)
                    currentValue = model
                }
            }
        }

        // Example: with an item stored, isValueChanged is true, so the current value is emitted on
        // every call, possibly right after the read emit above. With nothing stored,
        // isValueChanged is false and wasValueMissingLocally true, so this never runs and
        // observers hear only from the API path.
        if((pendingIds.contains(itemId).not() && item.wasValueMissingLocally == false)
            || item.isValueChanged == true) {
            logger.log("CloudBackedFlow", "Flow emit (initialization) ${currentValue}")
            store.emit(currentValue)
            pendingIds.add(itemId)
        }
    }

    /**
     * Examples: stored null with value X gives CREATE; stored X with value Y gives UPDATE; stored
     * X with value null gives DELETE; forced gives DELETE; equal values or null over null give
     * READ with isValueChanged false. A failing storage read throws DataLayerException.
     */
    private suspend fun loadItemState(value: DModel?,
                                      id: ItemID,
                                      forced: Boolean,
                                      strategy: SyncStrategy) : ItemState<DModel, APIModel> {
        currentValue = try {
            readLocal(id.persistId)
        } catch(e: CancellationException) {
            throw e
        } catch(e: Throwable) {
            reportDatabaseError(e, value)
        }

        val wasValueMissingLocally = currentValue == null
        // True only for a relevant id whose apiId is null or not positive, so an apiId of 0 counts
        // as missing.
        val wasValueMissingApi = id.isIDRelevant && (id.apiId == null || id.apiId <= 0L)

        // If we say forced, we are deleting this thing from storage
        val isDeleted  = forced || (value == null && currentValue != null)
        // forced makes even a value equal to storage count as changed.
        val isChanged = currentValue != value || isDeleted
        val isUsingNetworkTransaction = shouldApplySyncFlag(isChanged, strategy)

        val aItem = if(value != null) { toItemModel(value) } else { null }

        return ItemState(dItem = value,
                aItem = aItem,
                initialValue = currentValue,
                apiResponse = null,
                id = id,
                wasValueMissingLocally = wasValueMissingLocally,
                wasValueMissingApi = wasValueMissingApi,
                crudFunction = when {
                    isDeleted -> ItemState.CrudFunction.DELETE
                    wasValueMissingLocally && value != null && isDeleted == false -> ItemState.CrudFunction.CREATE
                    isChanged && value != null -> ItemState.CrudFunction.UPDATE
                    else -> ItemState.CrudFunction.READ
                },
                isValueChanged = isChanged,
                wasApiChangeSuccessful = false,
                isUsingNetworkTransaction = isUsingNetworkTransaction)
    }

    /**
     * contains reports whether the id is already in pendingIds.
     */
    private fun shouldReadFromApi(item: ItemState<DModel, APIModel>,
                          contains: Boolean,
                          policy: ReadPolicy) : Boolean {
        return when(policy) {
            ReadPolicy.API_EVERY_READ_WITH_FALLBACK,
            ReadPolicy.API_REQUIRED_EVERY_READ -> {
                true
            }
            ReadPolicy.API_ONLY_IF_MISSING -> {
                item.wasValueMissingLocally
            }
            ReadPolicy.API_READ_ONCE_PER_SESSION -> {
                contains == false
            }
            ReadPolicy.NO_API -> {
                false
            }
        }
    }

    /**
     * Queues a sync job first when the item uses a network transaction, even for quiet failures.
     * Unless quiet, it classifies the failure (API error details, unreachable server for socket,
     * SSL and unknown-host errors, otherwise generic), logs it and throws, so callers' fallback
     * states are reached only when quiet.
     */
    private fun reportNetworkError(e: Throwable, item: ItemState<DModel, APIModel>, quiet: Boolean) {
        if(item.isUsingNetworkTransaction) {
            apiClient?.createSyncJob(item.dItem, item.isDelete)
        }

        if(quiet) {
            return
        }

        val error = when(e) {
            is ApiRequestException -> {
                DataLayerFailureInformation(
                        message = e.message,
                        cause = e,
                        failureInformation = e.failureInformation,
                        source = DataLayerFailureInformation.FailureSource.API)
            }
            is SocketTimeoutException, is SocketException,
            is SSLException, is UnknownHostException -> {
                DataLayerFailureInformation(
                        isUnableToReachServer = true,
                        message = e.message,
                        cause = e,
                        source = DataLayerFailureInformation.FailureSource.API)
            }

            else -> {
                DataLayerFailureInformation(
                        isErrorGeneric = true,
                        message = e.message,
                        cause = e,
                        source = DataLayerFailureInformation.FailureSource.API)
            }
        }

        // Falls back to an empty array if reading the trace itself throws.
        val stackTrace = try {
            e.stackTrace ?: emptyArray()
        } catch (ex: Exception) {
            emptyArray<StackTraceElement>()
        }

        logger.d("CloudBackedFlow", "${e.message ?: ""} - network flow failed or ${item.dItem}, error = ${error}, stack: ${stackTrace}")

        throw DataLayerException(error.message, error, e)
    }

    /**
     * Declared Nothing so callers can use it as the failure branch of a try expression; it always
     * throws with source DATABASE.
     */
    private fun reportDatabaseError(e: Throwable, item: Any?) : Nothing {
        val error = DataLayerFailureInformation(isErrorGeneric = true,
                                                       message = e.message ?: "No exception message",
                                                       cause = e,
                                                       source = DataLayerFailureInformation.FailureSource.DATABASE)

        val stackTrace = try {
            e.stackTrace ?: emptyArray()
        } catch (ex: Exception) {
            emptyArray<StackTraceElement>()
        }

        logger.d("CloudBackedFlow", "${e.message ?: ""} - Data flow access error for $item, error = $error, stack: ${stackTrace}")
        throw DataLayerException(error.message, error, e)
    }

    /**
     * Returns the state untouched when dItem is null or the policy skips the API; otherwise sends
     * aItem through saveRemote and folds a differing response back in through mergeRemote.
     */
    private suspend fun updateItem(
            item: ItemState<DModel, APIModel>,
            policy: CloudBackedFlow.ApiPolicy,
            syncMode: SyncMode,
            strategy: SyncStrategy) : ItemState<DModel, APIModel> {
        if(item.dItem == null) {
            logger.d("CloudBackedFlow", "Cannot update item that is null")
            return item
        }

        val state = when(syncMode) {
            SyncMode.UPDATE_LOCAL_BEFORE_API_CALL -> {
                val localResult = try {
                    updateLocal(item.dItem)
                } catch(e: CancellationException) {
                    throw e
                } catch(e: Throwable) {
                    reportDatabaseError(e, item.dItem)
                }
                item.copy(dItem = localResult,
                        aItem = localResult?.let { toItemModel(it) } ?: item.aItem)
            }
            else -> {
                item
            }
        }

        // isValueChanged still comes from loadItemState, so the local write above does not alter
        // this decision.
        if(shouldCallApi(policy, state) == false) {
            return state
        }

        val strategyInfo = strategy as? SyncStrategy.SyncWithBackend
        val isQuiet = strategyInfo?.quietFailures ?: false
        val result = try {
            // When aItem is null no request is made, yet the state is still marked successful.
            val response = state.aItem?.let { aItem ->
                saveRemote(aItem)
            }
            state.copy(apiResponse = response,
                    wasApiChangeSuccessful = true)
        } catch(e: CancellationException) {
            throw e
        } catch(e: Throwable) {
            reportNetworkError(e,
                    state,
                    quiet = isQuiet)
            // Reached only after reportNetworkError returned quietly; the locally stored item
            // stays in dItem.
            state.copy(apiResponse = null,
                    wasApiChangeSuccessful = false)
        }

        // Merge a differing API response back into the local item
        val modifiedItem = if(result.wasApiChangeSuccessful) {
            // toApiModel turns the APIModel response back into DModel so it can be compared with
            // the local item.
            val aItem = result.apiResponse?.let { toApiModel(it) }
            if(aItem == null || aItem == result.dItem) {
                result
            } else {
                // The merged value is not written to storage here; saveItem only emits it and
                // records it as currentValue.
                val modifiedItem = aItem?.let { mergeRemote(result.dItem, it) }
                result.copy(dItem = modifiedItem)
            }
        } else {
            result
        }

        return modifiedItem
    }

    /**
     * Same sequence as updateItem, using createLocal and createRemote; API_ONLY_ON_CREATE passes
     * here because the item was missing locally and changed.
     */
    private suspend fun createItem(
            item: ItemState<DModel, APIModel>,
            policy: CloudBackedFlow.ApiPolicy,
            syncMode: SyncMode,
            strategy: SyncStrategy) : ItemState<DModel, APIModel> {
        if(item.dItem == null) {
            logger.d("CloudBackedFlow", "Cannot create item that is null")
            return item
        }

        val state= when(syncMode) {
            SyncMode.UPDATE_LOCAL_BEFORE_API_CALL -> {
                val localResult = try {
                    createLocal(item.dItem)
                } catch(e: CancellationException) {
                    throw e
                } catch(e: Throwable) {
                    reportDatabaseError(e, item.dItem)
                }

                item.copy(dItem = localResult,
                        aItem = localResult?.let { toItemModel(it) } ?: item.aItem)
            }
            else -> item
        }

        if(shouldCallApi(policy, state) == false) {
            return state
        }

        val strategyInfo = strategy as? SyncStrategy.SyncWithBackend
        val isQuiet = strategyInfo?.quietFailures ?: false
        val result = try {
            val response = state.aItem?.let { aItem ->
                createRemote(aItem)
            }
            state.copy(apiResponse = response,
                    wasApiChangeSuccessful = true)
        } catch(e: CancellationException) {
            throw e
        } catch(e: Throwable) {
            reportNetworkError(e,
                    state,
                    quiet = isQuiet)
            state.copy(apiResponse = null,
                    wasApiChangeSuccessful = false)
        }

        // Merge a differing API response back into the local item
        val modifiedItem = if(result.wasApiChangeSuccessful) {
            val aItem = result.apiResponse?.let { toApiModel(it) }
            if(aItem == null || aItem == result.dItem) {
                result
            } else {
                val modifiedItem = aItem?.let { mergeRemote(result.dItem, it) }
                result.copy(dItem = modifiedItem)
            }
        } else {
            result
        }

        return modifiedItem
    }

    /**
     * Receives the item after the local step, which may be null if storage returned null, and the
     * converted API response; its result becomes the item that is emitted.
     */
    abstract suspend fun mergeRemote(local: DModel?, remote: DModel): DModel?

    private suspend fun fetchItemFromNetwork(item: ItemState<DModel, APIModel>,
                                     policy: ApiPolicy,
                                     strategy: SyncStrategy) : ItemState<DModel, APIModel> {
        // Handles deletions: asks the API through fetchRemote, then prunes the stored item and
        // clears dItem.
        val strategyInfo = (strategy as? SyncStrategy.SyncWithBackend)
        val isQuiet = strategyInfo?.quietFailures ?: false

        // Returning here also skips pruneLocal, so the stored item remains.
        if(shouldCallApi(policy, item) == false) {
            return item
        }

        val success: Boolean = when {
            // A relevant id without an apiId gets no remote call and success false, but local
            // pruning still follows.
            item.id.apiId == null && item.id.isIDRelevant -> {
                false
            }
            else -> {
                try {
                    val id = if (item.id.isIDRelevant) {
                        item.id.apiId
                    } else {
                        null
                    }
                    fetchRemote(id)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // Unless quiet this throws, so pruning below runs only after a completed call,
                    // a missing id or a quiet failure.
                    reportNetworkError(e,
                            item,
                            quiet = isQuiet)
                    false
                }
            }
        }

        // Not wrapped in database error handling, so any failure propagates as pruneLocal throws
        // it.
        pruneLocal(item.id.persistId)
        return item.copy(dItem = null,
                         apiResponse = null,
                         wasApiChangeSuccessful = success)
    }
}
