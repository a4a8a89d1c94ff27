/*
 * Supplies a media tree provider, a list of ViewCallbacks and a MediaItemFactory.
 */
package app.mediabrowser;

import app.media2.MediaBrowserController;

import java.util.List;

public interface PlanSource {
   MediaBrowserController.MediaTreeProvider getPlanState();

   List<ViewCallbacks> getItems();

   MediaItemFactory getRenderer();
}
