/*
 * Assembles an AudiobookPlaylistResolver from a DrmManager, a PlaybackSource and an
 * AudiobookChapterLoader. All three providers are stored at construction and resolved again on
 * every get(), which passes them to newInstance in that order and so yields a new resolver per
 * call.
 */
package app.audiobook3;

import inject.Provider;

import app.data.sources.PlaybackSource;
import app.player3.AudiobookChapterLoader;

import dagger.internal.Factory;

import drm2.DrmManager;

public final class ScreenFactory implements Factory<AudiobookPlaylistResolver> {

    private final Provider drm;
    private final Provider service;
    private final Provider loader;

    public ScreenFactory(Provider drm, Provider service, Provider loader) {
        this.drm = drm;
        this.service = service;
        this.loader = loader;
    }

    @Override
    public AudiobookPlaylistResolver get() {
        // The casts follow the constructor's order of drm, service and loader. The provider named
        // service must supply a PlaybackSource.
        return newInstance((DrmManager) drm.get(), (PlaybackSource) service.get(), (AudiobookChapterLoader) loader.get());
    }

    public static ScreenFactory create(Provider drm, Provider service, Provider loader) {
        return new ScreenFactory(drm, service, loader);
    }

    public static AudiobookPlaylistResolver newInstance(DrmManager drm, PlaybackSource service, AudiobookChapterLoader loader) {
        return new AudiobookPlaylistResolver(drm, service, loader);
    }

}
