package app.di.factory;

import app.webauth.WebViewAuthAdapter;
import thirdparty.ThirdPartyAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for ThirdPartyAuth built from a WebViewAuthAdapter. Every get() resolves the
 * provider and calls the module again, and this class caches nothing.
 */
public final class ProvidesFactoryTwentySecond implements Factory<ThirdPartyAuth> {
    private final AppModule2 module;
    private final inject.Provider<WebViewAuthAdapter> webViewAuthAdapterProvider;

    public ProvidesFactoryTwentySecond(AppModule2 appModule, inject.Provider<WebViewAuthAdapter> provider) {
        this.module = appModule;
        this.webViewAuthAdapterProvider = provider;
    }

    public static ProvidesFactoryTwentySecond create(AppModule2 appModule, inject.Provider<WebViewAuthAdapter> provider) {
        return new ProvidesFactoryTwentySecond(appModule, provider);
    }

    public static ThirdPartyAuth provideProxy(AppModule2 appModule, WebViewAuthAdapter webViewAuthAdapter) {
        // Throws NullPointerException if provideThirdPartyAuth returns null.
        return Preconditions.checkNotNullFromProvides(appModule.provideThirdPartyAuth(webViewAuthAdapter));
    }

    @Override
    public ThirdPartyAuth get() {
        return provideProxy(this.module, (WebViewAuthAdapter) this.webViewAuthAdapterProvider.get());
    }
}
