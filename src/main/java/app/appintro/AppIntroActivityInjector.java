/*
 * Holds a static helper that injects a StateHolder by writing it straight into the activity's
 * navGraph field.
 */
package app.appintro;

import destinations.StateHolder;

import com.solvirel.app.appintro.AppIntroActivity;

import dagger.MembersInjector;

public abstract class AppIntroActivityInjector implements MembersInjector {

    public static void injectPresenter(AppIntroActivity instance, StateHolder navGraph) {
        instance.navGraph = navGraph;
    }
}
