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
import app.model.SubscriptionState
import app.model.TransitionButtonState
import app.reader.errors.DataException
import kotlinx.coroutines.flow.first

/**
 * Resolves the upsell state for a document, or for the first stored item when no document is
 * given.
 */
class UpsellCasePresenter(
    private val gateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<DocumentResult, UpsellState>(logger = logger), DocumentRequest {
    /**
     * This shared NoUpsell instance is what getFallback returns.
     */
    private val state = UpsellState.NoUpsell.instance
    private val caseName = "IxveTraDocumentUpsell"

    override val name: String get() {
        return caseName
    }

    override suspend fun execute(result: DocumentResult): UpsellState {
        try {
            val docId = when (result) {
                is DocumentResult.NoDocument -> {
                    // first() suspends until the flow emits. A null emission or a null id ends
                    // with NoUpsell before any other fetch runs.
                    gateway.fetchStorage().first()?.id ?: return UpsellState.NoUpsell.instance
                }

                is DocumentResult.ForDocument -> {
                    result.docId
                }
            }
            val entitlements = gateway.fetchCharts(docId)
            val titleInfo = gateway.fetchPromotion(docId)
            val subscriptionInfo = gateway.getSyncScheduler()
            val userInfo = gateway.getSessionManager()
            val paywallType = gateway.getTokenStore()?.getPromoState()
            val access = gateway.fetchSimilar(docId).first()
            // The value passed as entitlements comes from fetchSimilar. The local entitlements
            // from fetchCharts only supplies contentType and the canSample and canSave flags.
            return UpsellState.DocumentUpsellInfo(
                upsellInfo = decideUpsell(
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
                    canSample = entitlements.source.getcanSample(),
                    canSave = entitlements.source.getcanSave(),
                    paywallType = paywallType,
                ),
            )
        } catch (e: DataException) {
            // Only a DataException from the fetches or from decideUpsell becomes NoUpsell; other
            // exceptions reach the caller.
            return UpsellState.NoUpsell.instance
        }
    }

    override val fallback: UpsellState.NoUpsell get() {
        return state
    }

    // Subscription state for a cancelling subscriber, chosen by the store the plan was bought in.
    private fun toPlatformVariant(platform: PaymentPlatform?, refreshDateSeconds: Int?): SubscriptionState? = when {
        // Without a refresh date no cancelling state is built, whatever the platform.
        refreshDateSeconds == null -> null
        // Google Play gets its own state only when fetchShowsEnabled is true. Otherwise it shares
        // the web state with unknown and null platforms.
        platform == PaymentPlatform.GOOGLE_PLAY -> if (gateway.fetchShowsEnabled()) {
            SubscriptionState.CancelingGooglePlaySubscriberNoUnlocks(refreshDateSeconds)
        } else {
            SubscriptionState.CancelingWebSubscriberNoUnlocks(refreshDateSeconds)
        }

        platform == PaymentPlatform.APPLE -> SubscriptionState.CancelingAppleSubscriberNoUnlocks(refreshDateSeconds)
        else -> SubscriptionState.CancelingWebSubscriberNoUnlocks(refreshDateSeconds)
    }

    /**
     * Returns null when no upsell applies: a LEGACY plan with preview access, or no unlock access
     * without preview consume access.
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
        tier: PlanTier,
        canSample: Boolean,
        canSave: Boolean,
        paywallType: PaywallType?,
    ): DocumentUpsell? {
        // These lookups run for every DOCUMENT title, including those that end at the early return
        // below. Only some branches attach the result; the others pass null.
        val error = if (contentType == ContentType.DOCUMENT && !gateway.fetchExcerpt(docId)) {
            Outcome.OutcomeError(gateway.getFontWeight(), gateway.getRetryCount())
        } else {
            null
        }

        // Upsell logic only applies when the title is not sampled and is savable or fully consumable.
        if (canSample || !(canSave || entitlements.consumeAccess == DocumentEntitlements.ConsumeAccess.FullConsumeAccess.instance)
        ) {
            // Any excerpt error computed above is dropped on this path.
            return DocumentUpsell(
                contentType = contentType,
                button = TransitionButtonState.Unavailable.instance,
                subscription = SubscriptionState.Idle.instance,
                isUpsell = false,
                errorMessage = null,
            )
        }

        val access = entitlements.unlockAccess

        when {
            // Every path in this branch returns, so the code after this when runs only when
            // unlockAccess is non-null.
            access == null -> when {
                entitlements.consumeAccess is DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess -> {
                    return when {
                        // Branch order sets priority. An unpause reason wins over the RESUBSCRIBE
                        // paywall, and the paywall wins over the trial and tablet checks.
                        entitlements.consumeAccess.subscriptionAccess == SubscriptionAccessReason.unpause -> {
                            DocumentUpsell(
                                contentType = contentType,
                                button = TransitionButtonState.Subscribed.instance,
                                subscription = if (contentType == ContentType.DOCUMENT) {
                                    SubscriptionState.Ready.instance
                                } else if (tier == PlanTier.STANDARD) {
                                    SubscriptionState.Paused.instance
                                } else {
                                    SubscriptionState.Expired.instance
                                },
                                isUpsell = false,
                                errorMessage = error,
                            )
                        }

                        // The RESUBSCRIBE paywall only applies when the preview reason is not
                        // unpause.
                        paywallType == PaywallType.RESUBSCRIBE -> {
                            DocumentUpsell(
                                contentType = contentType,
                                button = TransitionButtonState.Trial.instance,
                                subscription = if (contentType == ContentType.DOCUMENT) {
                                    SubscriptionState.Failed.instance
                                } else {
                                    SubscriptionState.PromoResubscribe(autosubscribe = false)
                                },
                                isUpsell = false,
                                errorMessage = error,
                            )
                        }

                        // This is also true when plan is null. Only a LEGACY plan falls through to
                        // the null result.
                        plan?.planType != SubscriptionPlan.LEGACY -> {
                            val days = trialDays
                            when {
                                // Trial days must be positive. 0 or null falls through to the
                                // tablet check and then to Expired.
                                days != null && days > 0 -> {
                                    DocumentUpsell(
                                        contentType = contentType,
                                        button = TransitionButtonState.ReadFreeWithDays(days),
                                        subscription = if (contentType == ContentType.DOCUMENT) {
                                            SubscriptionState.UgcWithDays(days)
                                        } else {
                                            SubscriptionState.Loading.instance
                                        },
                                        isUpsell = false,
                                        errorMessage = error,
                                    )
                                }

                                isTablet -> {
                                    DocumentUpsell(
                                        contentType = contentType,
                                        button = TransitionButtonState.Free.instance,
                                        subscription = if (contentType == ContentType.DOCUMENT) {
                                            SubscriptionState.Failed.instance
                                        } else {
                                            SubscriptionState.Loading.instance
                                        },
                                        isUpsell = false,
                                        errorMessage = error,
                                    )
                                }

                                else -> {
                                    DocumentUpsell(
                                        contentType = contentType,
                                        button = TransitionButtonState.Expired.instance,
                                        subscription = if (contentType == ContentType.DOCUMENT) {
                                            SubscriptionState.Failed.instance
                                        } else {
                                            SubscriptionState.Loading.instance
                                        },
                                        isUpsell = false,
                                        errorMessage = error,
                                    )
                                }
                            }
                        }

                        else -> null
                    }
                }

                // A title with neither full nor preview consume access can only get past the gate
                // above because canSave was true. It is logged under caseName and gets no upsell.
                entitlements.consumeAccess != DocumentEntitlements.ConsumeAccess.FullConsumeAccess.instance -> {
                    logger.error(name, "Upsell requested for unavailable title.")
                    return null
                }

                else -> return null
            }

            else -> {}
        }

        // access is non-null here. The two singleton cases match by equality with their shared
        // instances, and UnlockWithSubscription matches by type. Any other subtype throws
        // NoWhenBranchMatchedException.
        return when (access) {
            DocumentEntitlements.UnlockAccess.NoUnlockAccess.instance -> {
                val refreshTime = refreshDateSeconds
                when {
                    // Downgrading from PLUS to STANDARD needs a refresh date here. Without one,
                    // the decision falls to the later branches. Any unlock balance is shown,
                    // including 0.
                    plan != null && plan.planType == SubscriptionPlan.PLUS && otherPlan != null && otherPlan.planType == SubscriptionPlan.STANDARD && refreshTime != null -> {
                        DocumentUpsell(
                            contentType = contentType,
                            button = TransitionButtonState.NeedsUnlock(highlight = true),
                            subscription = SubscriptionState.DowngradingWithUnlocks(
                                unlocksAvailable = unlocksAvailable,
                                refreshDateSeconds = refreshTime,
                            ),
                            isUpsell = true,
                            errorMessage = null,
                        )
                    }

                    // This compares with ==, that is equals, against a newly built value. It can
                    // only hold if PreviewConsumeAccess compares subscriptionAccess rather than
                    // identity.
                    entitlements.consumeAccess == DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess(
                        subscriptionAccess = SubscriptionAccessReason.unpause,
                    ) -> DocumentUpsell(
                        contentType = contentType,
                        button = TransitionButtonState.Subscribed.instance,
                        subscription = SubscriptionState.Unsubscribed.instance,
                        isUpsell = false,
                        errorMessage = null,
                    )

                    else -> DocumentUpsell(
                        contentType = contentType,
                        button = TransitionButtonState.NeedsUnlock(highlight = true),
                        subscription = if (entitlements.canUncancel) {
                            SubscriptionState.NeedsUnlock(
                                unlocksAvailable = unlocksAvailable,
                                refreshDateSeconds = null,
                            )
                        } else {
                            SubscriptionState.NeedsUnlock(
                                unlocksAvailable = unlocksAvailable,
                                refreshDateSeconds = refreshTime,
                            )
                        },
                        isUpsell = true,
                        errorMessage = null,
                    )
                }
            }

            DocumentEntitlements.UnlockAccess.FreeUnlockAccess.instance -> {
                val refreshTime = refreshDateSeconds

                when {
                    // canUncancel is checked first. The resulting state is null without a refresh
                    // date; otherwise it depends on the plan's checkout store.
                    entitlements.canUncancel -> {
                        DocumentUpsell(
                            contentType = contentType,
                            button = TransitionButtonState.Idle.instance,
                            subscription = toPlatformVariant(plan?.checkoutStore, refreshTime),
                            isUpsell = false,
                            errorMessage = null,
                        )
                    }

                    // This uses the same equals-based match as the checks below, and it is tested
                    // before them.
                    entitlements.consumeAccess == DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess(
                        subscriptionAccess = SubscriptionAccessReason.unpause,
                    ) -> {
                        DocumentUpsell(
                            contentType = contentType,
                            button = TransitionButtonState.Subscribed.instance,
                            subscription = if (refreshTime != null) {
                                SubscriptionState.PromoResumePlusTitlePlusUserWithoutUnlocks(
                                    refreshDateSeconds = refreshTime,
                                )
                            } else {
                                null
                            },
                            isUpsell = false,
                            errorMessage = null,
                        )
                    }

                    entitlements.consumeAccess == DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess(
                        subscriptionAccess = SubscriptionAccessReason.upsell,
                    ) -> {
                        // The unlock count is fixed at 0 here, whatever the user's balance.
                        DocumentUpsell(
                            contentType = contentType,
                            button = TransitionButtonState.Upgrade(highlight = true),
                            subscription = SubscriptionState.NeedsUnlock(
                                unlocksAvailable = 0,
                                refreshDateSeconds = refreshTime,
                            ),
                            isUpsell = false,
                            errorMessage = null,
                        )
                    }

                    refreshTime != null -> {
                        DocumentUpsell(
                            contentType = contentType,
                            button = TransitionButtonState.Idle.instance,
                            subscription = SubscriptionState.NeedsUnlock(
                                unlocksAvailable = 0,
                                refreshDateSeconds = refreshTime,
                            ),
                            isUpsell = false,
                            errorMessage = null,
                        )
                    }

                    else -> {
                        DocumentUpsell(
                            contentType = contentType,
                            button = TransitionButtonState.Idle.instance,
                            subscription = null,
                            isUpsell = false,
                            errorMessage = null,
                        )
                    }
                }
            }

            is DocumentEntitlements.UnlockAccess.UnlockWithSubscription -> {
                val subscriptions = access.subscriptionAccessItems
                val unpause = SubscriptionAccessReason.unpause
                val upsell = SubscriptionAccessReason.upsell
                val refreshTime = refreshDateSeconds
                when {
                    // Unlike the NoUnlockAccess case, this downgrade state needs a zero unlock
                    // balance as well as a refresh date.
                    plan != null && plan.planType == SubscriptionPlan.PLUS && otherPlan != null && otherPlan.planType == SubscriptionPlan.STANDARD && unlocksAvailable == 0 && refreshTime != null -> {
                        DocumentUpsell(
                            contentType = contentType,
                            button = TransitionButtonState.Idle.instance,
                            subscription = SubscriptionState.DowngradingNoUnlocks(
                                refreshDateSeconds = refreshTime,
                            ),
                            isUpsell = false,
                            errorMessage = null,
                        )
                    }

                    // This is checked before the plain unpause branch. A transition reason
                    // together with unpause therefore shows Pending rather than the unpause
                    // states.
                    subscriptions.contains(SubscriptionAccessReason.transition_to_v2) -> {
                        if (subscriptions.contains(unpause)) {
                            DocumentUpsell(
                                contentType = contentType,
                                button = TransitionButtonState.Subscribed.instance,
                                subscription = SubscriptionState.Pending.instance,
                                isUpsell = false,
                                errorMessage = error,
                            )
                        } else {
                            DocumentUpsell(
                                contentType = contentType,
                                button = TransitionButtonState.NeedsGarleRo.instance,
                                subscription = SubscriptionState.NeedsGarleRo.instance,
                                isUpsell = false,
                                errorMessage = error,
                            )
                        }
                    }

                    subscriptions.contains(unpause) -> {
                        DocumentUpsell(
                            contentType = contentType,
                            button = TransitionButtonState.Subscribed.instance,
                            subscription = when {
                                // An upsell reason outranks the unlock balance. For example,
                                // unpause plus upsell with 3 unlocks gives Active.
                                subscriptions.contains(upsell) -> SubscriptionState.Active.instance

                                // Zero unlocks need a refresh date to reach this state. Zero
                                // unlocks without one, or a negative balance such as -1, end at
                                // Expired.
                                unlocksAvailable == 0 && refreshTime != null -> {
                                    SubscriptionState.PromoResumePlusTitlePlusUserWithoutUnlocks(
                                        refreshDateSeconds = refreshTime,
                                    )
                                }

                                unlocksAvailable > 0 -> SubscriptionState.Unsubscribed.instance

                                else -> SubscriptionState.Expired.instance
                            },
                            isUpsell = false,
                            errorMessage = error,
                        )
                    }

                    // This splits on whether the plan has a type. Only the RESUBSCRIBE case
                    // carries the excerpt error.
                    plan?.planType != null && subscriptions.contains(upsell) -> {
                        when {
                            paywallType == PaywallType.RESUBSCRIBE -> DocumentUpsell(
                                contentType = contentType,
                                button = TransitionButtonState.Trial.instance,
                                subscription = SubscriptionState.PromoResubscribe(autosubscribe = true),
                                isUpsell = false,
                                errorMessage = error,
                            )
                            else -> DocumentUpsell(
                                contentType = contentType,
                                button = TransitionButtonState.NeedsUnlock(highlight = true),
                                subscription = SubscriptionState.Inactive.instance,
                                isUpsell = false,
                                errorMessage = null,
                            )
                        }
                    }

                    // This also covers a null plan. Trial days of 0 or fewer show the Free button.
                    plan?.planType == null && subscriptions.contains(upsell) -> {
                        DocumentUpsell(
                            contentType = contentType,
                            button = when {
                                trialDays != null && trialDays > 0 -> TransitionButtonState.ReadFreeWithDays(
                                    trialDays,
                                )

                                else -> TransitionButtonState.Free.instance
                            },
                            subscription = SubscriptionState.Unavailable.instance,
                            isUpsell = false,
                            errorMessage = null,
                        )
                    }

                    // This is reached only when no downgrade matched and no transition, unpause or
                    // upsell reason applies.
                    trialDays != null && trialDays > 0 -> {
                        DocumentUpsell(
                            contentType = contentType,
                            button = TransitionButtonState.ReadFreeWithDays(trialDays),
                            subscription = SubscriptionState.Loading.instance,
                            isUpsell = false,
                            errorMessage = error,
                        )
                    }

                    isTablet -> {
                        DocumentUpsell(
                            contentType = contentType,
                            button = TransitionButtonState.Free.instance,
                            subscription = SubscriptionState.Loading.instance,
                            isUpsell = false,
                            errorMessage = error,
                        )
                    }

                    else -> DocumentUpsell(
                        contentType = contentType,
                        button = TransitionButtonState.Expired.instance,
                        subscription = SubscriptionState.Loading.instance,
                        isUpsell = false,
                        errorMessage = error,
                    )
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
