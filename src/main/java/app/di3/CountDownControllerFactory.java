/*
 * Dagger factory for CountDownController: get() takes a CountDownController2 from the provider and
 * passes it to ServicesModule.provideCountDownController, so the controller returned is whatever
 * the module builds from that instance.
 */
package app.di3;

import app.audioplayer2.CountDownController;
import app.audioplayer2.CountDownController2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CountDownControllerFactory implements Factory<CountDownController> {
  private final ServicesModule module;

  private final Provider<CountDownController2> provider;

  public CountDownControllerFactory(ServicesModule module, Provider<CountDownController2> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CountDownController provideCountDownController(ServicesModule instance,
      CountDownController2 countDownController2) {
    // checkNotNullFromProvides turns a null from the module into an exception here rather than at
    // the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideCountDownController(countDownController2));
  }

  public static CountDownControllerFactory create(ServicesModule module,
      Provider<CountDownController2> provider) {
    return new CountDownControllerFactory(module, provider);
  }

  @Override
  public CountDownController get() {
    return provideCountDownController(module, provider.get());
  }
}
