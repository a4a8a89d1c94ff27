/*
 * Fills three fields of an AudioRestartPreviewDialogPresenter, one per static method, so the calls
 * can run in any order. The NavigationHandler goes into caseToNavigateSimpleDestination, the
 * PlayerController into caseToRestartPreview, and the Resources into resources.
 */
package app.presenters.audio;

import android.content.res.Resources;

import app.discovery.events.NavigationHandler;
import app.reader.events.PlayerController;

import com.solvirel.presentationia.dialogs.audio.AudioRestartPreviewDialogPresenter;

import dagger.MembersInjector;

public abstract class AudioRestartPreviewDialogInjector implements MembersInjector<AudioRestartPreviewDialogPresenter> {

  /**
   * The name refers to a player service, but this method stores the navigation handler.
   */
  public static void injectPlayerService(
          AudioRestartPreviewDialogPresenter instance,
          NavigationHandler simpleNavigate2) {
      instance.caseToNavigateSimpleDestination = simpleNavigate2;
  }

  public static void injectPreviewController(
          AudioRestartPreviewDialogPresenter instance,
          PlayerController playerController3) {
      instance.caseToRestartPreview = playerController3;
  }

  public static void injectResources(AudioRestartPreviewDialogPresenter instance, Resources resources4) {
        instance.resources = resources4;
  }
}
