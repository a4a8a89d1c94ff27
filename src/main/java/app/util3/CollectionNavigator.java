/*
 * Opens a collection screen for a launching activity, logging an analytics event with the
 * collection's server id before launching the fragment; a null collection does nothing.
 */
package app.util3;

import android.app.Activity;

import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.library.CollectionViewFragment;
import com.solvirel.app.scranalytics.AnalyticsParams;
import com.solvirel.app.scranalytics.Scranalytics;

public abstract class CollectionNavigator {
    public static void openCollection(Activity launchingActivity, CollectionLegacy collection) {
        if (collection == null) {
            return;
        }

        Scranalytics.logEvent2("COLLECTION_OPENED", AnalyticsParams.createParams("collection_id", collection.getServerId()));
        CollectionViewFragment.launch(collection, launchingActivity, "collection");
    }
}
