/*
 * Static setters for member injection into an AudioPlaybackService, each writing one argument to
 * one field. The field names differ from the parameter names: the AudioMediaSourceFactory goes to
 * mediaSourceFactory, the AudioPlaybackController to domainAccessor and the CoroutineContext to
 * defaultDispatcher.
 */
package app.audio.download;

import app.audio3.AudioPlaybackController;

import app.media.AudioMediaSourceFactory;

import com.solvirel.controller.audioplayer.AudioPlaybackService;

import dagger.MembersInjector;

import kotlin.coroutines.CoroutineContext;

public abstract class AudioPlaybackServiceInjector implements MembersInjector {

    public static void injectPlayerRepository(AudioPlaybackService instance, AudioMediaSourceFactory playerAccessor) {
        instance.mediaSourceFactory = playerAccessor;
    }

    public static void injectSessionManager(AudioPlaybackService instance, AudioPlaybackController sessionsManager) {
        instance.domainAccessor = sessionsManager;
    }

    public static void injectCoroutineContext(AudioPlaybackService instance, CoroutineContext coroutineContext) {
        instance.defaultDispatcher = coroutineContext;
    }
}
