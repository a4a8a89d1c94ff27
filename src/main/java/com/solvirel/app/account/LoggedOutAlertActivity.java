/*
 * Shows a logged-out alert dialog over an otherwise empty activity and routes the dialog's result
 * either to the sign-in flow or to the home tab. The dialog is created only on a fresh start;
 * after recreation the fragment manager brings it back. Results go to the static DialogListener
 * class together with the host activity, so the listener keeps no reference to this activity
 * instance.
 */
package com.solvirel.app.account;

import app.di3.ServiceLocator;
import app.model.AuthFlow;
import app.model.PaywallTrigger;
import app.model.ScreenName;
import navgraphs.LoggedOutAlertNavGraph;
import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;
import app.resources.AppResourceIds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.globalnav.GlobalNavViewModel;
import com.solvirel.app.ui.BaseActivity;
import com.solvirel.app.ui.GlobalNavActivity;
import com.solvirel.app.ui.dialogs.DefaultFormDialog;

import javax.inject.Inject;

public class LoggedOutAlertActivity extends BaseActivity implements NavigationGraphHost {

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoggedOutAlertActivity.class);
        // BaseActivity.prepareIntent adjusts the intent before it is started from whatever Context
        // the caller passes in.
        BaseActivity.prepareIntent(intent);
        context.startActivity(intent);
    }

    @Inject LoggedOutAlertNavGraph navigationGraph;

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().injectLoggedOutAlertActivity(this);
        if (savedInstanceState != null) {
            // The fragment manager restores the dialog that was already shown.
            return;
        }
        // The dialog is added to the fragment manager under this tag, and the fragment manager
        // restores it on recreation, which the early return above relies on.
        new DefaultFormDialog.Builder()
                .setTitleRes(AppResourceIds.loggedOutTitle)
                .setMessageRes(AppResourceIds.loggedOutMessage)
                .setPositiveRes(AppResourceIds.loggedOutPositiveButton)
                .setCancellable(true)
                .setFinishOnDismiss(true)
                .setReceiverClass(DialogListener.class)
                .show(getSupportFragmentManager(), "LoggedOutAlertActivity");
    }

    /**
     * Declared as a public static nested class, so it depends only on the result code and the host
     * activity it receives, not on an enclosing instance.
     */
    public static class DialogListener implements DefaultFormDialog.ActivityResultListener {
        @Override
        public void onResultWithActivity(int resultCode, Bundle data, FragmentActivity hostActivity) {
            // Only codes 801 and 804 are acted on, and any other result does nothing. Code 801
            // starts the login landing page with no subscription offer, and 804 goes to the home
            // tab of the main menu.
            if (resultCode == 801) {
                // Sign in workflow.
                new AccountFlowActivity.AccountFlowBuilder(hostActivity, ScreenName.INVALID_SESSION)
                        .setOfferSubscription(false)
                        .setFlowAction(PaywallTrigger.AUTHENTICATION)
                        .setLandingPage(AuthFlow.LOGIN)
                        .start();
            } else if (resultCode == 804) {
                // Return to main menu.
                GlobalNavActivity.goToMainMenuTab(hostActivity,
                        GlobalNavViewModel.MenuTab.HOME, null);
            }
        }
    }
}
