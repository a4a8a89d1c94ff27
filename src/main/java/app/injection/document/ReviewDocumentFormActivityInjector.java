/*
 * Injects a ReviewFormNavigationGraph into a ReviewDocumentFormActivity by assigning it straight
 * to the activity's navGraph field.
 */
package app.injection.document;

import navgraphs.ReviewFormNavigationGraph;

import com.solvirel.app.document.ReviewDocumentFormActivity;

import dagger.MembersInjector;

public abstract class ReviewDocumentFormActivityInjector implements MembersInjector {

    public static void injectDependency(ReviewDocumentFormActivity instance, ReviewFormNavigationGraph navGraph) {
        instance.navGraph = navGraph;
    }
}
