/*
 * Dagger member-injection helper that assigns the supplied AppNavigationGraph to the imported web
 * activity's navGraph field, replacing any earlier value.
 */
package app.featureflag;

import navigation.AppNavigationGraph;

import com.solvirel.app.account.SolvvyWebActivity;

import dagger.MembersInjector;

public abstract class SolvvyWebActivityInjector implements MembersInjector {
    public static void injectSolvvyWebStateHolder(SolvvyWebActivity activity, AppNavigationGraph solvvyWebStateHolder) {
        activity.navGraph = solvvyWebStateHolder;
    }
}
