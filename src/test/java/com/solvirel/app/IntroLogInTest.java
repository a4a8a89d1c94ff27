package com.solvirel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.injection2.UserManager;
import apiserver.LocalApiServer;
import com.solvirel.app.account.AccountFlowActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A new user taps the intro's Log in: the account flow opens on the sign-in page; leaving that page
 * (all the sign-in stand-in does) closes the flow and the user stays signed out.
 */
@RunWith(AppTestRunner.class)
public class IntroLogInTest {

    private static LocalApiServer server;

    @BeforeClass
    public static void localApi() throws Exception {
        server = LocalApiServer.start(0, null);
        System.setProperty("solvirel.api.host", server.getAuthority());
        System.setProperty("solvirel.api.scheme", "http");
    }

    @AfterClass
    public static void stopApi() {
        System.clearProperty("solvirel.api.host");
        System.clearProperty("solvirel.api.scheme");
        server.stop();
    }

    @Test
    public void leavingTheSignInPageClosesTheFlowSignedOut() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        Activity activity = AppStart.follow(Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get());
        activity.findViewById(activity.getResources().getIdentifier("loginButton", "id", activity.getPackageName())).performClick();
        activity = AppStart.follow(activity);

        assertEquals(AccountFlowActivity.class, activity.getClass());
        AppStart.settle();
        assertTrue("the flow closes", activity.isFinishing());
        assertFalse(UserManager.getInstance().hasSession());
    }
}
