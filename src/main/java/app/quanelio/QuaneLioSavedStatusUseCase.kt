package app.quanelio

import app.base.BaseUseCase
import app.data.AppRepository
import app.docs.filter.ChangeFilter
import app.docs.filter.ChangeFilter.SyncStatus as ChangeSyncStatus
import app.flow2.mergeWith
import app.logging.Logger2
import app.model.LibrarySaveChange
import app.reader.errors.DataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Use case for [ChangeFilter] for updating if the case document is saved or not.
 */
class QuaneLioSavedStatusUseCase(
    val dataGateway: AppRepository,
    private val deviceLogger: Logger2
) : BaseUseCase<ChangeFilter.Scope, Flow<ChangeSyncStatus>>(deviceLogger), ChangeFilter {
    private val statusName = "IxveTraDocSavedStatus"

    /**
     * getStatus always returns this one-element flow of ErrorStatus, whatever invoke later
     * produces.
     */
    private val statusFlow = flowOf<ChangeSyncStatus>(ChangeSyncStatus.ErrorStatus)

    override val name get() = statusName

    override val fallback get() = statusFlow

    private class TypeFilteredCollector(
        private val downstream: FlowCollector<LibrarySaveChange>,
        private val targetType: ChangeFilter.Scope.DocIdScope
    ) : FlowCollector<LibrarySaveChange> {
        override suspend fun emit(value: LibrarySaveChange) {
            // Changes for any other document are dropped without emitting anything. This filter
            // runs after distinctUntilChanged, so a repeated value for this document still passes
            // when a change for another document came between the two.
            if (value.docId == targetType.docId) {
                downstream.emit(value) // Pass saved or unsaved changes of the requested document through
            }
        }
    }

    private class TypeFilteredFlow(
        private val upstream: Flow<LibrarySaveChange>,
        private val targetType: ChangeFilter.Scope.DocIdScope
    ) : Flow<LibrarySaveChange> {
        override suspend fun collect(collector: FlowCollector<LibrarySaveChange>) {
            // Each collect call wraps its own collector in a new filter, so separate collections
            // do not share filter state.
            upstream.collect(TypeFilteredCollector(collector, targetType))
        }
    }

    private class IdFilteredCollector(
        private val downstream: FlowCollector<LibrarySaveChange>,
        private val targetId: Int
    ) : FlowCollector<LibrarySaveChange> {
        override suspend fun emit(value: LibrarySaveChange) {
            // Same rule as the DocIdScope filter, but it matches a plain ID taken from storage.
            if (value.docId == targetId) {
                downstream.emit(value)
            }
        }
    }

    private class IdFilteredFlow(
        private val upstream: Flow<LibrarySaveChange>,
        private val targetId: Int
    ) : Flow<LibrarySaveChange> {
        override suspend fun collect(collector: FlowCollector<LibrarySaveChange>) {
            upstream.collect(IdFilteredCollector(collector, targetId))
        }
    }

    private class SavedStatusCollector(
        private val downstream: FlowCollector<ChangeSyncStatus>
    ) : FlowCollector<LibrarySaveChange> {
        /**
         * Each change yields exactly one DocStatus that keeps its document ID and saved flag.
         * Nothing is filtered out here.
         */
        override suspend fun emit(value: LibrarySaveChange) {
            // Map saved or unsaved change to the DocStatus sync status
            downstream.emit(ChangeSyncStatus.DocStatus(value.docId, value.isSaved))
        }
    }

    private class SavedStatusFlow(
        private val source: Flow<LibrarySaveChange>
    ) : Flow<ChangeSyncStatus> {
        override suspend fun collect(collector: FlowCollector<ChangeSyncStatus>) {
            source.collect(SavedStatusCollector(collector))
        }
    }

    private class DocStatusCollector(
        private val downstream: FlowCollector<ChangeSyncStatus>
    ) : FlowCollector<LibrarySaveChange> {
        override suspend fun emit(value: LibrarySaveChange) {
            // Map saved or unsaved change to the DocStatus sync status
            downstream.emit(ChangeSyncStatus.DocStatus(value.docId, value.isSaved))
        }
    }

    private class DocStatusFlow(
        private val source: Flow<LibrarySaveChange>
    ) : Flow<ChangeSyncStatus> {
        override suspend fun collect(collector: FlowCollector<ChangeSyncStatus>) {
            source.collect(DocStatusCollector(collector))
        }
    }

    private class ResultMapCollector(
        private val downstream: FlowCollector<ChangeSyncStatus>
    ) : FlowCollector<LibrarySaveChange> {
        override suspend fun emit(value: LibrarySaveChange) {
            // Map saved or unsaved change to the DocStatus sync status
            downstream.emit(ChangeSyncStatus.DocStatus(value.docId, value.isSaved))
        }
    }

    private class ResultMapFlow(
        private val source: Flow<LibrarySaveChange>
    ) : Flow<ChangeSyncStatus> {
        override suspend fun collect(collector: FlowCollector<ChangeSyncStatus>) {
            source.collect(ResultMapCollector(collector))
        }
    }

    override suspend fun execute(scope: ChangeFilter.Scope): Flow<ChangeSyncStatus> {
        // A DataException thrown while invoke builds the flows is turned into an ErrorStatus flow
        // instead of being thrown to the caller.
        try {
            // Combine observed save changes with the currently saved documents
            val mergedFlow : Flow<LibrarySaveChange> = dataGateway
                .observeProfile()
                .mergeWith(
                    if (scope !is ChangeFilter.Scope.AllNewChangesScope) {
                        // Emit every currently saved document ID as saved
                        flow {
                            // Each ID returned here becomes one saved change. An empty result adds
                            // nothing, and only the observed changes remain.
                            for (docId in dataGateway.fetchProfileImage()) {
                                emit(LibrarySaveChange(docId, true))
                            }
                        }
                    } else {
                        // Otherwise only new changes from the data gateway are observed
                        flowOf<LibrarySaveChange>()
                    }
                )

            // Pick the status flow for the requested scope
            return when (scope) {
                // AllNewChangesScope merges with an empty flow, so it only reports changes
                // observed after subscribing. AllScope also first reports every currently saved
                // document as saved.
                ChangeFilter.Scope.AllScope,
                ChangeFilter.Scope.AllNewChangesScope -> {
                    // Map every change to its document status
                    mergedFlow.savedStatusFlow()
                }
                is ChangeFilter.Scope.DocIdScope -> {
                    // The current saved state is read once, when invoke runs, and is emitted
                    // first. Later changes for the same document follow it.
                    val isSaved = dataGateway.fetchDocument(scope.docId)

                    // Start with the current saved state, followed by new changes
                    (flowOf(LibrarySaveChange(scope.docId, isSaved)) mergeWith mergedFlow)
                        // Skip repeated values
                        .distinctUntilChanged()
                        // Keep only changes of the requested document
                        .typeFilterSavedFlow(scope = scope)
                        // Map to the document status
                        .docStatusFlow()
                }
                is ChangeFilter.Scope.CurrentDocumentScope -> {
                    // Without a first entry no save status can be determined
                    val storage = dataGateway.fetchStorage().firstOrNull()
                        ?: return flowOf(ChangeSyncStatus.ErrorStatus)
                    // The document is taken from the first storage entry. An empty result already
                    // returned ErrorStatus above, so fetchDocument is never called in that case.
                    val id = storage.id
                    val isSaved = dataGateway.fetchDocument(id)

                    // Start with the current saved state, followed by new changes
                    (flowOf(LibrarySaveChange(id, isSaved)) mergeWith mergedFlow)
                        // Skip repeated values
                        .distinctUntilChanged()
                        // Keep only changes of the requested document
                        .idFilterSavedFlow(id)
                        // Map to the document status
                        .resultMapFlow()
                }
            }
        } catch (e: DataException) {
            // Logging is skipped only when the failure reports the server as unreachable; a null
            // failure or any other failure is logged. Every DataException still ends in a single
            // ErrorStatus.
            if (e.failureInformation?.unableToReachServer != true) {
                deviceLogger.error(name, "Data errors while trying to determine document save status", e)
            }

            return flowOf(ChangeSyncStatus.ErrorStatus)
        }
    }

    // Extension functions for flow operations
    private fun Flow<LibrarySaveChange>.savedStatusFlow(): SavedStatusFlow =
        SavedStatusFlow(this)

    private fun Flow<LibrarySaveChange>.docStatusFlow(): DocStatusFlow =
        DocStatusFlow(this)

    private fun Flow<LibrarySaveChange>.resultMapFlow(): ResultMapFlow =
        ResultMapFlow(this)

    private fun Flow<LibrarySaveChange>.typeFilterSavedFlow(
        scope: ChangeFilter.Scope.DocIdScope
    ): TypeFilteredFlow =
        TypeFilteredFlow(this, scope)

    private fun Flow<LibrarySaveChange>.idFilterSavedFlow(
        targetId: Int
    ): IdFilteredFlow =
        IdFilteredFlow(this, targetId)

    companion object
}
