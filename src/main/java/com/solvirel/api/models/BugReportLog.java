/*
 * Read-only data holder for one log attached to a bug report: its id, upload status, log type,
 * storage key and upload URL, all kept as strings.
 */
package com.solvirel.api.models;

import db.BaseDocumentModel;

public class BugReportLog extends BaseDocumentModel {

    private String id;
    private String upload_status;
    private String log_type;
    private String s3_key;
    private String upload_url;

    public BugReportLog() {
    }

    public BugReportLog(String id, String upload_status, String log_type, String s3_key, String upload_url) {
        this.id = id;
        this.upload_status = upload_status;
        this.log_type = log_type;
        this.s3_key = s3_key;
        this.upload_url = upload_url;
    }

    public String getId() {
        return id;
    }

    /**
     * Returned as a raw string rather than as a BugReport.LogType value.
     */
    public String getLogType() {
        return log_type;
    }

    public String getS3Key() {
        return s3_key;
    }

    public String getUploadStatus() {
        return upload_status;
    }

    public String getUploadUrl() {
        return upload_url;
    }
}
