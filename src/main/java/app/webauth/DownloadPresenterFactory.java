/*
 * Builds a WebViewAuthAdapter for dependency injection: get casts whatever the held provider
 * returns to WebViewAuthenticator and passes it to newInstance, which calls the constructor;
 * create only wraps the provider.
 */
package app.webauth;

import dagger.internal.Factory;

import webview.WebViewAuthenticator;

public final class DownloadPresenterFactory implements Factory<WebViewAuthAdapter> {
  private final In.a_2 provider;

  public DownloadPresenterFactory(In.a_2 provider) {
    this.provider = provider;
  }

  @Override
  public WebViewAuthAdapter get() {
    return newInstance((WebViewAuthenticator) provider.get());
  }

  public static DownloadPresenterFactory create(In.a_2 provider) {
    return new DownloadPresenterFactory(provider);
  }

  public static WebViewAuthAdapter newInstance(WebViewAuthenticator webViewAuthenticator) {
    return new WebViewAuthAdapter(webViewAuthenticator);
  }
}
