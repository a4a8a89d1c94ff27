package com.solvirel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.injection2.UserManager;
import com.solvirel.app.account.AccountFlowActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A new user taps the intro's Log in: the account flow opens on the sign-in page; leaving that page
 * (all the sign-in stand-in does) closes the flow and the user stays signed out.
 */
@RunWith(AppTestRunner.class)
public class IntroLogInTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void leavingTheSignInPageClosesTheFlowSignedOut() throws Exception {
        Activity activity = AppStart.launch();
        activity.findViewById(activity.getResources().getIdentifier("loginButton", "id", activity.getPackageName())).performClick();
        activity = AppStart.follow(activity);

        assertEquals(AccountFlowActivity.class, activity.getClass());
        AppStart.settle();
        assertTrue("the flow closes", activity.isFinishing());
        assertFalse(UserManager.getInstance().hasSession());
    }
}
