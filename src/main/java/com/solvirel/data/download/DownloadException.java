package com.solvirel.data.download;

/**
 * A failed download, with a code telling why: 5 no token, 2000 unreadable metadata, 10000 other
 * I/O failure, 10001 cancelled, 10002 no network, 10004 and 10005 server refusals, 10006 out of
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
}
