/*
 * Records which access levels and actions one document id allows, as separate Boolean flags with
 * no defaults.
 */
package com.solvirel.dataia.room.model

/**
 * Every flag must be given at construction, and nothing here ties the flags to one another.
 */
data class DocumentEntitlements(
    val docId: Int,
    val hasFullAccess: Boolean,
    val hasPreviewAccess: Boolean,
    val canSample: Boolean,
    val canSubscribeToUnlock: Boolean,
    val canSubscribeToAccessFull: Boolean,
    val canUnlock: Boolean,
    val hasUnlocksPending: Boolean,
    val canUpgradeToUnlock: Boolean,
    val canUnpause: Boolean,
    val canUncancel: Boolean,
    val canUpdatePaymentToUnlock: Boolean,
    val canUpdatePaymentToAccessFull: Boolean,
    val canDownload: Boolean,
    val canDownloadWithUnlock: Boolean,
    val canSave: Boolean,
    val canAddToCollection: Boolean,
    val canAddToCollectionWithLogin: Boolean,
    val canAnnotate: Boolean,
    val canAnnotateWithLogin: Boolean,
    val canTransitionToUnlock: Boolean
)
