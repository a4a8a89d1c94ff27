/*
 * Two yes-or-no checks: whether a given log may upload, and whether a connection is available.
 */
package com.solvirel.app.scranalytics;

public interface UploadPolicy {
    boolean canUpload(String logId);
    boolean isConnected();
}
