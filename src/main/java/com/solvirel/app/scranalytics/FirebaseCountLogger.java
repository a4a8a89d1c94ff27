/*
 * Reports each of the three pipeline counts to Firebase Analytics as one fixed event, tagged with
 * the current user id, a stage label and the count. All three interface methods go through
 * logCount and differ only in the label. The private constructor makes INSTANCE the only object,
 * and asCountLogger returns it typed as the interface.
 */
package com.solvirel.app.scranalytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvirel.app.SolvirelApp;

import app.injection2.UserManager;

public final class FirebaseCountLogger implements CountLogger {

    /**
     * Every value is put as a string, the count included, so QUANTITY carries text such as "12"
     * rather than a number.
     */
    private void logCount(String type, int count) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(UserManager.getInstance().getUserId()));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, type);
        bundle.putString(FirebaseAnalytics.Param.QUANTITY, String.valueOf(count));
        FirebaseAnalytics.getInstance(SolvirelApp.getInstance()).logEvent("EVENT_SCRANA_VERIFY_COUNTING", bundle);
    }

    @Override
    public void logReceivedCount(int count) {
        logCount("SCRANALYTICS_LOG_COUNT_RECEIVED_IN_SYSTEM", count);
    }

    @Override
    public void logWrittenCount(int count) {
        logCount("SCRANALYTICS_LOG_COUNT_WRITTEN_TO_STORAGE", count);
    }

    @Override
    public void logDeliveredCount(int count) {
        logCount("SCRANALYTICS_LOG_COUNT_DELIVERED_TO_BACKEND", count);
    }

    public CountLogger asCountLogger() { return this; }

    private FirebaseCountLogger() {
    }

    public static final FirebaseCountLogger INSTANCE = new FirebaseCountLogger();
}
