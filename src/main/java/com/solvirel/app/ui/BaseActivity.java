package com.solvirel.app.ui;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's alert activities, which are started from the application context.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Readies an intent for startActivity from a context that is not an activity: a new task. */
    public static void prepareIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
