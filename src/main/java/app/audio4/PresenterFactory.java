/*
 * Builds a fully wired AudioAnalytics on each get(). Three providers feed its constructor and two
 * more feed setter injection through PresenterMembersInjector. The provider field names do not
 * match what the providers yield; the casts in get() are the real mapping, so the order of
 * arguments to create must follow it.
 */
package app.audio4;

import dagger.internal.Factory;

import app.audioplayer2.StateSynchronizer;

import app.injection2.UserManager;

import app.media2.MediaBrowserController;

import devicemonitor.DeviceMonitor;

import downloadstate.OfflineManager;

public final class PresenterFactory implements Factory<AudioAnalytics> {
    private final In.a_2 playerProvider;
    
    private final In.a_2 repositoryProvider;
    
    private final In.a_2 settingsProvider;
    
    private final In.a_2 eventLoggerProvider;
    
    private final In.a_2 trackerProvider;
    
    public PresenterFactory(final In.a_2 playerProvider, final In.a_2 repositoryProvider, final In.a_2 settingsProvider, final In.a_2 eventLoggerProvider, final In.a_2 trackerProvider) {
        this.playerProvider = playerProvider;
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.trackerProvider = trackerProvider;
    }
    
    public static PresenterFactory create(final In.a_2 playerProvider, final In.a_2 repositoryProvider, final In.a_2 settingsProvider, final In.a_2 eventLoggerProvider, final In.a_2 trackerProvider) {
        return new PresenterFactory(playerProvider, repositoryProvider, settingsProvider, eventLoggerProvider, trackerProvider);
    }
    
    /**
     * Constructs without member injection, so a caller using this directly must set the playback
     * session and session itself, as get() does.
     */
    public static AudioAnalytics newInstance(final OfflineManager offlineManager, final StateSynchronizer stateSynchronizer, final DeviceMonitor deviceMonitor) {
        return new AudioAnalytics(offlineManager, stateSynchronizer, deviceMonitor);
    }
    
    @Override
    public AudioAnalytics get() {
        // playerProvider yields the OfflineManager, repositoryProvider the StateSynchronizer and
        // settingsProvider the DeviceMonitor. A provider that returns another type fails here with
        // ClassCastException.
        final AudioAnalytics instance = newInstance((OfflineManager)this.playerProvider.get(), (StateSynchronizer)this.repositoryProvider.get(), (DeviceMonitor)this.settingsProvider.get());
        PresenterMembersInjector.injectListener(instance, (MediaBrowserController)this.eventLoggerProvider.get());
        PresenterMembersInjector.injectTracker(instance, (UserManager)this.trackerProvider.get());
        return instance;
    }
}
