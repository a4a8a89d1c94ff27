/*
 * Pairs an optional Document with an integer docId as an immutable value.
 */
package app.redeem

import com.solvirel.api.models.Document

data class RedeemFailureEvent(val document: Document?, val docId: Int)
