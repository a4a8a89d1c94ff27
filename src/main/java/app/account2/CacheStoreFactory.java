/*
 * Dagger factory that assembles a UserAccountRepository from three injected providers. Each get()
 * call pulls a UserManager, an ApiService and a CoroutineScope from them and passes them to
 * newInstance, so every call yields a new repository.
 */
package app.account2;

import app.api.ApiService;
import app.injection2.UserManager;

import dagger.internal.Factory;

import In.a_2;

import kotlinx.coroutines.CoroutineScope;

public final class CacheStoreFactory implements Factory<UserAccountRepository> {
    private final a_2 sourceProvider;
    private final a_2 settingsProvider;
    private final a_2 clockProvider;

    public CacheStoreFactory(a_2 provider, a_2 provider2, a_2 provider3) {
        sourceProvider = provider;
        settingsProvider = provider2;
        clockProvider = provider3;
    }

    public static CacheStoreFactory create(a_2 provider, a_2 provider2, a_2 provider3) {
        return new CacheStoreFactory(provider, provider2, provider3);
    }

    public static UserAccountRepository newInstance(UserManager userManager, ApiService apiService, CoroutineScope coroutineScope) {
        return new UserAccountRepository(userManager, apiService, coroutineScope);
    }

    @Override
    public UserAccountRepository get() {
        // Casts follow constructor order: sourceProvider must supply the UserManager,
        // settingsProvider the ApiService and clockProvider the CoroutineScope, or a
        // ClassCastException is thrown.
        return newInstance((UserManager) sourceProvider.get(), (ApiService) settingsProvider.get(), (CoroutineScope) clockProvider.get());
    }
}
