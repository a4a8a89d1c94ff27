/*
 * Static member-injection helper that stores a MainMenuNavConfig, passed as presenter, into the
 * navGraph field of the given AvailableSoonActivity.
 */
package app.library2;

import app.navigation.destinations.MainMenuNavConfig;

import com.solvirel.app.library.AvailableSoonActivity;

import dagger.MembersInjector;

public abstract class AvailableSoonActivityInjector implements MembersInjector<AvailableSoonActivity> {

    public static void injectPresenter(AvailableSoonActivity instance, MainMenuNavConfig presenter) {
        instance.navGraph = presenter;
    }

}
