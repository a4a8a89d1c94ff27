/*
 * Injection hook that stores the CarouselViewAllLauncher in IssueListModuleHandler.listener, which
 * bindView's action click later calls launch on.
 */
package app.ui.issues;

import app.carousel.CarouselViewAllLauncher;

import dagger.MembersInjector;

public abstract class IssueListModuleHandlerMembersInjector implements MembersInjector<IssueListModuleHandler> {
    public static void injectListener(IssueListModuleHandler instance, CarouselViewAllLauncher listener) {
        instance.listener = listener;
    }
}
