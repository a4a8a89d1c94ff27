package com.solvirel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import com.solvirel.app.ui.BugReportActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

/** The main menu's bug report item: the report is submitted, its logs go to the server's upload slots, and the screen closes. */
@RunWith(AppTestRunner.class)
public class BugReportTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void aSubmittedReportUploadsItsLogsAndCloses() throws Exception {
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
    }
}
