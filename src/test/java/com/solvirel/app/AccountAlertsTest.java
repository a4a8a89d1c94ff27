package com.solvirel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import app.injection2.UserManager;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Document;
import com.solvirel.app.account.LoggedOutAlertActivity;
import com.solvirel.app.account.UpdatePaymentDialogActivity;
import com.solvirel.app.support.SupportActivity;
import com.solvirel.app.ui.DocumentLauncher;
import com.solvirel.presentation.account.UpdatePaymentWebViewFragment;

import apiserver.LocalApiServer;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

/** The account's alerts as the app raises them from the API's answers: a payment overdue, a session the API no longer knows. */
@RunWith(AppTestRunner.class)
public class AccountAlertsTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    /**
     * A signed-in user whose payment is overdue (dunning, as the account info says) opens a title to read: the
     * update-payment prompt opens instead of the reader, and its update button opens the help article.
     */
    @Test
    public void aDunningUserOpeningATitleGetsTheUpdatePaymentPrompt() throws Exception {
        FragmentActivity prompt = updatePaymentPrompt("{\"id\": \"101\", \"membership_info\": {\"status\": \"dunning\", \"bill_method\": \"paypal\", \"plan_type\": \"standard\"}}");
        DialogFragment dialog = (DialogFragment) prompt.getSupportFragmentManager().findFragmentByTag("UpdatePaymentDialog");
        assertTrue("it shows the dunning dialog", dialog != null && dialog.getDialog().isShowing());

        // A PayPal subscriber on the standard plan: the update button opens the help article on updating payment.
        dialog.getDialog().findViewById(AppStart.id(prompt, "accept")).performClick();
        AppStart.settle();
        Activity article = AppStart.follow(prompt);
        WebView page = article.findViewById(AppStart.id(article, "faqWebView"));
        assertTrue("the help article opens", article instanceof SupportActivity && page.isShown() && Shadows.shadowOf(page).getLastLoadedUrl().endsWith("/360024139752"));
    }

    /**
     * A Google Play subscriber whose payment is overdue taps the prompt's update button: the update
     * payment page opens in the web view, signed in with the user's session through the API's web login.
     */
    @Test
    public void aGooglePlayUserUpdatingPaymentGetsTheUpdatePaymentPage() throws Exception {
        FragmentActivity prompt = updatePaymentPrompt("{\"id\": \"101\", \"membership_info\": {\"status\": \"dunning\", \"bill_method\": \"google_play\"}}");
        DialogFragment dialog = (DialogFragment) prompt.getSupportFragmentManager().findFragmentByTag("UpdatePaymentDialog");
        dialog.getDialog().findViewById(AppStart.id(prompt, "accept")).performClick();
        AppStart.settle();

        FragmentActivity page = (FragmentActivity) AppStart.follow(prompt);
        UpdatePaymentWebViewFragment shown = (UpdatePaymentWebViewFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UpdatePaymentWebViewFragment).findFirst().orElse(null);
        assertTrue("the update payment page opens", shown != null && shown.getView() != null);
        android.os.Bundle args = shown.requireArguments();
        String site = "http://" + localApi.server.getAuthority() + "/";
        assertEquals(site + "login/login_with_api_session", args.getString("auth_url"));
        assertEquals("session_key=" + UserManager.getInstance().getSessionKey(), args.getString("auth_post_data"));
        assertEquals(site + "account/payment_profile_update", args.getString("page_url"));
    }

    /** The API no longer knows the signed-in user's session (here: it restarted): the app signs out and alerts the user. */
    @Test
    public void aSessionTheApiNoLongerKnowsSignsOutWithTheLoggedOutAlert() throws Exception {
        FragmentActivity menu = (FragmentActivity) AppStart.home();
        AppStart.signIn();
        AppStart.settle();
        int port = localApi.server.getPort();
        localApi.server.stop();
        localApi.server = LocalApiServer.start(port, null);

        UserManager.getInstance().refreshAccountInfo();
        AppStart.settle();
        assertTrue("the logged-out alert opens", AppStart.follow(menu) instanceof LoggedOutAlertActivity);
        assertFalse("the user is signed out", UserManager.getInstance().hasSession());
    }
    /** The account record posted for the first user who signs in (id 101), then Home, signed in, opening a title: the prompt that opens. */
    private static FragmentActivity updatePaymentPrompt(String account) throws Exception {
        localApi.post("users/account_info", account);

        FragmentActivity menu = (FragmentActivity) AppStart.home();
        AppStart.signIn();
        AppStart.settle();
        assertTrue("the account info says dunning", UserManager.getInstance().isDunning());

        // Home's jump-back-in row and the library's preview item open a title this way.
        ApiClient.get(ApiRequest.DocumentInfoRequest.createForIds(1002)).executeSync();
        Document document = new Document();
        document.setId(1002);
        document.setDocumentType("book");
        DocumentLauncher.Builder.create(menu).setDocument(document).setDirectReading(true).setReferrer("library").open();
        AppStart.settle();
        Activity prompt = AppStart.follow(menu);
        assertTrue("the update-payment prompt opens", prompt instanceof UpdatePaymentDialogActivity);
        return (FragmentActivity) prompt;
    }
}
