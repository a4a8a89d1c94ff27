/*
 * Supplies HomeContentTypeStore by calling AppModule.provideHomeFeed, which as shown in AppModule
 * returns HomeContentTypeStore.getInstance(). The static helper adds the null check, and get()
 * repeats the call every time.
 */
package app.di3;

import com.solvirel.app.home.HomeContentTypeStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeFeedFactory implements Factory<HomeContentTypeStore> {
  private final AppModule appModule;

  public HomeFeedFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  public static HomeFeedFactory create(AppModule appModule) {
    return new HomeFeedFactory(appModule);
  }

  public static HomeContentTypeStore provideHomeFeed(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHomeFeed());
  }

  @Override
  public HomeContentTypeStore get() {
    return provideHomeFeed(appModule);
  }
}
