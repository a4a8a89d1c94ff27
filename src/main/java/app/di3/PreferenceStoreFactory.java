/*
 * Supplies DocumentsDbAdapter through AppModule.provideSyncRepository, which as shown returns
 * DocumentsDbAdapter.getInstance(). It needs no inputs beyond the module. The static helper
 * null-checks the result, and get() calls it on every request.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.database.DocumentsDbAdapter;

public final class PreferenceStoreFactory implements Factory<DocumentsDbAdapter> {
  private final AppModule appModule;

  public PreferenceStoreFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  public static PreferenceStoreFactory create(AppModule appModule) {
    return new PreferenceStoreFactory(appModule);
  }

  public static DocumentsDbAdapter providePreferenceStore(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncRepository());
  }

  @Override
  public DocumentsDbAdapter get() {
    return providePreferenceStore(appModule);
  }
}
