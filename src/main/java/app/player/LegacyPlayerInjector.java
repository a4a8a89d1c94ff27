/*
 * Dagger member-injection helpers for ChapterDocument. Each static method writes one dependency
 * straight into the matching field of an already constructed instance, and a later call overwrites
 * the earlier value. The class is abstract and its methods are static, so it is used without
 * creating an object.
 */
package app.player;

import dagger.MembersInjector;

import media.browser.MediaBrowserApi;
import app.media2.PlaybackEventListener;
import app.media2.PlaybackSource;

public abstract class LegacyPlayerInjector implements MembersInjector<ChapterDocument> {

    public static void injectLegacyListener(ChapterDocument instance, MediaBrowserApi mediaBrowserApi) {
        instance.mediaBrowserApi = mediaBrowserApi;
    }

    public static void injectLegacyFactory(ChapterDocument instance, PlayerFactory playerFactory) {
        instance.playerFactory = playerFactory;
    }

    public static void injectLegacyScheduler(ChapterDocument instance, PlaybackEventListener scheduler) {
        instance.scheduler = scheduler;
    }

    public static void injectLegacyRepository(ChapterDocument instance, PlaybackSource repository) {
        instance.repository = repository;
    }
}
