/*
 * Decides whether a stored document may be opened under its DRM restriction and reports the
 * verdict as a DrmEvent: either Success with an access state, or Failure with an
 * AccessDenialReason. createDrmCheckObservable loads the restriction through DrmUtils, writes it
 * onto the document via resolveStrategy, and then walks an ordered chain of checks. Every failure
 * goes through failWithReason, which may delete downloads and always clears the stored open
 * document id. The credit redemption callbacks reload the document through DatabaseWorker. After a
 * failed redemption the check is rerun and its event posted on the default EventBus; after a
 * successful one a Success is posted directly.
 */
package drm

import Jm.k_2
import io.reactivex.SingleEmitter
import drm2.AccessDenialReason
import drm2.DocumentAccessState
import drm2.DrmEvent
import drm2.DrmManager
import com.solvirel.api.ApiClient
import com.solvirel.api.models.AccessInfo
import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.data.download.SolvirelFileUtils
import credit.CreditRedemptionListener
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import document.model.Document2
import app.injection2.Log
import app.injection2.UserManager
import locked.RestrictionStrategyManager
import app.util3.DrmUtils
import app.util3.PreferencesUtil
import org.greenrobot.eventbus.EventBus

class DocumentDRMManager : DrmManager, CreditRedemptionListener {

    override fun createDrmCheckObservable(document: Document2, checkFullAccess: Boolean): k_2<DrmEvent> {
        // Partial content means a downloaded document for epubs and a preview document for other
        // formats; the branches below compare this against the access state the restriction
        // yields.
        val isPartialContent = if (document.isEpub) document.isDownloaded else document.isPreviewDocument

        Log.debugWithTag(TAG, "checking DRM, docId = " + document.docId + "; isPartialContent = " + isPartialContent)

        // Each branch below ends in exactly one onSuccess call, so denials are delivered as a
        // Failure value rather than as an error.
        return k_2.e { subscriber: SingleEmitter<DrmEvent> ->
            val docId = document.docId
            DrmUtils.loadDocument(docId) { restrictionStatus ->
                val restriction = restrictionStatus?.getDocumentRestriction()
                // A missing status or a missing restriction is treated as a generic denial, which
                // may also remove downloads depending on the reason.
                if (restriction == null) {
                    subscriber.onSuccess(failWithReason(document, AccessDenialReason.GENERIC))
                    return@loadDocument
                }

                // not DRM-managed: succeed with the current strategy
                if (!restriction.isDrmManaged()) {
                    // resolveStrategy is skipped on this path, so the new restriction is never
                    // written onto the document and the strategy uses its existing access data.
                    val accessState = RestrictionStrategyManager.strategyFor(document, UserManager.getInstance().accountInfo)
                    subscriber.onSuccess(buildSuccessResult(document, accessState))
                    return@loadDocument
                }

                // This must run before the checks below: it stores the restriction on the
                // document, so the returned state reflects the new access.
                val accessState = resolveStrategy(document, restriction)

                // The order of these checks decides which reason wins; for example, a document
                // with access level 0 that also needs a newer client reports MIN_CLIENT_VERSION.
                if (restriction.getMinClientVersion() > ApiClient.clientVersion) {
                    subscriber.onSuccess(failWithReason(document, AccessDenialReason.MIN_CLIENT_VERSION))
                } else if (restriction.accessLevel.level == 0) {
                    subscriber.onSuccess(failWithReason(document, AccessDenialReason.NO_ACCESS))
                } else if (!isPartialContent && accessState.isFullAccess) {
                    Log.errorWithTag(TAG, "User has full content of a document that they're not supposed to")
                    subscriber.onSuccess(failWithReason(document, AccessDenialReason.CURRENT_ACCESS_INAPPROPRIATE))
                } else if (isPartialContent && !accessState.isFullAccess) {
                    if (document.isAudiobook) {
                        subscriber.onSuccess(buildSuccessResult(document, accessState))
                    } else {
                        Log.errorWithTag(TAG, "User is in a preview, but has full access!")
                        subscriber.onSuccess(failWithReason(document, AccessDenialReason.OLD_DRM))
                    }
                } else if (checkFullAccess && !accessState.isPreviewAccess) {
                    subscriber.onSuccess(failWithReason(document, AccessDenialReason.CURRENT_ACCESS_INAPPROPRIATE))
                } else if (restriction.drmOfflineSeconds > 0) {
                    subscriber.onSuccess(buildSuccessResult(document, accessState))
                } else {
                    subscriber.onSuccess(failWithReason(document, AccessDenialReason.NO_DRM_OFFLINE_SECONDS))
                }
            }
        }
    }

    /**
     * Publishes the event on the default EventBus. A failed check is only logged and publishes nothing.
     */
    private fun checkDrm(document: Document2) {
        // Passing true enables the checkFullAccess branch of the check.
        val observable = createDrmCheckObservable(document, true)
        observable.o(
            { event ->
                Log.verbose(TAG, "DRM checked, now sending event")
                EventBus.getDefault().post(event)
            },
            {
                Log.fatal("unable to check DRM")
            }
        )
    }

    private fun removeDownloads(shouldRemove: Boolean, document: Document2) {
        if (shouldRemove) {
            SolvirelFileUtils.deleteDocumentKeepingFiles(SolvirelApp.getInstance(), document.docId, true)
        }
        // This runs on every failure, whether or not any files are deleted.
        PreferencesUtil.clearOpenDocumentId()
    }

    private fun failWithReason(document: Document2, reason: AccessDenialReason): DrmEvent.Failure {
        // The denial reason alone decides whether downloads are deleted, and this side effect
        // happens while the Failure is being built.
        val shouldRemove = reason.shouldRemoveDownloads()
        removeDownloads(shouldRemove, document)
        return DrmEvent.Failure(document, reason)
    }

    private fun buildSuccessResult(document: Document2, accessState: DocumentAccessState): DrmEvent.Success {
        return DrmEvent.Success(document, accessState)
    }

    /**
     * The document is read from the database and the full DRM check is rerun on it; the resulting
     * event reaches listeners through the EventBus.
     */
    override fun onCreditRedemptionFailure(docId: Int, downloadsRemoved: Boolean) {
        Log.debugWithTag(TAG, "Checking DRM following Credit Redemption Failure")
        val dbAdapter = DocumentsDbAdapter.getInstance()
        DatabaseWorker.postComputeAndNotifyMain(CreditFailureCallback(dbAdapter, docId))
    }

    /**
     * The restriction checks are not run here: the redeemed document is looked up, and a Success
     * with its current strategy is posted.
     */
    override fun onCreditRedemptionSuccess(document: Document) {
        Log.debugWithTag(TAG, "Updating DRM following Credit Redemption Success")
        val dbAdapter = DocumentsDbAdapter.getInstance()
        DatabaseWorker.postComputeAndNotifyMain(CreditSuccessCallback(dbAdapter, document))
    }

    /**
     * The document returned by compute is handed to deliver; a null result only logs and posts
     * nothing.
     */
    private inner class CreditFailureCallback(
        private val mDbAdapter: DocumentsDbAdapter,
        private val mDocId: Int
    ) : DatabaseWorker.ComputeAndPost<Document2?> {

        override fun compute(): Document2? {
            return mDbAdapter.getDocument(mDocId)
        }

        override fun deliver(document: Document2?) {
            if (document != null) {
                checkDrm(document)
            } else {
                Log.fatalWithTag(TAG, "DRM check initialized for document that was not found")
            }
        }
    }

    private inner class CreditSuccessCallback(
        private val mDbAdapter: DocumentsDbAdapter,
        private val mRedeemedBook: Document
    ) : DatabaseWorker.ComputeAndPost<Document2?> {

        override fun compute(): Document2? {
            // The lookup is keyed by the redeemed Document's server id rather than by a docId.
            return mDbAdapter.getDocument(mRedeemedBook.getServerId())
        }

        override fun deliver(document: Document2?) {
            if (document != null) {
                // No denial reason is evaluated on this path, so no downloads are removed and the
                // open document id is left untouched.
                val accessState = RestrictionStrategyManager.strategyFor(document, UserManager.getInstance().accountInfo)
                val result = buildSuccessResult(document, accessState)
                EventBus.getDefault().post(result)
            } else {
                Log.fatalWithTag(TAG, "Cannot update DRM of redeemed document")
            }
        }
    }

    companion object {
        private const val TAG = "DocumentDRMManager"
    }

    /**
     * The old and new access levels are compared only for logging; the returned state is computed
     * after the restriction has been stored, so callers see the new access.
     */
    private fun resolveStrategy(document: Document2, restriction: AccessInfo): DocumentAccessState {
        val oldAccessLevel = document.access?.accessLevel?.level
        val newAccessLevel = restriction.accessLevel.level

        // A document with no previous access counts as a change: null to 2 is logged, while 2 to 2
        // is not.
        val isAccessLevelChange = oldAccessLevel == null || oldAccessLevel != newAccessLevel

        // This mutates the caller's document, and it must happen before strategyFor so that the
        // new restriction is seen.
        document.setAccess(restriction)

        val accessState = RestrictionStrategyManager.strategyFor(document, UserManager.getInstance().accountInfo)

        if (isAccessLevelChange) {
            Log.debug("DRM access level changed from: $oldAccessLevel to: $newAccessLevel")
        }

        return accessState
    }
}
