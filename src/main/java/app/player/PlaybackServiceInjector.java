/*
 * Dagger member-injection helpers for PlaybackService. Each static method writes one dependency
 * directly into a short-named field of the given service, and repeated calls overwrite it. Method
 * names don't always match what they store: injectCache takes a Controller and injectDataSource a
 * NotificationController, so match parameters by type when wiring.
 */
package app.player;

import com.solvirel.armadillo.playback.PlaybackService;

import dagger.MembersInjector;

import controllers.Controller;
import controllers.NotificationController;
import media.browser.MediaBrowserApi;
import app.media2.PlaybackEventListener;

public abstract class PlaybackServiceInjector implements MembersInjector<PlaybackService> {

    public static void injectListener(PlaybackService instance,
                    MediaBrowserApi mediaBrowserApi) {
        instance.o = mediaBrowserApi;
    }

    public static void injectMetadataBuilder(PlaybackService instance,
                    MediaMetadataBuilder metadataBuilder) {
        instance.l = metadataBuilder;
    }

    public static void injectCache(PlaybackService instance,
                    Controller controller) {
        instance.j = controller;
    }

    public static void injectDataSource(PlaybackService instance,
                    NotificationController notificationController) {
        instance.m = notificationController;
    }

    public static void injectStateProvider(PlaybackService instance,
                    PlaybackStateProvider stateProvider) {
        instance.k = stateProvider;
    }

    public static void injectScheduler(PlaybackService instance, PlaybackEventListener eventListener) {
        instance.n = eventListener;
    }
}
