/*
 * Holds a fixed list of five Android package and class names, exposed through one static getter.
 */
package app.model;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class MediaSessionFilter {

    /**
     * Built once at class load with Kotlin listOf; the getter hands out this same list on each
     * call.
     */
    private static final List ignoredPackages = CollectionsKt.listOf(
            "com.waze", 
            "com.android.systemui", 
            "com.google.android.projection.gearhead",
            "com.google.android.googlequicksearchbox", 
            "android.media.session.MediaController");

    public static final List getIgnoredPackages() {
        return ignoredPackages;
    }
}
