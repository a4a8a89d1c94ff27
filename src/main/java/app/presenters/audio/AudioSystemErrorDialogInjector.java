/*
 * Fills three fields of an AudioSystemErrorDialogPresenter, one per static method, so the calls
 * can run in any order. The NavigationHandler goes into caseToNavigateSimpleDestination, the
 * ErrorEvents into caseToSuppressAudioErrorDialog, and the Resources into resources.
 */
package app.presenters.audio;

import android.content.res.Resources;

import app.discovery.events.NavigationHandler;
import app.viewer.events.ErrorEvents;

import com.solvirel.presentationia.dialogs.audio.AudioSystemErrorDialogPresenter;

import dagger.MembersInjector;

public abstract class AudioSystemErrorDialogInjector implements MembersInjector<AudioSystemErrorDialogPresenter> {

  /**
   * The name refers to a player service, but this method stores the navigation handler.
   */
  public static void injectPlayerService(
          AudioSystemErrorDialogPresenter instance,
          NavigationHandler simpleNavigate2) {
      instance.caseToNavigateSimpleDestination = simpleNavigate2;
  }

  public static void injectErrorReporter(
          AudioSystemErrorDialogPresenter instance,
          ErrorEvents errorEvents2) {
      instance.caseToSuppressAudioErrorDialog = errorEvents2;
  }

  public static void injectResources(AudioSystemErrorDialogPresenter instance, Resources resources3) {
        instance.resources = resources3;
  }
}
