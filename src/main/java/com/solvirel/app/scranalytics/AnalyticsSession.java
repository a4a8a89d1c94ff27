package com.solvirel.app.scranalytics;

/**
 * Members-injection target named by the app component.
 */
public class AnalyticsSession {
}
