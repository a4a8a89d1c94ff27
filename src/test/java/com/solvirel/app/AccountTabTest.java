package com.solvirel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import app.featureflag.SessionCallback;
import app.injection2.UserManager;
import app.resources.AppResourceIds;
import app.resources.ResourceIds;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.Session;
import com.solvirel.app.account.HelpCenterActivity;
import com.solvirel.app.ui.GlobalNavActivity;
import com.solvirel.presentation.account.AccountFragment;
import com.solvirel.presentationia.account.LogoutConfirmationDialogPresenter;

import apiserver.LocalApiServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A new user taps the bottom bar's Account tab on Home and sees the settings rows, each a row to tap. */
@RunWith(AppTestRunner.class)
public class AccountTabTest {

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
    public void theAccountTabListsTheSettingsRows() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        Activity activity = AppStart.follow(Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get());
        activity.findViewById(id(activity, "captionText")).performClick();
        activity = AppStart.follow(activity);
        AppStart.settle();

        View tab = activity.findViewById(id(activity, "tabAccount"));
        assertTrue("the Account tab is on screen", tab.isShown());
        tab.performClick();
        AppStart.settle();

        View row = rowOf(activity.getWindow().getDecorView(), activity.getString(app.resources.AppResourceIds.languageSettings));
        assertTrue("the language row is on screen", row != null && row.isShown() && row.getHeight() > 0 && row.hasOnClickListeners());
    }

    /** Signed out, the tab's FAQ row opens the help center on its own screen (the knowledge base, launched by hand). */
    @Test
    public void theFaqRowOpensTheHelpCenterWhenSignedOut() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        Activity activity = AppStart.follow(Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get());
        activity.findViewById(id(activity, "captionText")).performClick();
        activity = AppStart.follow(activity);
        AppStart.settle();
        activity.findViewById(id(activity, "tabAccount")).performClick();
        AppStart.settle();

        rowOf(activity.getWindow().getDecorView(), activity.getString(AppResourceIds.faqSupport)).performClick();
        AppStart.settle();
        assertTrue("the help center is started", AppStart.follow(activity) instanceof HelpCenterActivity);
    }

    /** Signed in, the tab's Account settings row opens the account screen, whose log out (confirmed) signs the user out. */
    @Test
    public void theAccountRowOpensTheAccountScreenWhoseLogOutSignsOut() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        Activity activity = AppStart.follow(Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get());
        activity.findViewById(id(activity, "captionText")).performClick();
        FragmentActivity menu = (FragmentActivity) AppStart.follow(activity);
        Session[] session = new Session[1];
        UserManager.getInstance().loginAuth0("provider-token", "state-1", new SessionCallback() {
            @Override
            public void onSession(Session s) {
                session[0] = s;
            }

            @Override
            public void onAccountResult(FailureInformation failure) {
            }
        });
        for (int i = 0; i < 100 && session[0] == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        AppStart.settle();

        menu.findViewById(id(menu, "tabAccount")).performClick();
        AppStart.settle();
        rowOf(menu.getWindow().getDecorView(), menu.getString(AppResourceIds.accountSettings)).performClick();
        AppStart.settle();
        assertTrue("the account screen is shown", menu.getSupportFragmentManager().findFragmentByTag(AccountFragment.class.getName()) instanceof AccountFragment);
        TextView header = menu.findViewById(ResourceIds.planHeader);
        assertTrue("the account number row shows", header != null && header.isShown() && header.getHeight() > 0 && menu.getString(AppResourceIds.AVATAR).contentEquals(header.getText()));

        ((GlobalNavActivity) menu).getToolbar().getMenu().performIdentifierAction(ResourceIds.logoutItem, 0);
        AppStart.settle();
        DialogFragment confirm = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag(LogoutConfirmationDialogPresenter.class.getName());
        rowOf(confirm.getDialog().getWindow().getDecorView(), menu.getString(AppResourceIds.logoutDialogPositiveButton)).performClick();
        AppStart.settle();
        assertFalse("the user is signed out", UserManager.getInstance().hasSession());
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The row that holds a text: the view a tap on that text reaches. */
    private static View rowOf(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row != null && !row.hasOnClickListeners()) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowOf(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
