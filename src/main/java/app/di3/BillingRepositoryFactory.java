/*
 * Dagger factory that exposes billing.BillingRepository by adapting an
 * app.billing.BillingRepository: get() fetches the latter from the provider and passes it to
 * RepositoryBindingsModule.provideDownloadRepo, null-checking the result.
 */
package app.di3;

import billing.BillingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingRepositoryFactory implements Factory<BillingRepository> {
  private final RepositoryBindingsModule module;

  /**
   * Yields the app.billing type; the two BillingRepository types share a simple name, so this one
   * is written fully qualified.
   */
  private final Provider<app.billing.BillingRepository> provider;

  public BillingRepositoryFactory(RepositoryBindingsModule module,
      Provider<app.billing.BillingRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static BillingRepositoryFactory create(RepositoryBindingsModule module,
      Provider<app.billing.BillingRepository> provider) {
    return new BillingRepositoryFactory(module, provider);
  }

  public static BillingRepository provideBillingRepository(RepositoryBindingsModule instance,
      app.billing.BillingRepository billingRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadRepo(billingRepository));
  }

  @Override
  public BillingRepository get() {
    return provideBillingRepository(module, provider.get());
  }
}
