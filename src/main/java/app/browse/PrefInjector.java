package app.browse;

import dagger.MembersInjector;

import app.content.Collections2;

public abstract class PrefInjector implements MembersInjector<EditorialModulesFragment> {
  /**
   * Collections2 fills ixveTraEditorialModules.
   */
  public static void injectLogger(EditorialModulesFragment instance, Collections2 logger) {
    instance.ixveTraEditorialModules = logger;
  }
}
