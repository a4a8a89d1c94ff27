/*
 * Supplies IdSource by handing a ScreenBrightnessReader to AppModule2.provideIdSource. The
 * instance keeps only the module and provider; get resolves the reader and delegates to the static
 * provideProxy, which callers can also use directly.
 */
package app.di.factory;

import api.ids.IdSource;
import device.brightness.ScreenBrightnessReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactorySeventeenth implements Factory<IdSource> {
    private final AppModule2 module;
    private final inject.Provider<ScreenBrightnessReader> screenBrightnessReaderProvider;

    public ProvidesFactorySeventeenth(AppModule2 appModule, inject.Provider<ScreenBrightnessReader> provider) {
        this.module = appModule;
        this.screenBrightnessReaderProvider = provider;
    }

    public static ProvidesFactorySeventeenth create(AppModule2 appModule, inject.Provider<ScreenBrightnessReader> provider) {
        return new ProvidesFactorySeventeenth(appModule, provider);
    }

    public static IdSource provideProxy(AppModule2 appModule, ScreenBrightnessReader screenBrightnessReader) {
        // NullPointerException is thrown if the module returns null.
        return Preconditions.checkNotNullFromProvides(appModule.provideIdSource(screenBrightnessReader));
    }

    @Override
    public IdSource get() {
        // Resolves the reader before calling the module.
        return provideProxy(this.module, (ScreenBrightnessReader) this.screenBrightnessReaderProvider.get());
    }
}
