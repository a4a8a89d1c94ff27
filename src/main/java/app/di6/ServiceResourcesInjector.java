/*
 * Provides two static injectors that each set one field of the view model directly:
 * caseToHideDocFeedbackMenuPromo or resources.
 */
package app.di6;

import android.content.res.Resources;

import app.flow.Outcome;

import dagger.MembersInjector;

public abstract class ServiceResourcesInjector implements MembersInjector {

    public static void injectService(HideDocFeedbackPromoViewModel instance, Outcome caseToHideDocFeedbackMenuPromo) {
        instance.caseToHideDocFeedbackMenuPromo = caseToHideDocFeedbackMenuPromo;
    }

    public static void injectResources(HideDocFeedbackPromoViewModel instance, Resources resources) {
        instance.resources = resources;
    }
}
