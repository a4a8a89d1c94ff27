package com.solvirel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.injection2.UserManager;
import app.model.AuthFlow;
import org.robolectric.Shadows;
import com.solvirel.app.account.AccountFlowActivity;
import com.solvirel.app.account.EmailVerificationDeeplinkInterceptorActivity;
import org.robolectric.Robolectric;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A new user taps the intro's Log in: the account flow opens on the sign-in page; leaving that page
 * (all the sign-in stand-in does) closes the flow and the user stays signed out. Create account opens it on sign-up; the
 * email verification link opens it on the sign-in page.
 */
@RunWith(AppTestRunner.class)
public class IntroLogInTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void leavingTheSignInPageClosesTheFlowSignedOut() throws Exception {
        Activity activity = AppStart.launch();
        activity.findViewById(activity.getResources().getIdentifier("loginButton", "id", activity.getPackageName())).performClick();
        Intent flow = Shadows.shadowOf(activity).peekNextStartedActivity();
        assertEquals("on the log-in page", AuthFlow.LOGIN.ordinal(), flow.getIntExtra("landing_page", -1));
        activity = AppStart.follow(activity);

        assertEquals(AccountFlowActivity.class, activity.getClass());
        AppStart.settle();
        assertTrue("the flow closes", activity.isFinishing());
        assertFalse(UserManager.getInstance().hasSession());
    }

    /** Create account opens the account flow with no landing page: a signed-out user's default, the sign-up page. */
    @Test
    public void createAccountOpensTheSignUpPage() throws Exception {
        Activity activity = AppStart.launch();
        activity.findViewById(activity.getResources().getIdentifier("createAccountButton", "id", activity.getPackageName())).performClick();
        Intent flow = Shadows.shadowOf(activity).peekNextStartedActivity();
        assertEquals(AccountFlowActivity.class.getName(), flow.getComponent().getClassName());
        assertFalse("no landing page", flow.hasExtra("landing_page"));
    }

    /** The email verification link, opened while the app shows no screen, opens the account flow on its log-in page. */
    @Test
    public void theEmailVerificationLinkOpensTheLogInPage() throws Exception {
        Activity activity = Robolectric.buildActivity(EmailVerificationDeeplinkInterceptorActivity.class).setup().get();
        AppStart.settle();
        Intent flow = Shadows.shadowOf(activity).peekNextStartedActivity();
        assertEquals(AccountFlowActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals("on the log-in page", AuthFlow.LOGIN.ordinal(), flow.getIntExtra("landing_page", -1));
    }
}
