package app.player;

import dagger.MembersInjector;

import app.media2.PlaybackEventListener;

/**
 * Dagger member-injection helper that sets the scheduler field of a LoginRequest to the given
 * PlaybackEventListener.
 */
public abstract class ServiceInjector implements MembersInjector<LoginRequest> {

    public static void injectScheduler(LoginRequest instance,
                    PlaybackEventListener scheduler) {
        instance.scheduler = scheduler;
    }
}
