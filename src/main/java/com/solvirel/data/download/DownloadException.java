package com.solvirel.data.download;

import android.content.Context;

import app.resources.AppResourceIds;
import com.solvirel.api.models.Document;

/**
 * A failed download, with a code telling why: 5 no token, 2000 unreadable metadata, 10000 other
 * I/O failure, 10001 cancelled, 10002 no network, 10004 timeout, 10005 server refusal, 10006 out of
 * storage, 10007 no directory, 10008 token expired.
 */
public class DownloadException extends Exception {
    private final int code;

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The download was cancelled (10001). */
    public boolean isUnsupported() {
        return code == 10001;
    }

    public boolean isOutOfStorage() {
        return code == 10006;
    }

    public boolean isNetworkError() {
        return code == 10002;
    }

    /** The server refused the token (10008, a 401). */
    public boolean isForbidden() {
        return code == 10008;
    }

    /** There was no valid token to download with (5). */
    public boolean isNoAccess() {
        return code == 5;
    }

    /** The text the failed download's dialog shows for the document: out of storage, or failed. */
    public String getMessage(Context context, Document document) {
        return context.getString(isOutOfStorage() ? AppResourceIds.downloadFailedNoStorage : AppResourceIds.downloadFailed);
    }
}
