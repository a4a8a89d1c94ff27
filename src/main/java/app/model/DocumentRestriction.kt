/*
 * Bundles an access result, user expiry time, offline-allowed seconds, an optional tier move and
 * two flags.
 */
package app.model

data class DocumentRestriction(
    val accessLevel: AccessResult,
    val userExpirationDate: Long,
    val drmOfflineSeconds: Int,
    val catalogTierTransition: PlanMoveState?,
    val isExcerpt: Boolean,
    val isPmp: Boolean,
)
