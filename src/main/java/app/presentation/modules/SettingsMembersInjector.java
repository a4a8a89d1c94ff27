/*
 * Injection hooks for BulkEditListModule, one per field. Each is a plain assignment that replaces
 * any earlier value. The method names don't match the fields they fill, so check the assignment
 * rather than the name.
 */
package app.presentation.modules;

import android.content.res.Resources;

import app.discovery.events.NavigationHandler;
import app.discovery.events.PublisherEvents;
import app.docaction.DocumentNavigator;
import app.docaction.SeriesActions;

import logging.Logger2;

import dagger.MembersInjector;

import dev.features.JalmeZaSettings;

import follow2.UnfollowContract;

public abstract class SettingsMembersInjector implements MembersInjector<BulkEditListModule> {
    /**
     * Fills caseToNavigateSimpleDestination.
     */
    public static void setSettings(BulkEditListModule instance, NavigationHandler navigationHandler) {
        instance.caseToNavigateSimpleDestination = navigationHandler;
    }

    /**
     * Fills caseToNavigateToBookPage with the DocumentNavigator.
     */
    public static void setPreferences(BulkEditListModule instance, DocumentNavigator documentNavigator) {
        instance.caseToNavigateToBookPage = documentNavigator;
    }

    /**
     * Fills caseToNavigateToPodcastAllEpisodes with the SeriesActions.
     */
    public static void setStorage(BulkEditListModule instance, SeriesActions seriesActions) {
        instance.caseToNavigateToPodcastAllEpisodes = seriesActions;
    }

    /**
     * Fills caseToNavigateToPublisherProfile with the PublisherEvents.
     */
    public static void setNavigator(BulkEditListModule instance, PublisherEvents publisherEvents) {
        instance.caseToNavigateToPublisherProfile = publisherEvents;
    }

    /**
     * Fills caseToUnfollowItem with the UnfollowContract from the follow2 package.
     */
    public static void setAnalytics(BulkEditListModule instance, UnfollowContract unfollowContract) {
        instance.caseToUnfollowItem = unfollowContract;
    }

    public static void setNetwork(BulkEditListModule instance, JalmeZaSettings jalmeZaSettings) {
        // The JalmeZaSettings instance goes into selectionUseCase; the Logger2 below goes into
        // statusUseCase.
        instance.selectionUseCase = jalmeZaSettings;
    }

    public static void setImageLoader(BulkEditListModule instance, Logger2 logger) {
        instance.statusUseCase = logger;
    }

    public static void setResources(BulkEditListModule instance, Resources resources) {
        instance.resources = resources;
    }
}
