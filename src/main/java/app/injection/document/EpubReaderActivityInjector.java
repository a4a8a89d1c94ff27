/*
 * Injects PageNavigationRules into an EpubReaderActivity by assigning it to the activity's
 * navGraph field, with no null check.
 */
package app.injection.document;

import app.navigation.destinations.PageNavigationRules;

import com.solvirel.app.document.EpubReaderActivity;

import dagger.MembersInjector;

public abstract class EpubReaderActivityInjector implements MembersInjector {

    public static void injectDependency(EpubReaderActivity instance, PageNavigationRules navGraph) {
        instance.navGraph = navGraph;
    }

}
