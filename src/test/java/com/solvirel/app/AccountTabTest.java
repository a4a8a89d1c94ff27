package com.solvirel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import app.databinding.CarouselBinding;
import app.databinding.DetailsBinding;
import com.android.billingclient.api.StandInBilling;
import app.databinding.ProgressCardBinding;
import app.buildinfo2.BuildInfo;
import app.managesubscription.ValuePropFragment;
import app.injection2.UserManager;
import app.resources.AppResourceIds;
import app.resources.ResourceIds;
import app.model.SupportLink;
import app.waze.WazeSessionManager;
import org.robolectric.Shadows;
import com.solvirel.app.account.AccountFlowActivity;
import com.solvirel.app.account.HelpCenterActivity;
import com.solvirel.app.ui.GlobalNavActivity;
import com.solvirel.presentation.account.AccountFragment;
import com.solvirel.presentation.account.subscription_plans.SubscriptionPlanListFragment;
import com.solvirel.presentation.account.DeleteAccountFragment;
import com.solvirel.presentationia.account.LogoutConfirmationDialogPresenter;
import com.solvirel.presentationia.dialogs.AlertDialogPresenter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** A new user taps the bottom bar's Account tab on Home and sees the settings rows, each a row to tap. */
@RunWith(AppTestRunner.class)
public class AccountTabTest {

    @ClassRule
    public static final AppStart.LocalApi localApi = new AppStart.LocalApi();

    @Test
    public void theAccountTabListsTheSettingsRows() throws Exception {
        Activity activity = AppStart.home();

        View tab = activity.findViewById(AppStart.id(activity, "tabAccount"));
        assertTrue("the Account tab is on screen", tab.isShown());
        tab.performClick();
        AppStart.settle();

        View row = rowOf(activity.getWindow().getDecorView(), activity.getString(app.resources.AppResourceIds.languageSettings));
        assertTrue("the language row is on screen", row != null && row.isShown() && row.getHeight() > 0 && row.hasOnClickListeners());
    }

    /** Signed out, the tab's FAQ row opens the help center on its own screen, its buttons on it; its email button opens the support page. */
    @Test
    public void theFaqRowOpensTheHelpCenterWhenSignedOut() throws Exception {
        Activity activity = AppStart.home();
        activity.findViewById(AppStart.id(activity, "tabAccount")).performClick();
        AppStart.settle();

        rowOf(activity.getWindow().getDecorView(), activity.getString(AppResourceIds.faqSupport)).performClick();
        AppStart.settle();
        Activity help = AppStart.follow(activity);
        assertTrue("the help center is started", help instanceof HelpCenterActivity);
        View last = help.findViewById(ResourceIds.troubleshootButton);
        assertTrue("its buttons show, down to the last", last.isShown() && last.getHeight() > 0);
        help.findViewById(ResourceIds.emailButton).performClick();
        Intent support = Shadows.shadowOf(help).getNextStartedActivity();
        assertTrue("the support page opens", support != null && SupportLink.CUSTOMER_SUPPORT.getValue().equals(support.getDataString()));
    }

    /** Signed in, the tab's Account settings row opens the account screen, whose log out (confirmed) signs the user out. */
    @Test
    public void theAccountRowOpensTheAccountScreenWhoseLogOutSignsOut() throws Exception {
        FragmentActivity menu = accountScreen();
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

    /**
     * A signed-in user with no subscription, on the legacy plans and offered a monthly plan by the
     * API and the store: the subscription row's Skip button opens the account flow on its subscribe
     * offer, which shows the store's price; subscribing there ends unpaid.
     */
    @Test
    public void theSkipButtonOpensTheSubscribeOffer() throws Exception {
        DetailsBinding offer = subscribeOffer("");
        assertTrue("the store's price shows", offer.footerText.isShown() && offer.footerText.getText().toString().contains("$8.49/month"));
        assertTrue("a subscribe button shows", offer.secondaryButton.isShown() && offer.secondaryButton.getText().length() > 0);

        offer.secondaryButton.performClick();
        AppStart.settle();
        assertFalse("the purchase ends unpaid", UserManager.getInstance().getAccountInfo().getMembershipInfo().isSubscriber());
    }

    /** The same offer for a plan with a 7-day free trial: its text and its membership details show the trial's days and the store's price. */
    @Test
    public void theSubscribeOfferShowsTheFreeTrialAndThePrice() throws Exception {
        DetailsBinding offer = subscribeOffer(", \"subscription_free_trial_days\": 7");
        String text = offer.footerText.getText().toString();
        assertTrue(text, offer.footerText.isShown() && text.contains("7 days") && text.contains("$8.49/month"));
        String details = offer.subscribeMembershipDetails.getText().toString();
        assertTrue(details, offer.subscribeMembershipDetails.isShown() && details.contains("7 days") && details.contains("$8.49"));
    }

    /**
     * A subscriber whose account gives the Plus plan (3 unlocks a renewal) with 3 unlocks left: after the
     * subscription and a new sign-in, the Account tab shows the plan's card with its title and the
     * unlock count.
     */
    @Test
    public void aSubscribersAccountTabShowsItsPlan() throws Exception {
        Activity activity = AppStart.home();
        AppStart.signIn("subscriber-token");
        localApi.post("users/account_info", "{\"id\": " + UserManager.getCurrentUserId() + ", \"unlock_balance\": 3, \"membership_info\": {\"current_plan\": {\"product_handle\": \"plus\", "
                + "\"title\": \"Plus\", \"plan_type\": \"plus\", \"unlocks_renewal_amount\": 3, \"checkout_store\": \"google_play\", "
                + "\"total_price\": {\"currency\": \"USD\", \"value\": 14.99}, \"mobile_display_metadata\": {\"price_display\": \"14.99\"}}}}");
        localApi.server.subscribe("subscriber-token");
        AppStart.signIn("subscriber-token");
        AppStart.settle();

        activity.findViewById(AppStart.id(activity, "tabAccount")).performClick();
        AppStart.settle();
        // The tab's list lays out its rows, the plan's card among them.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        AppStart.settle();
        List<String> texts = new ArrayList<>();
        MainMenuStartTest.collectTexts(root, texts);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Your plan: Plus")));
        assertTrue(texts.toString(), texts.contains("3 unlocks available"));
    }

    /**
     * The same on plans v2, as the start has it: Skip opens the plans screen, which lists the plans
     * that the API's data and the store's data offer at the store's prices (its experiment lookups
     * answered by the experimentation server, which puts the user in no group); subscribing to the
     * selected plan ends unpaid, with the payment failure shown.
     */
    @Test
    public void theSkipButtonOpensThePlansListOnPlansV2() throws Exception {
        FragmentActivity menu = accountScreen();
        rowOf(menu.getWindow().getDecorView(), menu.getString(AppResourceIds.SKIP)).performClick();
        AppStart.settle();
        FragmentActivity flow = (FragmentActivity) AppStart.follow(menu);
        AppStart.settle();
        View plans = flow.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SubscriptionPlanListFragment && f.isResumed()).findFirst().map(f -> f.requireView()).orElse(null);
        assertTrue("the plans screen shows", plans != null);
        for (String text : new String[] {"Plus", "$12.99", "Standard", "$8.49"}) {
            assertTrue(text + " shows", AppStart.shows(plans, text));
        }

        CarouselBinding purchase = CarouselBinding.bind(plans);
        assertTrue("the selected plan's subscribe button shows", purchase.button.isShown() && purchase.button.getText().toString().contains("Plus"));
        purchase.button.performClick();
        AppStart.settle();
        assertTrue("the payment failure shows", flow.getSupportFragmentManager().findFragmentByTag(AlertDialogPresenter.class.getName()) != null);
        assertFalse("the purchase ends unpaid", UserManager.getInstance().getAccountInfo().getMembershipInfo().isSubscriber());
    }

    /** The tab's build row shows the app's version; its Check for update row asks the API, which holds no newer release: it says there is no update. */
    @Test
    public void theCheckForUpdateRowSaysThereIsNoUpdate() throws Exception {
        Activity activity = AppStart.home();
        activity.findViewById(AppStart.id(activity, "tabAccount")).performClick();
        AppStart.settle();
        // The tab's list lays out all its rows, down to the last.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        AppStart.settle();

        // The build row at the list's end shows the version name that the app reports.
        List<String> texts = new ArrayList<>();
        MainMenuStartTest.collectTexts(root, texts);
        String version = new BuildInfo(activity.getApplication()).getVersionName();
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains(version)));

        rowOf(root, activity.getString(AppResourceIds.checkForUpdate)).performClick();
        AppStart.settle();
        assertEquals(activity.getString(AppResourceIds.appUpdateNoUpdatesAvailable), ShadowToast.getTextOfLatestToast());
    }

    /** A signed-in user with no membership: Delete account opens the delete sheet, whose delete (both boxes ticked) signs the user out. */
    @Test
    public void theDeleteButtonOpensTheDeleteSheetWhoseDeleteSignsOut() throws Exception {
        FragmentActivity menu = accountScreen();
        rowOf(menu.getWindow().getDecorView(), menu.getString(AppResourceIds.DELETE_ACCOUNT)).performClick();
        AppStart.settle();
        DialogFragment drawer = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("ModalDrawerDialog");
        DeleteAccountFragment sheet = (DeleteAccountFragment) drawer.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeleteAccountFragment).findFirst().orElse(null);
        assertTrue("the delete sheet shows", sheet != null && sheet.getView().isShown());
        ProgressCardBinding binding = ProgressCardBinding.bind(sheet.getView());
        assertFalse("delete waits for both boxes", binding.actionButton.isEnabled());
        binding.checkBox.setChecked(true);
        binding.secondCheckBox.setChecked(true);
        binding.actionButton.performClick();
        AppStart.settle();
        assertFalse("the user is signed out", UserManager.getInstance().hasSession());
        assertFalse("the sheet closes", drawer.isAdded());
        assertEquals("the deleted message shows", menu.getString(AppResourceIds.userAccountDeleted), ShadowToast.getTextOfLatestToast());
    }

    /** The tab's About our apps row opens its help page in the browser. */
    @Test
    public void theBrandSeparationRowOpensItsWebPage() throws Exception {
        Activity activity = AppStart.home();
        activity.findViewById(AppStart.id(activity, "tabAccount")).performClick();
        AppStart.settle();

        rowOf(activity.getWindow().getDecorView(), activity.getString(AppResourceIds.brandSeparationFaq)).performClick();
        AppStart.settle();
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://help.example/hc/articles/18204253589396", page.getDataString());
    }

    /**
     * The tab's Audiobook preferences row opens its page, whose switch is the Waze connection
     * permission: switched on, the app reads it as granted and shows it on when the page opens again;
     * switched off, it is taken back.
     */
    @Test
    public void theAudiobookPreferencesRowKeepsTheWazePermission() throws Exception {
        Activity activity = AppStart.home();
        activity.findViewById(AppStart.id(activity, "tabAccount")).performClick();
        AppStart.settle();
        rowOf(activity.getWindow().getDecorView(), activity.getString(AppResourceIds.audiobookPreferences)).performClick();
        AppStart.settle();
        CompoundButton waze = activity.findViewById(AppStart.id(activity, "waze_switch"));
        assertTrue("the Waze switch shows, off", waze.isShown() && !waze.isChecked());

        waze.performClick();
        assertTrue("the app reads the permission as granted", WazeSessionManager.INSTANCE.isWazeDismissed());
        activity.findViewById(AppStart.id(activity, "tabAccount")).performClick();
        AppStart.settle();
        rowOf(activity.getWindow().getDecorView(), activity.getString(AppResourceIds.audiobookPreferences)).performClick();
        AppStart.settle();
        waze = activity.findViewById(AppStart.id(activity, "waze_switch"));
        assertTrue("it shows on again", waze.isShown() && waze.isChecked());

        waze.performClick();
        assertFalse("switched off, it is taken back", WazeSessionManager.INSTANCE.isWazeDismissed());
    }

    /** Home, signed in, then the Account tab's Account settings row: the account screen, settled. */
    private static FragmentActivity accountScreen() throws Exception {
        FragmentActivity menu = (FragmentActivity) AppStart.home();
        AppStart.signIn();
        AppStart.settle();

        menu.findViewById(AppStart.id(menu, "tabAccount")).performClick();
        AppStart.settle();
        // Its list lays out the rows below the sign-up row too.
        View root = menu.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        AppStart.settle();
        rowOf(root, menu.getString(AppResourceIds.accountSettings)).performClick();
        AppStart.settle();
        return menu;
    }

    /**
     * A signed-in user on the legacy plans, offered a monthly plan (with the given fields too) by the
     * API and the store: the subscription row's Skip button opens the account flow on its subscribe offer, settled.
     */
    private static DetailsBinding subscribeOffer(String planFields) throws Exception {
        localApi.post("users/account_info", "{\"id\": 101, \"plans_eligibility\": \"legacy\", \"eligible_plans\": [{\"product_handle\": \"monthly\", \"title\": \"Monthly\", "
                + "\"checkout_store\": \"google_play\", \"total_price\": {\"currency\": \"USD\", \"value\": 9.99}, \"mobile_display_metadata\": {\"price_display\": \"9.99\"}" + planFields + "}]}");
        StandInBilling.offer("monthly", "Monthly", 8_490_000L, "USD", "$8.49");
        FragmentActivity menu = accountScreen();
        rowOf(menu.getWindow().getDecorView(), menu.getString(AppResourceIds.SKIP)).performClick();
        AppStart.settle();
        Activity flow = AppStart.follow(menu);
        assertTrue("the account flow is started", flow instanceof AccountFlowActivity);
        ValuePropFragment shown = (ValuePropFragment) ((FragmentActivity) flow).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ValuePropFragment && f.isResumed()).findFirst().orElse(null);
        assertTrue("it shows the subscribe offer", shown != null);
        AppStart.settle();
        return DetailsBinding.bind(shown.requireView());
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
