/*
 * Hands an EditorialModulesFragment its one CollectionDetails dependency through a single static
 * setter, as Dagger member injection does.
 */
package app.browse;

import dagger.MembersInjector;

import app.content.CollectionDetails;

public abstract class PrefInjector implements MembersInjector<EditorialModulesFragment> {
  /**
   * CollectionDetails fills ixveTraEditorialModules.
   */
  public static void injectLogger(EditorialModulesFragment instance, CollectionDetails logger) {
    instance.ixveTraEditorialModules = logger;
  }
}
