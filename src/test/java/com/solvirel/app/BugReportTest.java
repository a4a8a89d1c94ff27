package com.solvirel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvirel.app.ui.BugReportActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

/** The main menu's bug report item: the report reaches the server with its log types, its logs go to the slots it answers, and the server holds it confirmed. */
@RunWith(AppTestRunner.class)
public class BugReportTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void aSubmittedReportIsHeldConfirmedWithItsLogs() throws Exception {
        Activity activity = AppStart.home();
        Shadows.shadowOf(activity).clickMenuItem(AppStart.id(activity, "menuBugReport"));
        activity = AppStart.follow(activity);
        assertEquals(BugReportActivity.class, activity.getClass());
        ((EditText) activity.findViewById(AppStart.id(activity, "userNotesEdit"))).setText("The page went blank");
        activity.findViewById(AppStart.id(activity, "submitButton")).performClick();
        for (int i = 0; i < 5 && !activity.isFinishing(); i++) {
            AppStart.settle();
        }

        assertTrue(activity.isFinishing());
        JsonArray reports = localApi.server.bugReports();
        assertEquals(1, reports.size());
        JsonObject report = reports.get(0).getAsJsonObject();
        assertEquals("The page went blank", report.get("user_notes").getAsString());
        List<String> logTypes = new ArrayList<>();
        for (JsonElement log : report.getAsJsonArray("android_bug_report_logs")) {
            logTypes.add(log.getAsJsonObject().get("log_type").getAsString());
        }
        assertEquals(Arrays.asList("debug", "additional_info"), logTypes);
        // the server confirms a report only once each of its logs is uploaded
        assertTrue(report.get("confirmed").getAsBoolean());
    }
}
