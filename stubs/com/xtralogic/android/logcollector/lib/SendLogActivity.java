// Stand-in for the XtraLogic log collector's send-log screen (not served): it collects the app's
// recent log lines and hands them to an email app; short names are the ones the app calls.
package com.xtralogic.android.logcollector.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SendLogActivity extends Activity {
    private static final String EXTRA_ATTACH_LOG = "attach_log";

    /** Opens the screen to send feedback with the log attached. */
    public static void Q(Context context) {
        R(context, true);
    }

    /** Opens the screen to send feedback, with the log attached or not. */
    public static void R(Context context, boolean attachLog) {
        context.startActivity(new Intent(context, SendLogActivity.class).putExtra(EXTRA_ATTACH_LOG, attachLog));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (getIntent().getBooleanExtra(EXTRA_ATTACH_LOG, true)) {
            send.putExtra(Intent.EXTRA_TEXT, readLog());
        }
        startActivity(Intent.createChooser(send, null));
        finish();
    }

    private static String readLog() {
        StringBuilder log = new StringBuilder();
        try {
            Process process = new ProcessBuilder("logcat", "-d", "-t", "500").redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) log.append(line).append('\n');
            }
        } catch (IOException e) {
            log.append(e);
        }
        return log.toString();
    }
}
