/*
 * Dagger member-injection helper that writes the supplied SettingsRoute into
 * SettingsPrivacyFragment's secretSettingCase field, replacing any earlier value.
 */
package app.featureflag;

import com.solvirel.app.account.SettingsPrivacyFragment;

import app.navigation2.SettingsRoute;

import dagger.MembersInjector;

public abstract class SettingsPrivacyFragmentInjector implements MembersInjector {
    public static void injectSettingsRoute(SettingsPrivacyFragment fragment, SettingsRoute settingsRoute) {
        fragment.secretSettingCase = settingsRoute;
    }
}
