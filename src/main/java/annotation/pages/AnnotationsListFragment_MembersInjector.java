/*
 * Static setters that assign each injected dependency straight onto an AnnotationsListFragment
 * field, so those fields must not be private.
 */
package annotation.pages;

import annotation.bridge.AnnotationDao;

import dagger.MembersInjector;

import app.util3.HighlightMerger;
import app.reader.theme.ThemeManager;

public abstract class AnnotationsListFragment_MembersInjector implements MembersInjector {
    public static void injectAnnotationManager(AnnotationsListFragment instance, AnnotationDao annotationManager) {
        instance.annotationManager = annotationManager;
    }

    /**
     * Despite its name, this sets sortPreferences, the holder of the saved sort order.
     */
    public static void injectPreferences(AnnotationsListFragment instance, TitledItem sortPreferences) {
        instance.sortPreferences = sortPreferences;
    }

    public static void injectDataStore(AnnotationsListFragment instance, HighlightMerger dataStore) {
        instance.dataStore = dataStore;
    }

    public static void injectThemeComponent(AnnotationsListFragment instance, ThemeManager themeComponent) {
        instance.themeComponent = themeComponent;
    }
}
