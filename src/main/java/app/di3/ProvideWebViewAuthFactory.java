/*
 * Exposes a WebViewAuthenticationControllerImpl as a WebViewAuthenticator through
 * RepositoryBindingsModule.provideWebViewAuthController. get() fetches the implementation from its
 * a_2, and the static helper throws NullPointerException on a null result.
 */
package app.di3;

import com.solvirel.external.search.impl.WebViewAuthenticationControllerImpl;

import webview.WebViewAuthenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideWebViewAuthFactory implements Factory<WebViewAuthenticator> {
  private final RepositoryBindingsModule module;

  /**
   * Typed with the concrete class, so the binding behind this a_2 must yield that implementation
   * or a subclass.
   */
  private final a_2<WebViewAuthenticationControllerImpl> dependencyProvider;

  public ProvideWebViewAuthFactory(RepositoryBindingsModule module,
      a_2<WebViewAuthenticationControllerImpl> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideWebViewAuthFactory create(RepositoryBindingsModule module,
      a_2<WebViewAuthenticationControllerImpl> dependencyProvider) {
    return new ProvideWebViewAuthFactory(module, dependencyProvider);
  }

  public static WebViewAuthenticator provideWebViewAuth(RepositoryBindingsModule instance,
      WebViewAuthenticationControllerImpl dependency) {
    return Preconditions.checkNotNullFromProvides(instance.provideWebViewAuthController(dependency));
  }

  @Override
  public WebViewAuthenticator get() {
    // The implementation is fetched anew on each call before the module is reached.
    return provideWebViewAuth(module, dependencyProvider.get());
  }
}
