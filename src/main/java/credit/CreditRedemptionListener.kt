package credit

import com.solvirel.api.models.Document

/**
 * Hears how redeeming a credit for a document ended, so the document's restrictions can be
 * brought up to date.
 */
interface CreditRedemptionListener {
    /**
     * The redeem failed for good; the restrictions are fetched again from the server.
     */
    fun onCreditRedemptionFailure(docId: Int, downloadsRemoved: Boolean)

    /**
     * The server answered with the document and its new restrictions.
     */
    fun onCreditRedemptionSuccess(document: Document)
}
