/*
 * States of unlock eligibility: data-free objects for loading, error and other cases, plus data
 * classes holding the unlock balance and a nullable next renewal time in seconds.
 */
package app.model

sealed class UnlockEligibility {
    object Loading : UnlockEligibility()
    object Disabled : UnlockEligibility()
    object Pending : UnlockEligibility()
    object Error : UnlockEligibility()
    object Expired : UnlockEligibility()
    object Ineligible : UnlockEligibility()
    data class EligibleForUnlock(val unlockBalance: Int, val nextRenewalDateSeconds: Long?) : UnlockEligibility()
    data class NotEligibleNoUnlockLeft(val nextRenewalDateSeconds: Long?) : UnlockEligibility()
    object Unavailable : UnlockEligibility()
}
