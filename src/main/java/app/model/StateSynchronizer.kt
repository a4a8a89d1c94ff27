/*
 * Sealed hierarchy of account and unlock states, where each variant carries just the data its case
 * needs, such as an unlock balance, a next renewal time in seconds or a button-enabled flag. Every
 * variant exposes contentPreviewType through the base class. Only Subscribe and Crosslink let it
 * be null, and Crosslink always passes null. Because the class is sealed, a when over it can cover
 * every variant without an else branch.
 */
package app.model

/**
 * Open so each variant can override it. Most overrides narrow it to non-null SampleType, but code
 * that holds the base type still sees a nullable value.
 */
sealed class StateSynchronizer(open val contentPreviewType: SampleType?) {
    data class Subscribe(override val contentPreviewType: SampleType?) : StateSynchronizer(contentPreviewType)
    // Crosslink states carry no content preview type.
    data class Crosslink(val brandIdentity: Brand) : StateSynchronizer(null)
    /**
     * The unlock balance is stored as given, with no range check, next to the renewal time in
     * seconds.
     */
    data class DowngradingWithUnlocks(val unlockBalance: Int, val nextRenewalDateSeconds: Long, override val contentPreviewType: SampleType) : StateSynchronizer(contentPreviewType)
    data class DowngradingNoUnlocks(val nextRenewalDateSeconds: Long, override val contentPreviewType: SampleType) : StateSynchronizer(contentPreviewType)
    data class NeedsUpdatePayment(override val contentPreviewType: SampleType) : StateSynchronizer(contentPreviewType)
    data class UnlocksAvailable(val unlockBalance: Int, val nextRenewalDateSeconds: Long, override val contentPreviewType: SampleType) : StateSynchronizer(contentPreviewType)
    data class NoUnlocks(val nextRenewalDateSeconds: Long, override val contentPreviewType: SampleType) : StateSynchronizer(contentPreviewType)
    data class NeedsUpdatePaymentForUnlocking(val enableButton: Boolean, override val contentPreviewType: SampleType) : StateSynchronizer(contentPreviewType)
    data class NeedsUpdatePaymentForUpgradingToPlus(val enableButton: Boolean, override val contentPreviewType: SampleType) : StateSynchronizer(contentPreviewType)
    data class NeedsTransitionToV2(override val contentPreviewType: SampleType) : StateSynchronizer(contentPreviewType)
    data class Standard(override val contentPreviewType: SampleType) : StateSynchronizer(contentPreviewType)
    data class Upgrade(val enableButton: Boolean, override val contentPreviewType: SampleType) : StateSynchronizer(contentPreviewType)
    data class Unpause(override val contentPreviewType: SampleType) : StateSynchronizer(contentPreviewType)
    data class Restart(override val contentPreviewType: SampleType) : StateSynchronizer(contentPreviewType)
    data class StandardPreview(override val contentPreviewType: SampleType) : StateSynchronizer(contentPreviewType)
}
