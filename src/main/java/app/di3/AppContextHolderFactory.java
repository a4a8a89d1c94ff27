/*
 * Supplies DownloadPrefs: get() casts the value from applicationProvider to Application and passes
 * it to AppModule.provideAppContextHolder through the static helper, which throws
 * NullPointerException on a null result.
 */
package app.di3;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.preferences.DownloadPrefs;

public final class AppContextHolderFactory implements Factory<DownloadPrefs> {
  private final AppModule appModule;

  private final In.a_2 applicationProvider;

  public AppContextHolderFactory(AppModule appModule,
      In.a_2 applicationProvider) {
    this.appModule = appModule;
    this.applicationProvider = applicationProvider;
  }

  public static AppContextHolderFactory create(AppModule appModule,
      In.a_2 applicationProvider) {
    return new AppContextHolderFactory(appModule, applicationProvider);
  }

  public static DownloadPrefs provideAppContextHolder(AppModule instance,
      Application app) {
    // AppModule.provideAppContextHolder, as written, returns new DownloadPrefs(app), so each get()
    // yields a distinct object.
    return Preconditions.checkNotNullFromProvides(instance.provideAppContextHolder(app));
  }

  @Override
  public DownloadPrefs get() {
    return provideAppContextHolder(appModule, (Application) applicationProvider.get());
  }
}
