package com.solvirel.data.download;

/**
 * What the server says about a document file while it is downloaded: its format (the title),
 * size in bytes, whether it is DRM protected (status 1), whether it is only a partial preview
 * (completed) and the gaps of a partial file (path).
 */
public class DownloadInfo {
    private final String title;
    public long size;
    public int status;
    public boolean completed;
    public String path;

    public DownloadInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
