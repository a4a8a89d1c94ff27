/*
 * Redeems one document's title through a single API post and passes the outcome on to an account
 * refresh, a queued database save, analytics, EventBus events and an optional developer toast.
 * redeemTitle is the entry point, and its boolean tells the caller whether to try the same
 * document again: true only for a failure the server marks retryable. The private RedeemResult
 * values pick the toast wording built in buildResultMessage, and showResultToast posts that text
 * to the main thread.
 */
package app.redeem;

import app.analytics.SolvirelAnalytics;
import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.injection2.Log;
import app.injection2.UserManager;
import app.util3.MainThreadHandler;
import app.util3.RunnableTask;

import android.widget.Toast;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.Document;
import com.solvirel.app.features.DevSettings;
import com.solvirel.app.ui.Toaster;
import org.greenrobot.eventbus.EventBus;

public abstract class AutomaticRedeemTitleUtils {
    /**
     * Chooses only the toast text; it does not decide what redeemTitle returns.
     */
    private enum RedeemResult {
        SUCCESS, RECOVERABLE_ERROR, UNRECOVERABLE_ERROR
    }

    static String describeResult(final RedeemResult result, final int docServerId) {
        return buildResultMessage(result, docServerId);
    }

    /**
     * Builds text such as "Successful automatic redeem for document: 42" for SUCCESS with id 42;
     * the two error cases add whether retrying continues.
     */
    private static String buildResultMessage(final RedeemResult result, final int docServerId) {
        final StringBuilder sb = new StringBuilder();

        switch (result) {
            case SUCCESS:
                sb.append("Successful automatic redeem for document: ");
                sb.append(docServerId); break;
            case RECOVERABLE_ERROR:
                sb.append("Recoverable automatic redeem failure for document with id: ");
                sb.append(docServerId);
                sb.append(" so will continue retrying document"); break;
            case UNRECOVERABLE_ERROR:
                sb.append("Unrecoverable automatic redeem failure for document with id: ");
                sb.append(docServerId);
                sb.append(" so will not retry redeeming");
        }
        return sb.toString();
    }

    /**
     * Attempts to redeem the specified Document's PMP title.
     * @return TRUE if redeeming failed with a recoverable error and may be retried; FALSE otherwise,
     * including on success, for a null document and for an unrecoverable error
     */
    public static boolean redeemTitle(final Document documentToRedeem) {
        // A null document is logged and answered with false, so the caller does not keep retrying
        // it.
        if (documentToRedeem == null) {
            Log.fatalWithTag("AutomaticRedeemTitleUtils", "Document, source or redeem callback cannot be null");
            return false;
        }

        final SolvirelAnalytics.CreditPurchaseAnalytics.CreditPurchaseSource source;

        // The analytics source follows the document kind: audiobooks are attributed to the player,
        // everything else to the reader.
        if (documentToRedeem.isAudioBook()){
            source = SolvirelAnalytics.CreditPurchaseAnalytics.CreditPurchaseSource.player;
        } else {
            source = SolvirelAnalytics.CreditPurchaseAnalytics.CreditPurchaseSource.reader;
        }

        //Attempt to redeem
        ApiRequest request = ApiRequest.PurchasePmpDocumentRequest.create(documentToRedeem.getServerId());
        // The response is read straight after execute(), so the method waits for the server's
        // answer before any branch below runs.
        ApiResponse redeemResponse = ApiClient.post(request).execute();

        // handle success
        if (redeemResponse.isSuccessful()) {

            //Save latest account info
            UserManager.getInstance().refreshAccountInfo();
            // Account info has already been refreshed here, even when the returned document turns
            // out to be null.
            final Document purchasedDocument = (Document) redeemResponse.getData();

            if (purchasedDocument == null) {
                Log.fatalWithTag("AutomaticRedeemTitleUtils", "credits/purchase_pmp_document returned null document");
                return false;
            }

            // A mismatched id is only logged; the flow carries on with the server's document, so
            // the save and events below use its id.
            if (purchasedDocument.getServerId() != documentToRedeem.getServerId()) {
                Log.fatalWithTag("AutomaticRedeemTitleUtils", "Purchased doc ID from server does not match requested doc ID (server: " + purchasedDocument.getServerId() + ", requested: " + documentToRedeem.getServerId() + ")");
            }

            // The save is queued on the database worker, so it may finish after the event, toast
            // and return below. The redeemed flag is set inside the task just before saving, and
            // only for full-access documents.
            DatabaseWorker.post2(new DatabaseTask() {
                @Override public void run() {
                    final DocumentsDbAdapter dbAdapter = DocumentsDbAdapter.getInstance();
                    if (purchasedDocument.isFullAccess()) {
                        purchasedDocument.setHasBeenRedeemed(true);
                    }
                    dbAdapter.saveDocument(purchasedDocument);
                }
            });

            // A successful call is not enough: the title counts as redeemed only if the server's
            // document grants full access; otherwise a RedeemFailureEvent carries both that
            // document and the requested id.
            if (purchasedDocument.isFullAccess()) {
                Log.debugWithTag("AutomaticRedeemTitleUtils", "Successfully redeemed document: " + purchasedDocument.getServerId());
                SolvirelAnalytics.CreditPurchaseAnalytics.redeemed_confirmation_success.logPurchaseStage(documentToRedeem.getServerId(), documentToRedeem.getDocumentType(), source);
                EventBus.getDefault().post(new DocumentRedeemedEvent(purchasedDocument, true, false));
                showResultToast(RedeemResult.SUCCESS, purchasedDocument.getServerId());
            } else {
                Log.errorWithTag("AutomaticRedeemTitleUtils", "Failed to redeem document: " + purchasedDocument.getServerId());
                SolvirelAnalytics.CreditPurchaseAnalytics.redeemed_confirmation_failure.logPurchaseStage(purchasedDocument.getServerId(), purchasedDocument.getDocumentType(), source);
                EventBus.getDefault().post(new RedeemFailureEvent(purchasedDocument, documentToRedeem.getServerId()));
            }
            // False on both branches, so a successful response that leaves the document without
            // full access is not retried.
            return false;
        } else {
            //handle failure
            SolvirelAnalytics.CreditPurchaseAnalytics.redeemed_confirmation_failure.logPurchaseStage(documentToRedeem.getServerId(), documentToRedeem.getDocumentType(), source);
            FailureInformation redeemFailureInfo = redeemResponse.getFailure();

            if (redeemFailureInfo.getRetryAction().isRetryable()) {
                showResultToast(RedeemResult.RECOVERABLE_ERROR, documentToRedeem.getServerId());
                Log.debugWithTag("AutomaticRedeemTitleUtils", "Will continue to retry redeeming document with id: " + documentToRedeem.getServerId() + " since redeeming failed with recoverable error");
            } else {
                Log.fatalWithTag("AutomaticRedeemTitleUtils", "Unrecoverable redeeming failure: " + redeemFailureInfo.getReason());
                showResultToast(RedeemResult.UNRECOVERABLE_ERROR, documentToRedeem.getServerId());
                // No document is attached on this path; listeners get only the requested id.
                EventBus.getDefault().post(new RedeemFailureEvent(null, documentToRedeem.getServerId()));
            }
            // Retryable failures return true so the caller can attempt this document again;
            // unrecoverable ones return false after the failure event.
            return redeemFailureInfo.getRetryAction().isRetryable();
        }
    }

    private static void showResultToast(final RedeemResult result, final int docServerId) {
        // Toasts appear only while the visible-unlimited-content developer flag is on; the text is
        // posted to the main thread because Android shows toasts from there.
        if (DevSettings.Features.INSTANCE.getVisibleUnlimitedContent().isOn()) {
            MainThreadHandler.post(new RunnableTask() {
                @Override
                public void run() {
                    Toaster.toast(describeResult(result, docServerId), Toast.LENGTH_LONG);
                }
            });
        }
    }
}
