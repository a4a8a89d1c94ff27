/*
 * Dagger factory whose own instance is shared through a lazily initialized holder, while each
 * get() builds a new ArmadilloEventDispatcher.
 */
package app.mediabrowser;

import dagger.internal.Factory;

public final class ItemProvider implements Factory {
   public static ItemProvider create() {
      return ItemProvider.InstanceHolder.getInstance();
   }

   public static ArmadilloEventDispatcher createItem() {
      return new ArmadilloEventDispatcher();
   }

   @Override
   public ArmadilloEventDispatcher get() {
      return createItem();
   }

   /**
    * The JVM initializes this holder class on the first getInstance() call, so the shared factory
    * is created once, on demand and thread-safely.
    */
   private abstract static class InstanceHolder {
      private static final ItemProvider instance = new ItemProvider();

      static ItemProvider getInstance() {
         return instance;
      }
   }
}
