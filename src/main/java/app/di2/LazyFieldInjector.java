/*
 * Assigns a dagger Lazy to a JumpBackInModuleHandler's jumpBackInController field during member
 * injection.
 */
package app.di2;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class LazyFieldInjector implements MembersInjector {
  public static void injectLazy(JumpBackInModuleHandler instance,
      Lazy lazy) {
    instance.jumpBackInController = lazy;
  }
}
