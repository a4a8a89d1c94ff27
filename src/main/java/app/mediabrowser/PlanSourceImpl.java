/*
 * PlanSource whose tree provider and item factory are new objects on every call, while getItems
 * returns the same shared instance each time.
 */
package app.mediabrowser;

import app.media2.MediaBrowserController;
import app.waze.WazeCommunicator;

import java.util.List;

public final class PlanSourceImpl implements PlanSource {
   @Override
   public MediaBrowserController.MediaTreeProvider getPlanState() {
      return new MediaBrowseListener();
   }

   @Override
   public List<ViewCallbacks> getItems() {
      // Read-only one-element list that holds the imported singleton INSTANCE.
      return kotlin.collections.CollectionsKt.listOf(WazeCommunicator.INSTANCE);
   }

   @Override
   public MediaItemFactory getRenderer() {
      return new MediaItemFactory2();
   }
}
