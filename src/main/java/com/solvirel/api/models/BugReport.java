/*
 * Data holder for a bug report: ids, the dev_features strings, the attached BugReportLog entries,
 * the OS version and the device model. All of these are read-only through getters once
 * constructed.
 */
package com.solvirel.api.models;

import db.BaseDocumentModel;

public class BugReport extends BaseDocumentModel {

    /**
     * Kinds of log a report can carry. The constant names are lowercase, so name() and valueOf use
     * lowercase strings.
     */
    public enum LogType {
        debug,
        screenshot,
        additional_info
    }

    private int id;
    private int word_user_id;
    private String[] dev_features;
    private BugReportLog[] android_bug_report_logs;
    private String android_os_version;
    private String device_model;

    public BugReport() {
    }

    public BugReport(int id, int word_user_id, String[] dev_features, BugReportLog[] android_bug_report_logs, String android_os_version, String device_model) {
        this.id = id;
        this.word_user_id = word_user_id;
        this.dev_features = dev_features;
        this.android_bug_report_logs = android_bug_report_logs;
        this.android_os_version = android_os_version;
        this.device_model = device_model;
    }

    public String getAndroidOSVersion() {
        return android_os_version;
    }

    public BugReportLog[] getBugReportLogs() {
        return android_bug_report_logs;
    }

    /**
     * Returns the dev_features array as stored, without copying it.
     */
    public String[] getPelveTor() {
        return dev_features;
    }

    public String getDeviceModel() {
        return device_model;
    }

    public int getId() {
        return id;
    }

    public int getWordUserId() {
        return word_user_id;
    }
}
