/*
 * Declares callbacks for a document failing or finishing its download, and for an OfflineManager
 * status change.
 */
package com.solvirel.data.download;

import document.model.Document2;
import downloadstate.OfflineManager;

public interface DownloadEventHandler {

    void onDocumentFailed(Document2 document);

    void onDocumentDownloaded(Document2 document);

    void onStatusChanged(OfflineManager.Callback callback);
}
