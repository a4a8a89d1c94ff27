/*
 * Exposes a SharedPrefDataRepositoryImpl under the SharedPrefsRepository type by routing it
 * through AppModule2.provideSharedPrefsRepository. Construction only stores the module and
 * provider; nothing is resolved until get().
 */
package app.di.factory;

import app.settings.SharedPrefsRepository;
import com.solvirel.data.sharedPref.impl.SharedPrefDataRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryFifteenth implements Factory<SharedPrefsRepository> {
    private final AppModule2 module;
    private final inject.Provider<SharedPrefDataRepositoryImpl> sharedPrefDataRepositoryImplProvider;

    public ProvidesFactoryFifteenth(AppModule2 appModule, inject.Provider<SharedPrefDataRepositoryImpl> provider) {
        this.module = appModule;
        this.sharedPrefDataRepositoryImplProvider = provider;
    }

    public static ProvidesFactoryFifteenth create(AppModule2 appModule, inject.Provider<SharedPrefDataRepositoryImpl> provider) {
        return new ProvidesFactoryFifteenth(appModule, provider);
    }

    public static SharedPrefsRepository provideProxy(AppModule2 appModule, SharedPrefDataRepositoryImpl sharedPrefDataRepositoryImpl) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(appModule.provideSharedPrefsRepository(sharedPrefDataRepositoryImpl));
    }

    @Override
    public SharedPrefsRepository get() {
        // Asks the provider for the implementation and passes it straight to provideProxy.
        return provideProxy(this.module, (SharedPrefDataRepositoryImpl) this.sharedPrefDataRepositoryImplProvider.get());
    }
}
