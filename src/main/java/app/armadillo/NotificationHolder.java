/*
 * Holds one NotificationFactory in a static field, so one value is shared by the whole process.
 * getFactory returns null until setFactory runs, and each later setFactory call replaces the
 * earlier value.
 */
package app.armadillo;

public final class NotificationHolder {
   private static NotificationFactory factory;
   public static final NotificationHolder INSTANCE = new NotificationHolder();

   private NotificationHolder() {
   }

   public final NotificationFactory getFactory() {
      return factory;
   }

   public final void setFactory(NotificationFactory helper) {
      factory = helper;
   }
}
