/*
 * Builds the library-document module result for one document id. execute starts the repository
 * loads and combines the document, account-info and fetchSimilar flows into one stream of
 * ModuleData. From that stream it derives five cold flows: the back-button flag, the action, the
 * unlock state, the lock info and the restriction type. It packs these, with a one-time document
 * snapshot and the other loaded values, into a LibraryDocumentModuleEntity. A DataException thrown
 * while execute builds this yields the fallback result.
 */
package app.cynolor

import app.base.BaseUseCase
import app.content.LibraryDocumentModule
import app.content.LibraryDocumentModule.ModuleRequest
import app.content.LibraryDocumentModule.ModuleResult
import app.data.AppRepository
import app.logging.Logger2
import app.model.AccountInfoEntity
import app.model.CrosslinkState
import app.model.DocumentEntitlements
import app.model.DocumentEntitlements.ConsumeAccess
import app.model.DocumentEntitlements.DownloadAccess.DownloadNotAllowed
import app.model.DocumentEntitlements.SubscriptionAccessReason.payment_update
import app.model.DocumentEntitlements.SubscriptionAccessReason.transition_to_v2
import app.model.DocumentEntitlements.SubscriptionAccessReason.uncancel
import app.model.DocumentEntitlements.SubscriptionAccessReason.unpause
import app.model.DocumentEntitlements.SubscriptionAccessReason.upsell
import app.model.DocumentEntitlements.UnlockAccess
import app.model.DocumentInfo2
import app.model.LibraryDocumentModuleEntity
import app.model.LibraryDocumentModuleEntity.Action2
import app.model.LibraryDocumentModuleEntity.Action2.Crosslink
import app.model.LibraryDocumentModuleEntity.Action2.Disabled
import app.model.LibraryDocumentModuleEntity.Action2.Hidden
import app.model.LibraryDocumentModuleEntity.Action2.Preview
import app.model.LibraryDocumentModuleEntity.Action2.Unavailable
import app.model.LibraryDocumentModuleEntity.UnlockState
import app.model.LibraryDocumentModuleEntity.UnlockState.NeedsGarleRo
import app.model.LibraryDocumentModuleEntity.UnlockState.NoUnlockAvailable
import app.model.LibraryDocumentModuleEntity.UnlockState.Renewing
import app.model.ReaderPlaceholders
import app.model.SubscriptionStatus2
import app.model.UnlockEligibility
import app.reader.errors.DataException
import app.subscription.isAudiobook
import app.subscription.isPodcastEpisode
import app.subscription.isPodcastSeries
import app.subscription.isStandaloneMembershipItem
import app.subscription.resolveAccessType
import app.subscription.resolveLockInfo
import app.subscription.resolveSubscriptionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class IxveTraLibraryDocumentModule(
    logger: Logger2,
    private val dataGateway: AppRepository
) :
    LibraryDocumentModule,
    BaseUseCase<ModuleRequest, ModuleResult>(logger) {
    /**
     * Used as the log tag when a DataException is caught.
     */
    override val name: String = "IxveTraLibraryDocumentModuleImpl"

    /**
     * Returned from the catch branch of execute.
     */
    override val fallback: ModuleResult = ModuleResult.Fallback

    /**
     * The try is an expression, so the result is either the Loaded value from the block's last
     * line or the Fallback from the catch.
     */
    override suspend fun execute(request: ModuleRequest): ModuleResult = try {
        val fetchCollection = dataGateway.fetchCollection(request.documentId)
        val fetchAvatar = dataGateway.fetchAvatar()
        val fetchCollections = dataGateway.fetchSimilar(request.documentId)
        // combine emits only after all three flows have emitted once, then again on any new
        // emission, using the latest values. The catch swaps a failure of the fetchSimilar flow
        // for placeholder entitlements, so that flow's failure does not end the stream. Failures
        // of the other two flows still propagate to the collector.
        val moduleDataFlow = combine(
            fetchCollection,
            fetchAvatar,
            fetchCollections.catch {
                    // Fall back to placeholder entitlements when loading them fails
                    emit(ReaderPlaceholders.create(request.documentId))
                }) { document, accountInfo, documentEntitlements ->
            ModuleData(
                document,
                document.resolveSubscriptionState(accountInfo),
                documentEntitlements,
                accountInfo
            )
        }
        // Suspends until the document flow emits once; this snapshot is what the entity holds and
        // is not refreshed by later emissions.
        val document = fetchCollection.first()
        val seriesItem = dataGateway.fetchSeriesItem(request.documentId)
        val highlights = dataGateway.fetchHighlights(request.documentId)
        // Each collect starts a new collection of moduleDataFlow and so of its three source flows.
        // The flow emits true whenever download access equals DownloadNotAllowed.
        val hideBackButton = object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                moduleDataFlow.collect { moduleData ->
                    val isSubscriptionCard =
                        moduleData.entitlements.downloadAccess == DownloadNotAllowed
                    collector.emit(isSubscriptionCard)
                }
            }
        }
        val nextPage = dataGateway.fetchNextPage(request.documentId)
        // Maps every combined emission through resolveDocumentState, so the action follows
        // entitlement and account changes.
        val actionStateTrailing = object : Flow<Action2> {
            override suspend fun collect(collector: FlowCollector<Action2>) {
                moduleDataFlow.collect { moduleData ->
                    val documentState = resolveDocumentState(moduleData)
                    collector.emit(documentState)
                }
            }
        }
        // Maps every combined emission through resolveUnlockState, which also reads the
        // repository's device flags at that moment.
        val unlockState = object : Flow<UnlockState> {
            override suspend fun collect(collector: FlowCollector<UnlockState>) {
                moduleDataFlow.collect { moduleData ->
                    val unlockState = resolveUnlockState(moduleData)
                    collector.emit(unlockState)
                }
            }
        }
        // Uses the UnlockEligibility that resolveSubscriptionState produced from the same
        // emission's account info.
        val lockInfo = object : Flow<CrosslinkState> {
            override suspend fun collect(collector: FlowCollector<CrosslinkState>) {
                moduleDataFlow.collect { moduleData ->
                    val lockInfo =
                        moduleData.document.resolveLockInfo(moduleData.documentUnlockStatus)
                    collector.emit(lockInfo)
                }
            }
        }
        // Re-emits the document's restrictionType for every combined emission, including ones
        // caused only by account or entitlement changes.
        val format = object : Flow<SubscriptionStatus2> {
            override suspend fun collect(collector: FlowCollector<SubscriptionStatus2>) {
                moduleDataFlow.collect { moduleData ->
                    collector.emit(moduleData.document.restrictionType)
                }
            }
        }
        // Arguments are positional, so their order must match the entity's constructor.
        val entity = LibraryDocumentModuleEntity(
            document,
            seriesItem,
            highlights,
            hideBackButton,
            nextPage,
            actionStateTrailing,
            unlockState,
            lockInfo,
            format
        )
        ModuleResult.Loaded(entity)
    } catch (dataException: DataException) {
        logger.d(
            name,
            "Failure to fetch data for module client_library_document",
            dataException
        )
        ModuleResult.Fallback
    }

    /**
     * One combined emission. accountInfo may be null, and resolveUnlockState then falls back to a
     * zero accrual date.
     */
    private data class ModuleData(
        val document: DocumentInfo2,
        val documentUnlockStatus: UnlockEligibility,
        val entitlements: DocumentEntitlements,
        val accountInfo: AccountInfoEntity?,
    )

    /**
     * The first matching branch wins: crosslink, then standalone membership item, then podcast
     * series, and only then consume access. For example, a podcast series with full consume access
     * is Hidden.
     */
    private fun resolveDocumentState(moduleData: ModuleData): Action2 {
        val document = moduleData.document
        val entitlements = moduleData.entitlements
        return when {
            document.crosslinkFrom != null -> {
                // The !! relies on crosslinkFrom still being non-null when it is read again right
                // after the check.
                Crosslink(document.crosslinkFrom!!)
            }

            document.isStandaloneMembershipItem -> {
                Unavailable
            }

            document.isPodcastSeries() -> {
                Hidden
            }

            // Full access defers to the document's own resolveAccessType.
            entitlements.consumeAccess is ConsumeAccess.FullConsumeAccess -> {
                document.resolveAccessType()
            }

            entitlements.consumeAccess is ConsumeAccess.PreviewConsumeAccess -> {
                // payment_update disables the action. Any other preview reason opens audiobooks
                // and podcast episodes and previews everything else.
                when ((entitlements.consumeAccess as ConsumeAccess.PreviewConsumeAccess).subscriptionAccess) {
                    payment_update -> {
                        Disabled
                    }

                    else -> {
                        when {
                            document.isAudiobook() || document.isPodcastEpisode() -> {
                                Action2.Open
                            }

                            else -> {
                                Preview
                            }
                        }
                    }
                }
            }

            entitlements.consumeAccess is ConsumeAccess.NoConsumeAccess -> {
                // Without canSample the result is Disabled whatever the reason. With it,
                // NoConsumeAccess(upsell) plus FreeUnlockAccess gives Open, while upsell with any
                // other unlock access gives Disabled.
                if (entitlements.canSample) {
                    when ((entitlements.consumeAccess as ConsumeAccess.NoConsumeAccess).subscriptionAccess) {
                        uncancel,
                        transition_to_v2,
                        null -> {
                            Action2.Open
                        }

                        upsell -> {
                            when (entitlements.unlockAccess) {
                                UnlockAccess.FreeUnlockAccess -> Action2.Open
                                else -> Disabled
                            }
                        }

                        else -> {
                            Disabled
                        }
                    }
                } else {
                    Disabled
                }
            }

            else -> {
                // Reached by any consumeAccess that is not one of the three checked kinds.
                Disabled
            }
        }
    }

    /**
     * Branches are checked in order. Standalone membership items and podcast series are always
     * Unlocked before unlock access is looked at.
     */
    private fun resolveUnlockState(moduleData: ModuleData): UnlockState {
        val document = moduleData.document
        val entitlements = moduleData.entitlements
        val unlockAccess = entitlements.unlockAccess
        return when {
            document.isStandaloneMembershipItem || document.isPodcastSeries() -> {
                UnlockState.Unlocked
            }

            unlockAccess == UnlockAccess.NoUnlockAccess -> {
                // Matches only when consumeAccess equals a preview or no-access value carrying
                // unpause; any other reason leaves the state Pending.
                if (entitlements.consumeAccess == ConsumeAccess.PreviewConsumeAccess(unpause) ||
                    entitlements.consumeAccess == ConsumeAccess.NoConsumeAccess(unpause)
                ) {
                    UnlockState.Unlocked
                } else {
                    UnlockState.Pending
                }
            }

            unlockAccess is UnlockAccess.FreeUnlockAccess -> {
                if (entitlements.consumeAccess == ConsumeAccess.PreviewConsumeAccess(unpause) ||
                    entitlements.consumeAccess == ConsumeAccess.NoConsumeAccess(unpause)
                ) {
                    UnlockState.Unlocked
                } else {
                    val creditNextAccrualDate =
                        moduleData.accountInfo?.creditNextAccrualDate?.toLong() ?: 0L
                    NoUnlockAvailable(creditNextAccrualDate)
                }
            }

            unlockAccess is UnlockAccess.UnlockWithSubscription -> {
                val subscriptionAccessItems = unlockAccess.subscriptionAccessItems
                when {
                    // A device where isTablet is false or isOfflineAvailable is false gets Expired
                    // before any item is checked. For example, a tablet without offline
                    // availability is Expired even when unpause is in the list.
                    !(dataGateway.isTablet() && dataGateway.isOfflineAvailable()) -> {
                        // Subscription-based unlocks are only resolved when both flags are set
                        UnlockState.Expired
                    }
                    // Past the previous check isOfflineAvailable is already true, so only the
                    // presence of upsell decides here. upsell outranks the later reasons: items
                    // containing both unpause and upsell give Renewing.
                    dataGateway.isOfflineAvailable() && upsell in subscriptionAccessItems -> {
                        Renewing
                    }

                    unpause in subscriptionAccessItems -> {
                        UnlockState.Unlocked
                    }

                    transition_to_v2 in subscriptionAccessItems -> {
                        NeedsGarleRo
                    }

                    payment_update in subscriptionAccessItems -> {
                        UnlockState.Pending
                    }

                    else -> {
                        // An empty item list, or one holding none of the checked reasons, counts
                        // as Unlocked.
                        UnlockState.Unlocked
                    }
                }
            }

            else -> {
                // Any other unlock access kind counts as Unlocked.
                UnlockState.Unlocked
            }
        }
    }
}
