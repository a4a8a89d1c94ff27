/*
 * Binds ThirdPartyAuthRepository through AppModule2.provideThirdPartyAuth, which receives a
 * WebViewAuthAdapter; the factory holds the module and one provider and resolves nothing until
 * get.
 */
package app.di.factory;

import app.webauth.WebViewAuthAdapter;
import auth.thirdparty.ThirdPartyAuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for ThirdPartyAuthRepository built from a WebViewAuthAdapter. Every get() resolves the
 * provider and calls the module again, and this class caches nothing.
 */
public final class ProvidesFactoryTwentySecond implements Factory<ThirdPartyAuthRepository> {
    private final AppModule2 module;
    private final inject.Provider<WebViewAuthAdapter> webViewAuthAdapterProvider;

    public ProvidesFactoryTwentySecond(AppModule2 appModule, inject.Provider<WebViewAuthAdapter> provider) {
        this.module = appModule;
        this.webViewAuthAdapterProvider = provider;
    }

    public static ProvidesFactoryTwentySecond create(AppModule2 appModule, inject.Provider<WebViewAuthAdapter> provider) {
        return new ProvidesFactoryTwentySecond(appModule, provider);
    }

    public static ThirdPartyAuthRepository provideProxy(AppModule2 appModule, WebViewAuthAdapter webViewAuthAdapter) {
        // A null from provideThirdPartyAuth raises NullPointerException instead of reaching
        // consumers.
        return Preconditions.checkNotNullFromProvides(appModule.provideThirdPartyAuth(webViewAuthAdapter));
    }

    @Override
    public ThirdPartyAuthRepository get() {
        // Resolves the adapter first, then calls the module through provideProxy.
        return provideProxy(this.module, (WebViewAuthAdapter) this.webViewAuthAdapterProvider.get());
    }
}
