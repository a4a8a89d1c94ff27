/*
 * Static setters that complete an AudioAnalytics after construction. They pass the
 * MediaBrowserController to setPlaybackSession and the UserManager to setSession.
 */
package app.audio4;

import dagger.MembersInjector;

import app.injection2.UserManager;

import app.media2.MediaBrowserController;

public abstract class PresenterMembersInjector implements MembersInjector<AudioAnalytics> {
    public static void injectListener(final AudioAnalytics presenter, final MediaBrowserController eventLogger) {
        presenter.setPlaybackSession(eventLogger);
    }
    
    public static void injectTracker(final AudioAnalytics instance, final UserManager tracker) {
        instance.setSession(tracker);
    }
}
