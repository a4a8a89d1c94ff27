/*
 * Runs a one-time automatic credit redemption for one document after a credit download completes.
 * It then listens on the default EventBus for the result and reports it to a
 * CreditRedemptionListener. onDownloadComplete registers this object before starting
 * CreditRedeemer, so the main-thread result events can reach the two handlers, which match events
 * against the document's docId.
 */
package credit

import app.analytics.SolvirelAnalytics.CreditPurchaseAnalytics.CreditPurchaseSource
import com.solvirel.app.SolvirelApp
import app.injection2.Log
import document.model.Document2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.redeem.DocumentRedeemedEvent
import app.redeem.RedeemFailureEvent
import app.util3.DocUtils
import app.util3.PreferencesUtil

class ArmadilloCreditListener(private val solvirelDocument: Document2, private val redeemStateListener: CreditRedemptionListener) : CreditDownloadListener {

    /**
     * This flag is set before registering, so repeated download callbacks start only one
     * redemption. Only a failure that returns a document clears it, which lets a later download
     * redeem again.
     */
    private var redeemRequested = false

    override fun onDownloadComplete(source: CreditPurchaseSource) {
        if (!redeemRequested) {
            redeemRequested = true
            Log.debugWithTag(TAG, "automatically redeeming document: " + solvirelDocument.docId)
            EventBus.getDefault().register(this)
            CreditRedeemer(PreferencesUtil.getDefaultPreferences()).redeem(DocUtils.toDocument(solvirelDocument), SolvirelApp.getInstance())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RedeemFailureEvent) {
        if (event.docId == solvirelDocument.docId) {
            // A null document means no restrictions came back, so the listener is told of a
            // failure, and the preview flag is passed along.
            if (event.document == null) {
                Log.debugWithTag(TAG, "Unrecoverable automatic redeem failure for document: " + solvirelDocument.docId + " so going to re-fetch document restrictions from API")
                redeemStateListener.onCreditRedemptionFailure(event.docId, solvirelDocument.isPreviewDocument)
            } else {
                Log.debugWithTag(TAG, "Automatic redeeming failed for document: " + solvirelDocument.docId + " so just updating document restrictions returned by API")
                redeemRequested = false
                // only update document and do not fetch
                redeemStateListener.onCreditRedemptionSuccess(event.document)
            }
            // Unregistration happens only for failure events about this document; failures for
            // other ids leave this object subscribed.
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DocumentRedeemedEvent) {
        if (event.document.serverId == solvirelDocument.docId) {
            Log.debugWithTag(TAG, "Successful automatic redeem for document: " + solvirelDocument.docId)
            redeemStateListener.onCreditRedemptionSuccess(event.document)
        }
        EventBus.getDefault().unregister(this@ArmadilloCreditListener)
    }

    companion object {
        private const val TAG = "ArmadilloCreditListener"
    }
}
