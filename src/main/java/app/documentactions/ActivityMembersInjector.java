package app.documentactions;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.document.state.UnlockDocumentContract;
import app.reader.events.DocumentSelection;

/**
 * Static setters that write BaseActivity's fields directly, so those fields must be visible to
 * this package and not final.
 */
public abstract class ActivityMembersInjector implements MembersInjector<BaseActivity> {
    public static void injectFirstDependency(BaseActivity instance,
                                             UnlockDocumentContract unlockDocumentContract) {
        instance.unlockDocumentContract = unlockDocumentContract;
    }

    public static void injectSecondDependency(BaseActivity instance,
                                              DocumentSelection documentSelection) {
        instance.documentSelection = documentSelection;
    }

    /**
     * The Resources instance comes from injection, not from the activity itself.
     */
    public static void injectResources(BaseActivity instance, Resources resources) {
        instance.resources = resources;
    }
}
