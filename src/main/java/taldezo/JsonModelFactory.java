/*
 * Builds IterableInAppMessageRepoImpl objects for Dagger from three providers: an IterableSync, a
 * Logger2 and a Gson. The constructor or create stores them in final fields. get() passes their
 * values to newInstance, which calls the IterableInAppMessageRepoImpl constructor, so each get()
 * returns a new repository.
 */
package taldezo;

import app.push.IterableSync;

import com.google.gson.Gson;

import dagger.internal.Factory;

import logging.Logger2;

import inject.Provider;

public final class JsonModelFactory implements Factory<IterableInAppMessageRepoImpl> {
  private final Provider<IterableSync> apiServiceProvider;

  private final Provider<Logger2> eventScopeProvider;

  /**
   * Supplies the Gson value, which is passed to IterableInAppMessageRepoImpl as its third
   * constructor argument.
   */
  private final Provider<Gson> planBasedFeatureRuleProvider;

  public JsonModelFactory(Provider<IterableSync> apiServiceProvider,
      Provider<Logger2> eventScopeProvider, Provider<Gson> planBasedFeatureRuleProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.eventScopeProvider = eventScopeProvider;
    this.planBasedFeatureRuleProvider = planBasedFeatureRuleProvider;
  }

  @Override
  public IterableInAppMessageRepoImpl get() {
    // Providers are resolved on each call in constructor order: API service, logger, then the Gson
    // value.
    return newInstance(apiServiceProvider.get(), eventScopeProvider.get(), planBasedFeatureRuleProvider.get());
  }

  public static JsonModelFactory create(Provider<IterableSync> apiServiceProvider,
      Provider<Logger2> eventScopeProvider, Provider<Gson> planBasedFeatureRuleProvider) {
    return new JsonModelFactory(apiServiceProvider, eventScopeProvider, planBasedFeatureRuleProvider);
  }

  /**
   * Builds the repository from values already in hand, skipping the providers. The order must
   * match the repository constructor.
   */
  public static IterableInAppMessageRepoImpl newInstance(IterableSync apiService,
      Logger2 eventScope, Gson planBasedFeatureRule) {
    return new IterableInAppMessageRepoImpl(apiService, eventScope, planBasedFeatureRule);
  }
}
