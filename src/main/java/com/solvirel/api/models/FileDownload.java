/*
 * Holds a download URL and a file size, set through the constructor and read through getters.
 */
package com.solvirel.api.models;

import db.BaseDocumentModel;

public class FileDownload extends BaseDocumentModel {
    private String url;
    private long filesize;

    public FileDownload() {
    }

    public long getFilesize() {
        return filesize;
    }

    public String getUrl() {
        return url;
    }

    public FileDownload(String url, long filesize) {
        this.url = url;
        this.filesize = filesize;
    }
}
