/*
 * Models a document's access limit as either a restriction or a throttling flag.
 */
package app.model

sealed class AccessLimit {
    data class RestrictionInfo(val restriction: DocumentRestriction) : AccessLimit()
    data class ThrottlingInfo(val isThrottled: Boolean) : AccessLimit()
}
