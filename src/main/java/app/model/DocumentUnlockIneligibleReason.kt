/*
 * Models each reason a document cannot be unlocked as a sealed hierarchy serialized with
 * kotlinx.serialization; the objects carry no data, and the data classes carry one optional time
 * in seconds. Polymorphic encoding writes each subtype's SerialName as its type discriminator, so
 * these strings must stay fixed for stored or exchanged values to decode.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvirel.domain.entities.DocumentUnlockIneligibleReason")
sealed class DocumentUnlockIneligibleReason {

    @Serializable
    @SerialName("com.solvirel.domain.entities.DocumentUnlockIneligibleReason.ResubscribeOnWeb")
    object ResubscribeOnWeb : DocumentUnlockIneligibleReason()

    @Serializable
    @SerialName("com.solvirel.domain.entities.DocumentUnlockIneligibleReason.NoUnlocksLeftNeedsToRenewSubscription")
    data class NoUnlocksLeftNeedsToRenewSubscription(
        val originalBillingDateSeconds: Long?,
    ) : DocumentUnlockIneligibleReason()

    @Serializable
    @SerialName("com.solvirel.domain.entities.DocumentUnlockIneligibleReason.NeedsToUpgradeToPlus")
    object NeedsToUpgradeToPlus : DocumentUnlockIneligibleReason()

    @Serializable
    @SerialName("com.solvirel.domain.entities.DocumentUnlockIneligibleReason.NeedsToRenewAndUpgradeToPlus")
    object NeedsToRenewAndUpgradeToPlus : DocumentUnlockIneligibleReason()

    @Serializable
    @SerialName("com.solvirel.domain.entities.DocumentUnlockIneligibleReason.NoUnlocksLeft")
    data class NoUnlocksLeft(
        val nextRenewalDateSeconds: Int?,
    ) : DocumentUnlockIneligibleReason()

    @Serializable
    @SerialName("com.solvirel.domain.entities.DocumentUnlockIneligibleReason.DowngradingNeedsUpgrade")
    data class DowngradingNeedsUpgrade(
        val nextRenewalDateSeconds: Int?,
    ) : DocumentUnlockIneligibleReason()
}
