// Stand-in for Firebase Analytics (served only with a Firebase project config that this tree
// lacks): events are logged to logcat and sent nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", name + " " + params);
    }

    public static class Event {
        public static final String PURCHASE = "purchase";
        public static final String VIEW_ITEM = "view_item";
    }

    public static class Param {
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String QUANTITY = "quantity";
        public static final String VALUE = "value";
    }
}
