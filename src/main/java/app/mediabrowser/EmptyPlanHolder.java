/*
 * Singleton whose create() returns a new PlanSourceImpl on every call. The private constructor
 * leaves INSTANCE as the only instance.
 */
package app.mediabrowser;

import app.util3.LazySingleton;

public final class EmptyPlanHolder extends LazySingleton<PlanSource> {
   public static final EmptyPlanHolder INSTANCE = new EmptyPlanHolder();

   private EmptyPlanHolder() {
   }

   @Override
   public PlanSource create() {
      return new PlanSourceImpl();
   }
}
