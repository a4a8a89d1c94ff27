/*
 * Supplies MediaPlayerAdapter instances for dependency injection. get() pulls a
 * MediaPlayerController from the stored provider on each call and hands it to createInstance,
 * which wraps it in a new adapter; create and the constructor build the same factory.
 */
package app.player.url;

import inject.Provider;

import dagger.internal.Factory;

public final class DependencyFactory implements Factory<MediaPlayerAdapter> {
  private final Provider<MediaPlayerController> rawDataSourceFactoryProvider;

  public DependencyFactory(Provider<MediaPlayerController> controllerProvider) {
    this.rawDataSourceFactoryProvider = controllerProvider;
  }

  public static DependencyFactory create(Provider<MediaPlayerController> controllerProvider) {
    return new DependencyFactory(controllerProvider);
  }

  public static MediaPlayerAdapter createInstance(MediaPlayerController controller) {
    return new MediaPlayerAdapter(controller);
  }

  @Override
  public MediaPlayerAdapter get() {
    return createInstance((MediaPlayerController)this.rawDataSourceFactoryProvider.get());
  }
}
