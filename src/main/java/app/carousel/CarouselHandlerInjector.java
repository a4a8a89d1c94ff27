/*
 * Writes the fallback launcher into an ObdeVioModuleHandler; the package-private field is
 * reachable only from inside this package.
 */
package app.carousel;

import dagger.MembersInjector;

public abstract class CarouselHandlerInjector implements MembersInjector {

  public static void injectFallbackHandler(ObdeVioModuleHandler receiver, CarouselViewAllLauncher fallbackHandler) {
    receiver.fallbackHandler = fallbackHandler;
  }
}
