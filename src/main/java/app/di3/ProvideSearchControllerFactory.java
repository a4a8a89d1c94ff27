/*
 * Exposes a SearchWebViewControllerImpl as a SearchWebViewController through
 * RepositoryBindingsModule.provideSearchController. get() fetches the implementation from its a_2
 * on each call, and the static helper rejects a null result.
 */
package app.di3;

import com.solvirel.external.search.impl.SearchWebViewControllerImpl;

import webview.SearchWebViewController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideSearchControllerFactory implements Factory<SearchWebViewController> {
  private final RepositoryBindingsModule module;

  /**
   * Typed with the concrete implementation class, so only a SearchWebViewControllerImpl or a
   * subclass can be bound here.
   */
  private final a_2<SearchWebViewControllerImpl> dependencyProvider;

  public ProvideSearchControllerFactory(RepositoryBindingsModule module,
      a_2<SearchWebViewControllerImpl> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideSearchControllerFactory create(RepositoryBindingsModule module,
      a_2<SearchWebViewControllerImpl> dependencyProvider) {
    return new ProvideSearchControllerFactory(module, dependencyProvider);
  }

  public static SearchWebViewController provideSearchController(RepositoryBindingsModule instance,
      SearchWebViewControllerImpl dependency) {
    // The module call and the null check exist only here, so get() and direct static callers
    // behave alike.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchController(dependency));
  }

  @Override
  public SearchWebViewController get() {
    return provideSearchController(module, dependencyProvider.get());
  }
}
