/*
 * Callback telling a consumer a document is ready, which may throw DownloadException, or was
 * cancelled.
 */
package com.solvirel.data.download;

public interface DownloadCallback {

    void onDocumentReady(int docId, boolean isGooglePlayDoc, DownloadCallback2 callback) throws DownloadException;

    void onDocumentCancelled(int docId);
}
