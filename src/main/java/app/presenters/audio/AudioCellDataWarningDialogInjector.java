/*
 * Fills three fields of an AudioCellDataWarningDialogPresenter, one per static method, so the
 * calls can run in any order. The NavigationHandler goes into caseToNavigateSimpleDestination, the
 * ErrorEvents into caseToSuppressAudioErrorDialog, and the Resources into resources.
 */
package app.presenters.audio;

import android.content.res.Resources;

import app.discovery.events.NavigationHandler;
import app.viewer.events.ErrorEvents;

import com.solvirel.presentationia.dialogs.audio.AudioCellDataWarningDialogPresenter;

import dagger.MembersInjector;

public abstract class AudioCellDataWarningDialogInjector implements MembersInjector<AudioCellDataWarningDialogPresenter> {

    /**
     * The name refers to a player service, but this method stores the navigation handler.
     */
    public static void injectPlayerService(
            AudioCellDataWarningDialogPresenter instance,
            NavigationHandler navigationHandler) {

        instance.caseToNavigateSimpleDestination = navigationHandler;
    }

    public static void injectErrorReporter(
            AudioCellDataWarningDialogPresenter instance,
            ErrorEvents errorEvents) {

        instance.caseToSuppressAudioErrorDialog = errorEvents;
    }

    public static void injectResources(AudioCellDataWarningDialogPresenter instance,
            Resources resources) {
        instance.resources = resources;
    }
}
