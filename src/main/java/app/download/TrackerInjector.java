/*
 * Static setter a Dagger members injector calls to store a StateSynchronizer in the stateSync
 * field of a GlobalStatusBarAccessibilityHelper.
 */
package app.download;

import app.audioplayer2.StateSynchronizer;

import dagger.MembersInjector;

/**
 * Injector helper for GlobalStatusBarAccessibilityHelper class
 */
public abstract class TrackerInjector implements MembersInjector {

    public static void injectTracker(final GlobalStatusBarAccessibilityHelper downloadCancelConfirmationDialog, final StateSynchronizer tracker) {
        downloadCancelConfirmationDialog.stateSync = tracker;
    }

}
