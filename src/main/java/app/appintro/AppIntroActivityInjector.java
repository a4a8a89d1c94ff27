package app.appintro;

import app.navigation.destinations.AppIntroNavigator;

import com.solvirel.app.appintro.AppIntroActivity;

import dagger.MembersInjector;

/**
 * Members injection helper that sets the navigation field directly on the activity.
 */
public abstract class AppIntroActivityInjector implements MembersInjector {

    public static void injectPresenter(AppIntroActivity instance, AppIntroNavigator navGraph) {
        instance.navGraph = navGraph;
    }
}
