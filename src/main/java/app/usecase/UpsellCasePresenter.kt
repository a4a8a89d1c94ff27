/*
 * Decides which upsell, if any, the reader shows for one document. execute resolves a document id,
 * either given or taken from stored data. It then reads from the repository the title's
 * entitlements and content type, tier, current and next plans, unlock balance and refresh date,
 * paywall type, trial days and device form, and hands them to decideUpsell. decideUpsell runs an
 * ordered decision tree: a gate for sampled or unsavable titles, preview handling when there is no
 * unlock access, then one case list per kind of unlock access, each pairing a button state with a
 * text state. toPlatformVariant supplies the store-specific cancelling text for one of those
 * cases. A DataException at any step yields NoUpsell, the same object exposed as fallback.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.document.state.DocumentRequest
import app.document.state.DocumentRequest.DocumentResult
import app.document.state.DocumentRequest.UpsellState
import app.logging.Logger2
import app.model.ContentType
import app.model.DocumentEntitlements
import app.model.DocumentEntitlements.SubscriptionAccessReason
import app.model.DocumentUpsell
import app.model.Outcome
import app.model.PaymentPlanEntity
import app.model.PaymentPlatform
import app.model.PaywallType
import app.model.PlanTier
import app.model.SubscriptionPlan
import app.model.SubscriptionState2
import app.model.TransitionButtonState
import app.reader.errors.DataException
import kotlinx.coroutines.flow.first

/**
 * Maps a DocumentResult to an UpsellState and keeps no per-call state, so the two fields below
 * stay constant across calls.
 */
class UpsellCasePresenter(
    private val gateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<DocumentResult, UpsellState>(logger = logger), DocumentRequest {
    /**
     * Held once and returned by fallback, so the fallback is always this same NoUpsell object
     * rather than a computed state.
     */
    private val state = UpsellState.NoUpsell
    /**
     * Returned by name, which also tags the error logged when an upsell is requested for an
     * unavailable title.
     */
    private val caseName = "IxveTraDocumentUpsell"

    override val name: String get() {
        return caseName
    }

    /**
     * Wraps decideUpsell's answer in UpsellInfo even when that answer is null, so a title with no
     * applicable upsell gives UpsellInfo holding null, which differs from returning NoUpsell.
     */
    override suspend fun execute(result: DocumentResult): UpsellState {
        try {
            val docId = when (result) {
                is DocumentResult.NoDocument -> {
                    // Without a document, the id of the value the storage flow emits first is
                    // used; if that value is null the call ends with NoUpsell before any other
                    // repository read.
                    gateway.fetchStorage().first()?.id ?: return UpsellState.NoUpsell
                }

                is DocumentResult.ForDocument -> {
                    result.docId
                }
            }
            // These reads run one after another inside the try, so a DataException from any of
            // them, or from decideUpsell, turns into NoUpsell at the catch.
            val entitlements = gateway.fetchCharts(docId)
            val titleInfo = gateway.fetchPromotion(docId)
            // subscriptionInfo and userInfo may be null; then both plans and the refresh date
            // reach decideUpsell as null and the unlock balance defaults to 0, which steers it
            // toward its no-refresh-date branches.
            val subscriptionInfo = gateway.getSyncScheduler()
            val userInfo = gateway.getSessionManager()
            // Null when getTokenStore returns null, and a null paywall type never matches the
            // RESUBSCRIBE checks in decideUpsell.
            val paywallType = gateway.getTokenStore()?.promoState
            // Only the first emission of this flow is used; execute suspends until it arrives.
            val access = gateway.fetchSimilar(docId).first()
            // The value passed as entitlements, with its canSample and canSave flags, comes from
            // fetchSimilar. The local entitlements from fetchCharts only supplies contentType.
            return UpsellState.UpsellInfo(
                documentUpsell = decideUpsell(
                    entitlements = access,
                    docId = docId,
                    plan = subscriptionInfo?.currentPlan,
                    otherPlan = subscriptionInfo?.nextPlan,
                    contentType = entitlements.contentType,
                    refreshDateSeconds = userInfo?.creditNextAccrualDate,
                    unlocksAvailable = userInfo?.unlockBalance ?: 0,
                    trialDays = gateway.getTotalPages(),
                    isTablet = gateway.isTablet(),
                    tier = titleInfo.fileInfo,
                    canSample = access.canSample,
                    canSave = access.canSave,
                    paywallType = paywallType,
                ),
            )
        } catch (e: DataException) {
            // Catching DataException here makes a data failure look the same to callers as a title
            // with no upsell.
            return UpsellState.NoUpsell
        }
    }

    /**
     * Exposes the held NoUpsell as the fallback value of the base use case.
     */
    override val fallback: UpsellState.NoUpsell get() {
        return state
    }

    // Subscription state for a cancelling subscriber, chosen by the store the plan was bought in.
    private fun toPlatformVariant(platform: PaymentPlatform?, refreshDateSeconds: Int?): SubscriptionState2? = when {
        // No refresh date means no cancelling state at all, whatever the store; for example APPLE
        // with refreshDateSeconds = null still returns null, and the caller then shows no upsell
        // text.
        refreshDateSeconds == null -> null
        // Google Play gets its own state only when isV2Enabled is true. Otherwise it shares
        // the web state with unknown and null platforms.
        platform == PaymentPlatform.GOOGLE_PLAY -> if (gateway.isV2Enabled()) {
            SubscriptionState2.CancelingGooglePlaySubscriberNoUnlocks(refreshDateSeconds)
        } else {
            SubscriptionState2.CancelingWebSubscriberNoUnlocks(refreshDateSeconds)
        }

        // APPLE maps to its own state without checking isV2Enabled.
        platform == PaymentPlatform.APPLE -> SubscriptionState2.CancelingAppleSubscriberNoUnlocks(refreshDateSeconds)
        else -> SubscriptionState2.CancelingWebSubscriberNoUnlocks(refreshDateSeconds)
    }

    /**
     * The first matching branch wins at each level, so reordering branches changes the result for
     * inputs that match several. Returns null when no upsell should be drawn: previews on a LEGACY
     * plan, and titles without unlock access that are fully consumable or not consumable at all.
     */
    private suspend fun decideUpsell(
        entitlements: DocumentEntitlements,
        docId: Int,
        plan: PaymentPlanEntity?,
        otherPlan: PaymentPlanEntity?,
        contentType: ContentType,
        refreshDateSeconds: Int?,
        unlocksAvailable: Int,
        trialDays: Int?,
        isTablet: Boolean,
        tier: PlanTier?,
        canSample: Boolean,
        canSave: Boolean,
        paywallType: PaywallType?,
    ): DocumentUpsell? {
        // The && short-circuits, so fetchExcerpt, getFontWeight and getRetryCount are called only
        // for DOCUMENT content. The note is attached as additionalUpsellText only by branches that
        // pass error; the gate, NoUnlockAccess, FreeUnlockAccess and some UnlockWithSubscription
        // outcomes pass null instead.
        val error = if (contentType == ContentType.DOCUMENT && !gateway.fetchExcerpt(docId)) {
            Outcome.UgcLimit(gateway.getFontWeight(), gateway.getRetryCount())
        } else {
            null
        }

        // Upsell logic only applies when the title is not sampled and is savable or fully consumable.
        if (canSample || !(canSave || entitlements.consumeAccess == DocumentEntitlements.ConsumeAccess.FullConsumeAccess)
        ) {
            // Titles that fail the gate still get a non-null DocumentUpsell with an Unavailable
            // button and Idle text. Example: canSample = true returns this even with full consume
            // access, and so does canSample = false with canSave = false and a preview consume
            // access.
            return DocumentUpsell(
                documentType = contentType,
                upsellButtonText = TransitionButtonState.Unavailable,
                upsellText = SubscriptionState2.Idle,
                isTextClickable = false,
                additionalUpsellText = null,
            )
        }

        // Copied into a local val so the is-check on UnlockWithSubscription below can smart cast
        // it and read subscriptionAccessItems.
        val access = entitlements.unlockAccess

        when {
            // With no unlock access only preview titles can get an upsell, and every path through
            // this branch returns, so the when on access below only ever sees non-null values.
            access == null -> when {
                // The is-check smart casts consumeAccess, which lets the next line read
                // subscriptionAccess.
                entitlements.consumeAccess is DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess -> {
                    return when {
                        // Order here is unpause first, then a RESUBSCRIBE paywall, then any plan
                        // type but LEGACY, else null; each upsell text also depends on whether the
                        // content is a DOCUMENT.
                        entitlements.consumeAccess.subscriptionAccess == SubscriptionAccessReason.unpause -> {
                            DocumentUpsell(
                                documentType = contentType,
                                upsellButtonText = TransitionButtonState.Subscribed,
                                upsellText = if (contentType == ContentType.DOCUMENT) {
                                    SubscriptionState2.Ready
                                } else if (tier == PlanTier.STANDARD) {
                                    SubscriptionState2.Paused
                                } else {
                                    SubscriptionState2.Expired
                                },
                                isTextClickable = false,
                                additionalUpsellText = error,
                            )
                        }

                        paywallType == PaywallType.RESUBSCRIBE -> {
                            DocumentUpsell(
                                documentType = contentType,
                                upsellButtonText = TransitionButtonState.Trial,
                                upsellText = if (contentType == ContentType.DOCUMENT) {
                                    SubscriptionState2.Failed
                                } else {
                                    SubscriptionState2.PromoResubscribe(requiresPlus = false)
                                },
                                isTextClickable = false,
                                additionalUpsellText = error,
                            )
                        }

                        // plan?.planType is null when there is no plan, and null != LEGACY, so
                        // users with no plan land here too; only a LEGACY plan falls to the else
                        // that returns null.
                        plan?.planType != SubscriptionPlan.LEGACY -> {
                            val days = trialDays
                            when {
                                // Example: trialDays = 7 gives ReadFreeWithDays(7) and, for a
                                // DOCUMENT, UgcWithDays(7); trialDays = 0 or null falls through to
                                // the tablet check and then to the Expired button.
                                days != null && days > 0 -> {
                                    DocumentUpsell(
                                        documentType = contentType,
                                        upsellButtonText = TransitionButtonState.ReadFreeWithDays(days),
                                        upsellText = if (contentType == ContentType.DOCUMENT) {
                                            SubscriptionState2.UgcWithDays(days)
                                        } else {
                                            SubscriptionState2.Loading
                                        },
                                        isTextClickable = false,
                                        additionalUpsellText = error,
                                    )
                                }

                                isTablet -> {
                                    DocumentUpsell(
                                        documentType = contentType,
                                        upsellButtonText = TransitionButtonState.Free,
                                        upsellText = if (contentType == ContentType.DOCUMENT) {
                                            SubscriptionState2.Failed
                                        } else {
                                            SubscriptionState2.Loading
                                        },
                                        isTextClickable = false,
                                        additionalUpsellText = error,
                                    )
                                }

                                else -> {
                                    DocumentUpsell(
                                        documentType = contentType,
                                        upsellButtonText = TransitionButtonState.Expired,
                                        upsellText = if (contentType == ContentType.DOCUMENT) {
                                            SubscriptionState2.Failed
                                        } else {
                                            SubscriptionState2.Loading
                                        },
                                        isTextClickable = false,
                                        additionalUpsellText = error,
                                    )
                                }
                            }
                        }

                        else -> null
                    }
                }

                // Non-preview titles that are not fully consumable are logged under name before
                // returning null; fully consumable titles without unlock access return null
                // without logging.
                entitlements.consumeAccess != DocumentEntitlements.ConsumeAccess.FullConsumeAccess -> {
                    logger.logError(name, "Upsell requested for unavailable title.")
                    return null
                }

                else -> return null
            }

            else -> {}
        }

        // access is non-null here because every null path above returns. NoUnlockAccess and
        // FreeUnlockAccess are matched by value, UnlockWithSubscription by type, and any other
        // kind throws NoWhenBranchMatchedException.
        return when (access) {
            DocumentEntitlements.UnlockAccess.NoUnlockAccess -> {
                val refreshTime = refreshDateSeconds
                when {
                    // A PLUS user whose next plan is STANDARD and whose refresh date is known is
                    // told about the downgrade along with the unlock count; without a refresh date
                    // the same user falls through to the cases below.
                    plan != null && plan.planType == SubscriptionPlan.PLUS && otherPlan != null && otherPlan.planType == SubscriptionPlan.STANDARD && refreshTime != null -> {
                        DocumentUpsell(
                            documentType = contentType,
                            upsellButtonText = TransitionButtonState.NeedsUnlock(_buttonEnabled = true),
                            upsellText = SubscriptionState2.DowngradingWithUnlocks(
                                unlocksAvailable = unlocksAvailable,
                                refreshDateSeconds = refreshTime,
                            ),
                            isTextClickable = true,
                            additionalUpsellText = null,
                        )
                    }

                    // Compared with == against a new PreviewConsumeAccess holding unpause, so the
                    // match rests on that type's equals; it is checked only after the downgrade
                    // case.
                    entitlements.consumeAccess == DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess(
                        subscriptionAccess = SubscriptionAccessReason.unpause,
                    ) -> DocumentUpsell(
                        documentType = contentType,
                        upsellButtonText = TransitionButtonState.Subscribed,
                        upsellText = SubscriptionState2.Unsubscribed,
                        isTextClickable = false,
                        additionalUpsellText = null,
                    )

                    else -> DocumentUpsell(
                        documentType = contentType,
                        upsellButtonText = TransitionButtonState.NeedsUnlock(_buttonEnabled = true),
                        upsellText = if (entitlements.canUncancel) {
                            // A user who can uncancel gets no refresh date in the text; otherwise
                            // refreshTime, which may be null, is shown.
                            SubscriptionState2.NeedsUnlock(
                                unlocksAvailable = unlocksAvailable,
                                refreshDateSeconds = null,
                            )
                        } else {
                            SubscriptionState2.NeedsUnlock(
                                unlocksAvailable = unlocksAvailable,
                                refreshDateSeconds = refreshTime,
                            )
                        },
                        isTextClickable = true,
                        additionalUpsellText = null,
                    )
                }
            }

            DocumentEntitlements.UnlockAccess.FreeUnlockAccess -> {
                val refreshTime = refreshDateSeconds

                when {
                    // canUncancel is checked first, so the cancelling text from toPlatformVariant
                    // wins over the preview cases below; with a null plan the store is null and
                    // the web variant is used, and with no refresh date the text is null.
                    entitlements.canUncancel -> {
                        DocumentUpsell(
                            documentType = contentType,
                            upsellButtonText = TransitionButtonState.Idle,
                            upsellText = toPlatformVariant(plan?.checkoutStore, refreshTime),
                            isTextClickable = false,
                            additionalUpsellText = null,
                        )
                    }

                    entitlements.consumeAccess == DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess(
                        subscriptionAccess = SubscriptionAccessReason.unpause,
                    ) -> {
                        // Without a refresh date the resume text is dropped, and only the
                        // Subscribed button remains.
                        DocumentUpsell(
                            documentType = contentType,
                            upsellButtonText = TransitionButtonState.Subscribed,
                            upsellText = if (refreshTime != null) {
                                SubscriptionState2.PromoResumePlusTitlePlusUserWithoutUnlocks(
                                    refreshDateSeconds = refreshTime,
                                )
                            } else {
                                null
                            },
                            isTextClickable = false,
                            additionalUpsellText = null,
                        )
                    }

                    entitlements.consumeAccess == DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess(
                        subscriptionAccess = SubscriptionAccessReason.upsell,
                    ) -> {
                        // Previews with the upsell reason show an enabled Upgrade button with
                        // NeedsUnlock text whose count is fixed at 0, whatever unlocksAvailable
                        // holds.
                        DocumentUpsell(
                            documentType = contentType,
                            upsellButtonText = TransitionButtonState.Upgrade(_buttonEnabled = true),
                            upsellText = SubscriptionState2.NeedsUnlock(
                                unlocksAvailable = 0,
                                refreshDateSeconds = refreshTime,
                            ),
                            isTextClickable = false,
                            additionalUpsellText = null,
                        )
                    }

                    // The two remaining free-unlock cases differ only in whether a refresh date
                    // can be shown; both leave the button Idle.
                    refreshTime != null -> {
                        DocumentUpsell(
                            documentType = contentType,
                            upsellButtonText = TransitionButtonState.Idle,
                            upsellText = SubscriptionState2.NeedsUnlock(
                                unlocksAvailable = 0,
                                refreshDateSeconds = refreshTime,
                            ),
                            isTextClickable = false,
                            additionalUpsellText = null,
                        )
                    }

                    else -> {
                        DocumentUpsell(
                            documentType = contentType,
                            upsellButtonText = TransitionButtonState.Idle,
                            upsellText = null,
                            isTextClickable = false,
                            additionalUpsellText = null,
                        )
                    }
                }
            }

            is DocumentEntitlements.UnlockAccess.UnlockWithSubscription -> {
                // Reasons are looked up with contains, so their order in subscriptionAccessItems
                // does not matter, only the order of the branches below.
                val subscriptions = access.subscriptionAccessItems
                val unpause = SubscriptionAccessReason.unpause
                val upsell = SubscriptionAccessReason.upsell
                val refreshTime = refreshDateSeconds
                when {
                    // Like the NoUnlockAccess downgrade case, but it matches only when no unlocks
                    // are left; with unlocks remaining the user falls through.
                    plan != null && plan.planType == SubscriptionPlan.PLUS && otherPlan != null && otherPlan.planType == SubscriptionPlan.STANDARD && unlocksAvailable == 0 && refreshTime != null -> {
                        DocumentUpsell(
                            documentType = contentType,
                            upsellButtonText = TransitionButtonState.Idle,
                            upsellText = SubscriptionState2.DowngradingNoUnlocks(
                                refreshDateSeconds = refreshTime,
                            ),
                            isTextClickable = false,
                            additionalUpsellText = null,
                        )
                    }

                    // transition_to_v2 outranks unpause: with both present the Subscribed button
                    // and Pending text appear, and with transition_to_v2 alone the NeedsGarleRo
                    // pair appears.
                    subscriptions.contains(SubscriptionAccessReason.transition_to_v2) -> {
                        if (subscriptions.contains(unpause)) {
                            DocumentUpsell(
                                documentType = contentType,
                                upsellButtonText = TransitionButtonState.Subscribed,
                                upsellText = SubscriptionState2.Pending,
                                isTextClickable = false,
                                additionalUpsellText = error,
                            )
                        } else {
                            DocumentUpsell(
                                documentType = contentType,
                                upsellButtonText = TransitionButtonState.NeedsGarleRo,
                                upsellText = SubscriptionState2.NeedsGarleRo,
                                isTextClickable = false,
                                additionalUpsellText = error,
                            )
                        }
                    }

                    subscriptions.contains(unpause) -> {
                        DocumentUpsell(
                            documentType = contentType,
                            upsellButtonText = TransitionButtonState.Subscribed,
                            upsellText = when {
                                // Example: with unpause but no upsell reason and userInfo null,
                                // unlocksAvailable is 0 and refreshTime is null, so neither of the
                                // next two cases matches and Expired is chosen; with 3 unlocks,
                                // Unsubscribed is chosen.
                                subscriptions.contains(upsell) -> SubscriptionState2.Active

                                unlocksAvailable == 0 && refreshTime != null -> {
                                    SubscriptionState2.PromoResumePlusTitlePlusUserWithoutUnlocks(
                                        refreshDateSeconds = refreshTime,
                                    )
                                }

                                unlocksAvailable > 0 -> SubscriptionState2.Unsubscribed

                                else -> SubscriptionState2.Expired
                            },
                            isTextClickable = false,
                            additionalUpsellText = error,
                        )
                    }

                    // This branch and the next both need the upsell reason and split on whether a
                    // plan type is known; unpause was already handled above, so it does not reach
                    // them.
                    plan?.planType != null && subscriptions.contains(upsell) -> {
                        when {
                            paywallType == PaywallType.RESUBSCRIBE -> DocumentUpsell(
                                documentType = contentType,
                                upsellButtonText = TransitionButtonState.Trial,
                                upsellText = SubscriptionState2.PromoResubscribe(requiresPlus = true),
                                isTextClickable = false,
                                additionalUpsellText = error,
                            )
                            else -> DocumentUpsell(
                                documentType = contentType,
                                upsellButtonText = TransitionButtonState.NeedsUnlock(_buttonEnabled = true),
                                upsellText = SubscriptionState2.Inactive,
                                isTextClickable = false,
                                additionalUpsellText = null,
                            )
                        }
                    }

                    // Without a known plan type the button follows the trial days, as in the
                    // branches below, while the text stays Unavailable.
                    plan?.planType == null && subscriptions.contains(upsell) -> {
                        DocumentUpsell(
                            documentType = contentType,
                            upsellButtonText = when {
                                trialDays != null && trialDays > 0 -> TransitionButtonState.ReadFreeWithDays(
                                    trialDays,
                                )

                                else -> TransitionButtonState.Free
                            },
                            upsellText = SubscriptionState2.Unavailable,
                            isTextClickable = false,
                            additionalUpsellText = null,
                        )
                    }

                    // These last three mirror the preview fallbacks above, but they always use
                    // Loading text, with no switch on DOCUMENT content.
                    trialDays != null && trialDays > 0 -> {
                        DocumentUpsell(
                            documentType = contentType,
                            upsellButtonText = TransitionButtonState.ReadFreeWithDays(trialDays),
                            upsellText = SubscriptionState2.Loading,
                            isTextClickable = false,
                            additionalUpsellText = error,
                        )
                    }

                    isTablet -> {
                        DocumentUpsell(
                            documentType = contentType,
                            upsellButtonText = TransitionButtonState.Free,
                            upsellText = SubscriptionState2.Loading,
                            isTextClickable = false,
                            additionalUpsellText = error,
                        )
                    }

                    else -> DocumentUpsell(
                        documentType = contentType,
                        upsellButtonText = TransitionButtonState.Expired,
                        upsellText = SubscriptionState2.Loading,
                        isTextClickable = false,
                        additionalUpsellText = error,
                    )
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
