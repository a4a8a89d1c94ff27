/*
 * Fills three fields of an AudioErrorRetryDialogPresenter, one per static method, so the calls can
 * run in any order. The NavigationHandler goes into caseToNavigateSimpleDestination, the
 * AutoplayEvents into caseToStartNewAudioSession, and the Resources into resources.
 */
package app.presenters.audio;

import android.content.res.Resources;

import app.discovery.events.NavigationHandler;
import app.viewer.events.AutoplayEvents;

import com.solvirel.presentationia.dialogs.audio.AudioErrorRetryDialogPresenter;

import dagger.MembersInjector;

public abstract class AudioErrorRetryDialogInjector implements MembersInjector<AudioErrorRetryDialogPresenter> {

    public static void injectPlayerService(
            AudioErrorRetryDialogPresenter instance,
            NavigationHandler navigationHandler) {

        instance.caseToNavigateSimpleDestination = navigationHandler;
    }

    /**
     * The value stored here is an AutoplayEvents, not a retry policy object.
     */
    public static void injectRetryPolicy(
            AudioErrorRetryDialogPresenter instance,
            AutoplayEvents autoplayEvents) {

        instance.caseToStartNewAudioSession = autoplayEvents;
    }

    public static void injectResources(
            AudioErrorRetryDialogPresenter instance,
            Resources resources) {
        instance.resources = resources;
    }
}
