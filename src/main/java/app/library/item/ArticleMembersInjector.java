/*
 * Static setters that write each dependency straight into its own field of LibraryItemViewModel;
 * the abstract class holds no state. Setter names and target fields differ (setClock fills
 * dLogger), so pair them by parameter type.
 */
package app.library.item;

import android.app.Application;

import app.content.LibraryDocumentModule;
import app.discovery.events.RemoteNavigation;
import app.docaction.SeriesActions;
import app.document.state.UnlockDocumentContract;
import app.offline.download.ToggleResultStatus;

import logging.Logger2;

import dagger.MembersInjector;

public abstract class ArticleMembersInjector implements MembersInjector<LibraryItemViewModel> {
    public static void setApplication(LibraryItemViewModel instance, Application application) {
        // No null check is made; each setter overwrites whatever the field held, so the last call
        // wins.
        instance.app = application;
    }

    public static void setSessionStore(LibraryItemViewModel instance, RemoteNavigation remoteNavigation) {
        instance.caseToNavigateRemoteDestination = remoteNavigation;
    }

    public static void setSettings(LibraryItemViewModel instance, SeriesActions seriesActions) {
        instance.caseToNavigateToPodcastAllEpisodes = seriesActions;
    }

    public static void setEventBus(LibraryItemViewModel instance, ToggleResultStatus toggleResultStatus) {
        instance.caseToToggleDownload = toggleResultStatus;
    }

    public static void setConfig(LibraryItemViewModel instance, UnlockDocumentContract unlockDocumentContract) {
        instance.caseToUnlockDocument = unlockDocumentContract;
    }

    public static void setTracker(LibraryItemViewModel instance, LibraryDocumentModule libraryDocumentModule) {
        instance.ixveTraLibraryDocumentModule = libraryDocumentModule;
    }

    public static void setClock(LibraryItemViewModel instance, Logger2 logger) {
        instance.dLogger = logger;
    }
}
