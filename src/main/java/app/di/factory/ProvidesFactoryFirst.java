/*
 * Supplies a PlaybackAnalyticsLogger by passing a PlaybackTraceLogger to
 * AppModule2.providePlaybackAnalyticsLogger. The factory holds only the module and one provider
 * and resolves everything inside get.
 */
package app.di.factory;

import app.audio.credit.PlaybackTraceLogger;
import analytics.PlaybackAnalyticsLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryFirst implements Factory<PlaybackAnalyticsLogger> {
    private final AppModule2 module;
    private final inject.Provider<PlaybackTraceLogger> playbackTraceLoggerProvider;

    public ProvidesFactoryFirst(AppModule2 appModule, inject.Provider<PlaybackTraceLogger> provider) {
        this.module = appModule;
        this.playbackTraceLoggerProvider = provider;
    }

    public static ProvidesFactoryFirst create(AppModule2 appModule, inject.Provider<PlaybackTraceLogger> provider) {
        return new ProvidesFactoryFirst(appModule, provider);
    }

    public static PlaybackAnalyticsLogger provideProxy(AppModule2 appModule, PlaybackTraceLogger playbackTraceLogger) {
        // checkNotNullFromProvides turns a null from the module into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(appModule.providePlaybackAnalyticsLogger(playbackTraceLogger));
    }

    @Override
    public PlaybackAnalyticsLogger get() {
        // Obtains the trace logger from its provider and forwards it together with the module.
        return provideProxy(this.module, (PlaybackTraceLogger) this.playbackTraceLoggerProvider.get());
    }
}
