package app.util3;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.RestrictionStatus;

import java.util.List;

import app.database.DocumentsDbAdapter;
import document.model.Document2;

/**
 * The server's access rules (DRM restrictions) for documents: one document's status, a refresh of
 * every downloaded document's, and the label that names a document type in the denial messages.
 */
public abstract class DrmUtils {

    /** The offline state of a downloaded document in the documents database. */
    private static final int OFFLINE_STATE_DOWNLOADED = 1;

    public interface RestrictionStatusCallback {
        /** The status, or null when it can't be had. */
        void onStatus(RestrictionStatus restrictionStatus);
    }

    /** The callback a download check hands on. */
    public interface DrmCallback extends RestrictionStatusCallback {
    }

    /**
     * Asks the server for the document's access status; the callback hears it on the main thread,
     * or null when the request fails or the server sends no status.
     */
    public static void loadDocument(int docId, final RestrictionStatusCallback callback) {
        ApiClient.get(ApiRequest.DocumentAccessRequest.create(docId)).enqueue(new ApiCallback<RestrictionStatus[]>() {
            @Override
            public void onFailure(FailureInformation fail) {
                callback.onStatus(null);
            }

            @Override
            public void onSuccess(RestrictionStatus[] statuses) {
                callback.onStatus(statuses != null && statuses.length > 0 ? statuses[0] : null);
            }
        });
    }

    /**
     * Refreshes the stored restrictions of every downloaded document. The callback hears whether
     * to try again later: true only when the server could not be reached. Runs on the database
     * worker; the returned request can be cancelled.
     */
    public static ApiClient.ApiRequest syncDrm(final Callback<Boolean> callback) {
        final DocumentsDbAdapter database = DocumentsDbAdapter.getInstance();
        final List<Document2> downloaded = database.getOfflineDocuments(false, OFFLINE_STATE_DOWNLOADED);
        final int[] ids = new int[downloaded.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = downloaded.get(i).getDocId();
        }
        return ApiClient.get(ApiRequest.DocumentAccessRequest.create(ids)).enqueue(new ApiCallback<RestrictionStatus[]>() {
            @Override
            public void onFailure(FailureInformation fail) {
                callback.onResult(fail.isConnectionError());
            }

            @Override
            public void onSuccess(RestrictionStatus[] statuses) {
                if (statuses != null) {
                    for (RestrictionStatus status : statuses) {
                        database.saveRestrictions(status.getId(), status.getDocumentRestriction());
                    }
                }
                callback.onResult(false);
            }
        });
    }

    /** The name of a document type ("book", "audiobook", ...), as the document pages show it. */
    public static String getDocumentTypeLabel(String documentType) {
        final Document document = new Document();
        document.setDocumentType(documentType);
        return DocUtils.getDocumentTypeName(document);
    }
}
