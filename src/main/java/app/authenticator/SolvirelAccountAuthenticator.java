/*
 * Lets the Android account system add an account by starting the app's own login screen.
 * addAccount returns an intent for AccountFlowActivity instead of creating the account directly.
 * The other callbacks log their name and do no real work: most return null, hasFeatures reports
 * false, and editProperties throws.
 */
package app.authenticator;

import app.model.AuthFlow;
import app.model.ScreenName;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvirel.app.account.AccountFlowActivity;

import app.injection2.Log;

/**
 * Account authenticator that opens the login flow when an account is added.
 */
public class SolvirelAccountAuthenticator extends AbstractAccountAuthenticator {

    private final Context context;

    public SolvirelAccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        Log.verbose("Authenticator", "addAccount()");

        // Opens the flow on the login page with no subscription offer, and tags the screen as the
        // authenticator so the activity knows where it was started from.
        final Intent intent = new AccountFlowActivity.AccountFlowBuilder(context, ScreenName.AUTHENTICATOR)
                .setLandingPage(AuthFlow.LOGIN)
                .setOfferSubscription(false)
                .build();

        // Passing the response along lets the activity return the finished result to the
        // AccountManager caller.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        final Bundle bundle = new Bundle();
        // A bundle holding KEY_INTENT tells AccountManager to start this intent rather than treat
        // the account as already added.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        Log.verbose("Authenticator", "confirmCredentials()");
        // Returns null and never calls the response, so this method confirms nothing.
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        Log.verbose("Authenticator", "editProperties()");
        // Editing account properties is not supported, so callers get an exception instead of a
        // bundle.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        Log.verbose("Authenticator", "getAuthToken()");
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        Log.verbose("Authenticator", "getAuthTokenLabel()");
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Log.verbose("Authenticator", "hasFeatures()");
        final Bundle result = new Bundle();
        // Every feature query is answered with false, whatever the account or features requested.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        Log.verbose("Authenticator", "updateCredentials()");
        return null;
    }

}
