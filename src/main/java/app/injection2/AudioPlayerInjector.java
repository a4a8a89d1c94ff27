/*
 * Static helpers that store already-built dependencies into an AudioPlayerViewModel's fields; the
 * view model shares this package, so those fields need package access rather than public.
 */
package app.injection2;

import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController;

import app.viewer.events.EndAudioPlayerSessionCase;

import dagger.MembersInjector;

public abstract class AudioPlayerInjector implements MembersInjector {

    public static void injectArmadilloService(AudioPlayerViewModel instance, AudiobookPlaybackController presenter) {
        instance.audioPlayerPresenter = presenter;
    }

    public static void injectEndSessionCase(AudioPlayerViewModel instance, EndAudioPlayerSessionCase endSessionCase) {
        instance.caseToEndAudioPlayerSession = endSessionCase;
    }
}
