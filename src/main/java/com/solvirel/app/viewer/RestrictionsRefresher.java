package com.solvirel.app.viewer;

import android.app.Activity;

import com.solvirel.api.models.AccessInfo;
import com.solvirel.api.models.RestrictionStatus;

import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.util3.DrmUtils;
import document.model.Document2;

/**
 * Reloads a document's access rules from the server before the reader shows it. A downloaded
 * document keeps the fresh rules in the documents database, and when the server can't be reached
 * it opens with the rules stored with it. Nothing is reported once the activity is finishing.
 */
final class RestrictionsRefresher {

    interface Listener {
        /** deleteDocument: the server no longer grants any access, so the downloaded copy goes. */
        void onFailure(boolean deleteDocument);

        void onSuccess(AccessInfo restrictions);
    }

    private final Activity activity;
    private final Document2 document;
    private final boolean downloaded;
    private final Listener listener;

    RestrictionsRefresher(Activity activity, Document2 document, boolean downloaded, Listener listener) {
        this.activity = activity;
        this.document = document;
        this.downloaded = downloaded;
        this.listener = listener;
    }

    void start() {
        DrmUtils.loadDocument(document.getDocId(), this::onStatus);
    }

    private void onStatus(RestrictionStatus status) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AccessInfo restrictions = status != null ? status.getDocumentRestriction() : null;
        if (restrictions == null) {
            // Offline: a downloaded document opens with the rules it was stored with.
            if (downloaded && document.getAccess() != null) {
                listener.onSuccess(document.getAccess());
            } else {
                listener.onFailure(false);
            }
            return;
        }
        if (downloaded && restrictions.isAccessLevelNone()) {
            listener.onFailure(true);
            return;
        }
        document.setAccess(restrictions);
        if (downloaded) {
            final int docId = document.getDocId();
            DatabaseWorker.post(() -> DocumentsDbAdapter.getInstance().saveRestrictions(docId, restrictions));
        }
        listener.onSuccess(restrictions);
    }
}
