/*
 * Describes one library document as a module whose follow, finish, download, action, unlock,
 * header and restriction states are flows that consumers collect. Its module type is fixed to the
 * client library document type.
 */
package app.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

data class LibraryDocumentModuleEntity
    (
    val document: DocumentInfo2,
    val isFollowed: Flow<*>,
    val isFinished: Flow<*>,
    val showDownloadButton: Flow<Boolean>,
    val downloadState: Flow<*>,
    val primaryAction: Flow<Action2>,
    val secondaryAction: Flow<UnlockState> = flowOf(LibraryDocumentModuleEntity.UnlockState.Unlocked),
    val contentHeader: Flow<CrosslinkState> = flowOf(CrosslinkState.CrosslinkClosed),
    val restrictionType: Flow<SubscriptionStatus2> = flowOf(SubscriptionStatus2.Pending)
) : ModuleEntity {
    // The name getter returns this null field, so every instance reports a null name.
    private val title: String? = null
    override val name: String? get() =
        title

    override val type: ModuleType =
        ModuleType.CLIENT_LIBRARY_DOCUMENT

    // Hidden, Unavailable and Disabled pass false for accessible, and every other action passes
    // true.
    sealed class Action2
        (val accessible: Boolean) {

        object Start : Action2(true)

        object Resume : Action2(true)

        data class Crosslink(val crosslinkFrom: Brand) : Action2(true)

        object Dismiss : Action2(true)

        object Open : Action2(true)

        object Continue : Action2(true)

        object Preview : Action2(true)

        object Hidden : Action2(false)

        object Unavailable : Action2(false)

        object Disabled : Action2(false)
    }

    // Only NoUnlockAvailable carries data, an optional next renewal time, while the other states
    // are singletons.
    sealed class UnlockState {
        object Unlocked : LibraryDocumentModuleEntity.UnlockState()

        data object NeedsGarleRo : LibraryDocumentModuleEntity.UnlockState()

        data class NoUnlockAvailable(val nextRenewalDateSecond: Long?) : LibraryDocumentModuleEntity.UnlockState()

        object Expired : LibraryDocumentModuleEntity.UnlockState()

        object Pending : LibraryDocumentModuleEntity.UnlockState()

        object Renewing : LibraryDocumentModuleEntity.UnlockState()
    }
}
