/*
 * Dagger members injector that sets the audiobook playback controller field on an
 * AudioBookSampleAction.
 */
package app.bookpage.action;

import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController;

import dagger.MembersInjector;

public abstract class AudioBookSampleActionMembersInjector implements MembersInjector<AudioBookSampleAction> {
  public static void injectService(AudioBookSampleAction instance, AudiobookPlaybackController service) {
    instance.armadilloService = service;
  }
}
