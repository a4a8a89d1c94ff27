/*
 * Assigns an ExtraMenuPresenter's three dependencies in Dagger's MembersInjector style, each
 * static method setting one field with no null check, so a null argument is stored as is. The
 * calls do not depend on each other and may run in any order; calling one twice keeps the later
 * value.
 */
package app.documentactions;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.document.state.UnlockDocumentContract;
import app.reader.events.DocumentSelection;
import app.reader.menu2.ExtraMenuPresenter;

/**
 * Static setters that write ExtraMenuPresenter's fields directly, so those fields must be visible to
 * this package and not final.
 */
public abstract class ActivityMembersInjector implements MembersInjector<ExtraMenuPresenter> {
    public static void injectFirstDependency(ExtraMenuPresenter instance,
                                             UnlockDocumentContract unlockDocumentContract) {
        instance.unlockDocumentContract = unlockDocumentContract;
    }

    public static void injectSecondDependency(ExtraMenuPresenter instance,
                                              DocumentSelection documentSelection) {
        instance.documentSelection = documentSelection;
    }

    public static void injectResources(ExtraMenuPresenter instance, Resources resources) {
        instance.resources = resources;
    }
}
