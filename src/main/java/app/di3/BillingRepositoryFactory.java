package app.di3;

import app.billing.BillingRepository;
import app.billing.impl.BillingRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that resolves the implementation from its provider on every get() and passes it
 * to the module.
 */
public final class BillingRepositoryFactory implements Factory<BillingRepository> {
  private final RepositoryBindingsModule module;

  private final Provider<BillingRepositoryImpl> provider;

  public BillingRepositoryFactory(RepositoryBindingsModule module,
      Provider<BillingRepositoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static BillingRepositoryFactory create(RepositoryBindingsModule module,
      Provider<BillingRepositoryImpl> provider) {
    return new BillingRepositoryFactory(module, provider);
  }

  /**
   * Throws NullPointerException when the module returns null for the given implementation.
   */
  public static BillingRepository provideBillingRepository(RepositoryBindingsModule instance,
      BillingRepositoryImpl billingRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadRepo(billingRepository));
  }

  @Override
  public BillingRepository get() {
    return provideBillingRepository(module, provider.get());
  }
}
