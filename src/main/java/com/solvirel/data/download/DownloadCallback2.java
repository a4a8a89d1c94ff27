package com.solvirel.data.download;

/**
 * Follows one document download: setListener gets the file's metadata once the server answers,
 * onProgress the bytes written so far, and the download ends in onSuccess or onFailure.
 */
public abstract class DownloadCallback2 {

    public abstract void onSuccess();

    public abstract void onFailure();

    private DownloadInfo meta;

    /** Keeps the download's metadata for getMeta; subclasses that override it call super. */
    public void setListener(DownloadInfo downloadInfo) {
        meta = downloadInfo;
    }

    public DownloadInfo getMeta() {
        return meta;
    }

    public void onProgress(long progress) {
    }
}
