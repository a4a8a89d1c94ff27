/*
 * Injection hooks for SavedNavigationViewModel that each write one field directly. By field,
 * setClock fills caseToDismissCrosslinkBanner, setConfig fills caseToNavigateRemoteDestination and
 * setSettings fills caseToNavigateSimpleDestination. The calls are independent, so their order
 * doesn't matter.
 */
package app.presentation.modules;

import dagger.MembersInjector;

import app.discovery.events.NavigationHandler;
import app.discovery.events.RemoteNavigation;

import inputs.DocumentReferrerUseCase;

public abstract class ServiceMembersInjector implements MembersInjector<SavedNavigationViewModel> {
    public static void setClock(SavedNavigationViewModel instance, DocumentReferrerUseCase documentReferrerUseCase) {
        instance.caseToDismissCrosslinkBanner = documentReferrerUseCase;
    }

    public static void setConfig(SavedNavigationViewModel instance, RemoteNavigation remoteNavigation) {
        instance.caseToNavigateRemoteDestination = remoteNavigation;
    }

    public static void setSettings(SavedNavigationViewModel instance, NavigationHandler navigationHandler) {
        instance.caseToNavigateSimpleDestination = navigationHandler;
    }
}
