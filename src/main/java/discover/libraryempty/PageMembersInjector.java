/*
 * Dagger member injection for LibraryEmptyStateViewModel: injectPage writes the given ShareEvents
 * into the view model's caseToNavigateToHome field.
 */
package discover.libraryempty;

import dagger.MembersInjector;

import state.ShareEvents;

public abstract class PageMembersInjector implements MembersInjector<LibraryEmptyStateViewModel>
{
    public static void injectPage(LibraryEmptyStateViewModel instance, ShareEvents caseToNavigateToHome)
    {
        instance.caseToNavigateToHome = caseToNavigateToHome;
    }
}
