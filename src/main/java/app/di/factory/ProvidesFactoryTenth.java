/*
 * Binds ThemeConfig by handing a ThemeConfigAdapter to AppModule2.provideThemeStore and returning
 * its result. Only the module and provider are held; resolution waits for get.
 */
package app.di.factory;

import app.theme.ThemeConfigAdapter;
import themeconfig.ThemeConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for ThemeConfig built from a ThemeConfigAdapter. Every get() resolves the provider
 * and calls the module again, and this class caches nothing.
 */
public final class ProvidesFactoryTenth implements Factory<ThemeConfig> {
    private final AppModule2 module;
    private final inject.Provider<ThemeConfigAdapter> themeConfigAdapterProvider;

    public ProvidesFactoryTenth(AppModule2 appModule, inject.Provider<ThemeConfigAdapter> provider) {
        this.module = appModule;
        this.themeConfigAdapterProvider = provider;
    }

    public static ProvidesFactoryTenth create(AppModule2 appModule, inject.Provider<ThemeConfigAdapter> provider) {
        return new ProvidesFactoryTenth(appModule, provider);
    }

    public static ThemeConfig provideProxy(AppModule2 appModule, ThemeConfigAdapter themeConfigAdapter) {
        // A null from provideThemeStore is turned into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(appModule.provideThemeStore(themeConfigAdapter));
    }

    @Override
    public ThemeConfig get() {
        // Fetches the adapter and forwards it with the module to provideProxy.
        return provideProxy(this.module, (ThemeConfigAdapter) this.themeConfigAdapterProvider.get());
    }
}
