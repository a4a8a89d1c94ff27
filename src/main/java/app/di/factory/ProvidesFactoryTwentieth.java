/*
 * Provides AccountRepository by passing a UserAccountRepository to
 * AppModule2.provideAccountRepository. The constructor and create only record the module and
 * provider; get resolves the input and calls provideProxy.
 */
package app.di.factory;

import app.account2.UserAccountRepository;
import account.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesFactoryTwentieth implements Factory<AccountRepository> {
    private final AppModule2 module;
    private final inject.Provider<UserAccountRepository> userAccountRepositoryProvider;

    public ProvidesFactoryTwentieth(AppModule2 appModule, inject.Provider<UserAccountRepository> provider) {
        this.module = appModule;
        this.userAccountRepositoryProvider = provider;
    }

    public static ProvidesFactoryTwentieth create(AppModule2 appModule, inject.Provider<UserAccountRepository> provider) {
        return new ProvidesFactoryTwentieth(appModule, provider);
    }

    public static AccountRepository provideProxy(AppModule2 appModule, UserAccountRepository userAccountRepository) {
        // A null return from the module becomes a NullPointerException.
        return Preconditions.checkNotNullFromProvides(appModule.provideAccountRepository(userAccountRepository));
    }

    @Override
    public AccountRepository get() {
        // The user account repository is fetched from its provider on each call.
        return provideProxy(this.module, (UserAccountRepository) this.userAccountRepositoryProvider.get());
    }
}
