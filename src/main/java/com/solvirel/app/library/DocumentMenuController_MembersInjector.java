/*
 * Sets the controller's package-visible eventTracker field to a supplied OfflineManager, which is
 * why that field cannot be private.
 */
package com.solvirel.app.library;

import downloadstate.OfflineManager;

import dagger.MembersInjector;

public abstract class DocumentMenuController_MembersInjector implements MembersInjector<DocumentMenuController> {
    public static void injectEventTracker(DocumentMenuController instance, OfflineManager eventTracker) {
        instance.eventTracker = eventTracker;
    }
}
