/*
 * Dagger factory that wraps the Context from its stored In.a_2 value in a DatabaseProviderHolder.
 * Each get() builds a new holder, and nothing is cached here.
 */
package app.armadillo;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextFactory implements Factory {
   private final In.a_2 contextProvider;

   public ContextFactory(In.a_2 contextProvider) {
      this.contextProvider = contextProvider;
   }

   public static ContextFactory create(In.a_2 contextProvider) {
      return new ContextFactory(contextProvider);
   }

   /**
    * The result of context.get() is cast to Context, so a value of any other type throws
    * ClassCastException here.
    */
   public static DatabaseProviderHolder provide(In.a_2 context) {
      return new DatabaseProviderHolder((Context)context.get());
   }

   @Override
   public DatabaseProviderHolder get() {
      return provide(this.contextProvider);
   }
}
