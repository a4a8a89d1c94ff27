/*
 * Dagger members-injection helper that passes an unresolved Lazy to
 * TrustedClientChecker.setArmadilloAnalytics.
 */
package app.mediabrowser;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class ViewModelInjector implements MembersInjector {
   public static void injectLazy(TrustedClientChecker instance, Lazy authCache) {
      instance.setArmadilloAnalytics(authCache);
   }
}
