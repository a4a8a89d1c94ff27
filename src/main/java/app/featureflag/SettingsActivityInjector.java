/*
 * Dagger member-injection helper that stores the given SettingsNavigationGraph in
 * SettingsActivity's navGraph field, overwriting any earlier value.
 */
package app.featureflag;

import graphs.SettingsNavigationGraph;

import com.solvirel.app.account.SettingsActivity;

import dagger.MembersInjector;

public abstract class SettingsActivityInjector implements MembersInjector {
    public static void injectSettingsStateHolder(SettingsActivity activity, SettingsNavigationGraph settingsStateHolder) {
        activity.navGraph = settingsStateHolder;
    }
}
