/*
 * Dagger member-injection helper that assigns the supplied UserManager to
 * SettingsAudiobookFragment's userManager field, replacing any value it held.
 */
package app.featureflag;

import com.solvirel.app.account.SettingsAudiobookFragment;

import app.injection2.UserManager;

import dagger.MembersInjector;

public abstract class SettingsAudiobookFragmentInjector implements MembersInjector {
    public static void injectUserManager(SettingsAudiobookFragment fragment, UserManager userManager) {
        fragment.userManager = userManager;
    }
}
