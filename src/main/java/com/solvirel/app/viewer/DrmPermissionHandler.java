/*
 * Decides whether the user may view a document. checkDrm asks DrmUtils for the document's
 * restriction status, then runs an ordered chain of tests and either hands the restriction to the
 * DrmCallback or reports a denial. Denials go through handleRestriction, which shows an
 * AlertDialog when some activity is resumed and otherwise falls back to PlayerDialogs. Each
 * DrmDenialReason carries two flags: whether the listener is told to close the activity, and
 * whether the dialog offers an upgrade button. The result arrives asynchronously, so callers learn
 * the outcome only through onDrmChecked or onRestrictionReceived.
 */
package com.solvirel.app.viewer;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.ApiClient;
import com.solvirel.api.models.AccessInfo;
import com.solvirel.api.models.RestrictionStatus;
import com.solvirel.app.ActivityLifecycleMonitor;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.update.CheckForUpdatesTask;

import app.injection2.Log;
import app.injection2.UserManager;
import dialogs.PlayerDialogs;
import app.resources.AppResourceIds;
import app.util3.DocUtils;
import app.util3.DrmUtils;
import document.model.Document2;
import drm2.DocumentAccessState;
import locked.RestrictionStrategyManager;

public class DrmPermissionHandler {

    /**
     * Receives the outcome of checkDrm: onDrmChecked with true when the viewer should close, or
     * onRestrictionReceived with the restriction when viewing may go ahead.
     */
    public interface DrmCallback {

        public void onDrmChecked(boolean closeActivity);

        public void onRestrictionReceived(AccessInfo restriction);
    }

    /**
     * Flags read by handleRestriction and showDialog. For example, NO_ACCESS closes the activity
     * after an OK-only dialog, while MIN_CLIENT_VERSION keeps it open and offers Upgrade and
     * Cancel.
     */
    public enum DrmDenialReason {
        MIN_CLIENT_VERSION(false, true),
        GRACE_PERIOD_ENDED(true, false),
        NO_ACCESS(true, false),
        NO_DRM_OFFLINE_SECONDS(true, false),
        GENERIC(false, false);

        private DrmDenialReason(boolean closesActivity, boolean offersUpgrade) {
            this.closesActivity = closesActivity;
            this.offersUpgrade = offersUpgrade;
        }

        static boolean getClosesActivity(DrmDenialReason value) {
            return value.closesActivity;
        }

        static boolean getOffersUpgrade(DrmDenialReason value) {
            return value.offersUpgrade;
        }

        private final boolean closesActivity;
        private final boolean offersUpgrade;
    }


    private FragmentActivity activity;
    private Document2 document;
    /**
     * Tells whether the viewer shows only a preview; checkDrm compares it with the computed access
     * state to catch mismatches.
     */
    private final boolean isContentTruncated;

    private DrmCallback listener;

    public DrmPermissionHandler(FragmentActivity activity, Document2 document, boolean isContentTruncated, DrmCallback listener) {
        this.activity = activity;
        this.document = document;
        this.isContentTruncated = isContentTruncated;
        this.listener = listener;
    }


    private void notifyListener(boolean closeActivity) {
        listener.onDrmChecked(closeActivity);
    }

    /**
     * In the dialog path the listener hears nothing until the dialog is dismissed; in the fallback
     * path it is notified right after PlayerDialogs.show, without waiting for the user.
     */
    private void handleRestriction(String title, String message, DrmDenialReason reason) {
        if (ActivityLifecycleMonitor.getInstance().hasResumedActivities()) {
            showDialog(title, message, reason);
        } else {
            PlayerDialogs.show(activity, title, message);
            notifyListener(DrmDenialReason.getClosesActivity(reason));
        }
    }

    private void showDialog(String title, String message, final DrmDenialReason reason) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);

        // A null or empty message leaves a title-only dialog, which is what GENERIC denials get.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        if (!DrmDenialReason.getOffersUpgrade(reason)) {
            builder.setPositiveButton(AppResourceIds.okButton, null);
        } else {
            builder.setPositiveButton(AppResourceIds.upgradeButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    CheckForUpdatesTask.startUpdate(activity);
                }
            });
            builder.setNegativeButton(AppResourceIds.cancelButton, null);
        }

        // Every button dismisses the dialog, so OK, Upgrade and Cancel all end by reporting the
        // reason's close flag. setCancelable(false) below keeps back presses and outside taps from
        // closing it.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                notifyListener(DrmDenialReason.getClosesActivity(reason));
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    public void checkDrm() {
        Log.debugWithTag("DrmManager", "checking DRM, docId = " + document.getDocId() + "; isContentTruncated = " + isContentTruncated);

        DrmUtils.loadDocument(document.getDocId(), new DrmUtils.RestrictionStatusCallback() {
            @Override
            public void onStatus(RestrictionStatus restrictionStatus) {

                String typeLabel = DrmUtils.getDocumentTypeLabel(document.getDocumentType());

                // A null status or a null restriction becomes a GENERIC denial, titled with the
                // document type label.
                if (restrictionStatus == null || restrictionStatus.getDocumentRestriction() == null) {
                    // error retrieving restrictions data
                    listener.onDrmChecked(true);
                    handleRestriction(typeLabel, null, DrmDenialReason.GENERIC);
                    return;
                } else if (restrictionStatus.getDocumentRestriction() != null && !restrictionStatus.getDocumentRestriction().isDrmManaged()) {
                    listener.onRestrictionReceived(restrictionStatus.getDocumentRestriction());
                    return;
                }

                Context context = SolvirelApp.getInstance();

                // The access is stored on the document before strategyFor runs, so the access
                // state is built from the restriction just fetched.
                document.setAccess(restrictionStatus.getDocumentRestriction());
                DocumentAccessState accessState = RestrictionStrategyManager.strategyFor(document, UserManager.getInstance().getAccountInfo());

                // The tests run in this order and the first match wins. For example, a minimum
                // client version of 5 against a clientVersion of 4 shows the update dialog even
                // when the access level is 0.
                if (restrictionStatus.getDocumentRestriction().getMinClientVersion() > ApiClient.clientVersion) {
                    handleRestriction(context.getString(AppResourceIds.updateRequiredTitle),
                            context.getString(AppResourceIds.updateRequiredMessage),
                            DrmDenialReason.MIN_CLIENT_VERSION);
                } else if (restrictionStatus.getDocumentRestriction().getAccessLevel().getLevel() == 0) {
                    handleRestriction(context.getString(AppResourceIds.noAccessTitle),
                            DocUtils.getAccessMessage(context, restrictionStatus.getDocumentRestriction(), document.getDocumentType()),
                            DrmDenialReason.NO_ACCESS);
                } else if (!isContentTruncated && accessState.hasFullAccess()) {
                    // User has the full content, but isn't supposed to
                    if (!document.isAudiobook()) {
                        Log.errorWithTag("DrmManager", "User has full content of a document that they're not supposed to");
                        notifyListener(true);
                    } else {
                        listener.onRestrictionReceived(restrictionStatus.getDocumentRestriction());
                    }
                } else if (isContentTruncated && !accessState.hasFullAccess()) {
                    // User showing preview, but has full access
                    if (document.isAudiobook()) {
                        listener.onRestrictionReceived(restrictionStatus.getDocumentRestriction());
                    } else {
                        Log.errorWithTag("DrmManager", "User is in a preview, but has full access!");
                        notifyListener(true);
                    }
                } else if (restrictionStatus.getDocumentRestriction().getDrmOfflineSeconds() <= 0) {
                    handleRestriction(context.getString(AppResourceIds.offlineSecondsTitle),
                            typeLabel,
                            DrmDenialReason.NO_DRM_OFFLINE_SECONDS);
                } else {
                    // Only a restriction that passes every test above reaches here and is handed
                    // back for viewing.
                    listener.onRestrictionReceived(restrictionStatus.getDocumentRestriction());
                }
            }
        });
    }
}
