/*
 * Writes dependencies straight into fields of an AnnotationListItemModuleHandler, so those fields
 * cannot be private. Each static method assigns one argument to the handler field of matching
 * type; for example, injectNavigator sets userManager and injectTracker sets annotationBridge.
 */
package app.annotations2;

import dagger.MembersInjector;

import annotation.bridge.AnnotationDao;
import locked.MonthlyLimitTracker;
import app.injection2.UserManager;

public abstract class ItemViewInjector implements MembersInjector<AnnotationListItemModuleHandler> {
    public static void injectTracker(AnnotationListItemModuleHandler instance, AnnotationDao annotationBridge) {
        instance.annotationBridge = annotationBridge;
    }

    public static void injectPreferences(AnnotationListItemModuleHandler instance, MonthlyLimitTracker ugcAccessRestrictionManager) {
        instance.ugcAccessRestrictionManager = ugcAccessRestrictionManager;
    }

    public static void injectNavigator(AnnotationListItemModuleHandler instance, UserManager userManager) {
        instance.userManager = userManager;
    }
}
