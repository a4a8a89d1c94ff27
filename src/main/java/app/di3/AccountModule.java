/*
 * Module methods that build account objects: the platform AccountManager for a given Application,
 * and a new UserManager client on every call.
 */
package app.di3;

import android.accounts.AccountManager;
import android.app.Application;

import app.injection2.UserManager;

public class AccountModule {
    public AccountManager provideAccountManager(Application application) {
        return AccountManager.get(application);
    }
    public UserManager.Auth0Client provideAccountInstance() {
        return new UserManager.Auth0Client();
    }
}
