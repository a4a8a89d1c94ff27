/*
 * Builds AudioAnalyticsBridge objects for Dagger from an AudioSessionLogger. create stores a
 * provider, get resolves it on each call, and newInstance hands the logger to the bridge
 * constructor.
 */
package app.audio.playback;

import app.audio4.AudioSessionLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<AudioAnalyticsBridge> {

    private final Provider<AudioSessionLogger> dependencyProvider;

    public PresenterFactory(Provider<AudioSessionLogger> dependencyProvider) {

        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public AudioAnalyticsBridge get() {
        // Every call builds a separate bridge, so two gets give two objects even if they share one
        // logger.
        return newInstance(dependencyProvider.get());
    }

    public static PresenterFactory create(Provider<AudioSessionLogger> dependencyProvider) {

        return new PresenterFactory(dependencyProvider);
    }

    public static AudioAnalyticsBridge newInstance(AudioSessionLogger dependencyProvider) {

        return new AudioAnalyticsBridge(dependencyProvider);
    }
}
