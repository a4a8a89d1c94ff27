/*
 * Binds NotificationStatusProvider by passing a NotificationPermissionChecker to
 * AppModule2.providePromoProvider, whose return value is the object given to consumers. The
 * constructor and create store the module and provider without resolving anything.
 */
package app.di.factory;

import app.factory.promo.NotificationPermissionChecker;
import app.notifications.NotificationStatusProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for NotificationStatusProvider built from a NotificationPermissionChecker. Every get()
 * resolves the provider and calls the module again, and this class caches nothing.
 */
public final class ProvidesFactorySixth implements Factory<NotificationStatusProvider> {
    private final AppModule2 module;
    private final inject.Provider<NotificationPermissionChecker> notificationPermissionCheckerProvider;

    public ProvidesFactorySixth(AppModule2 appModule, inject.Provider<NotificationPermissionChecker> provider) {
        this.module = appModule;
        this.notificationPermissionCheckerProvider = provider;
    }

    public static ProvidesFactorySixth create(AppModule2 appModule, inject.Provider<NotificationPermissionChecker> provider) {
        return new ProvidesFactorySixth(appModule, provider);
    }

    public static NotificationStatusProvider provideProxy(AppModule2 appModule, NotificationPermissionChecker notificationPermissionChecker) {
        // checkNotNullFromProvides throws NullPointerException if providePromoProvider returns
        // null, so no null enters the graph.
        return Preconditions.checkNotNullFromProvides(appModule.providePromoProvider(notificationPermissionChecker));
    }

    @Override
    public NotificationStatusProvider get() {
        // The checker is resolved before the module runs, so a failure in its provider surfaces
        // here.
        return provideProxy(this.module, (NotificationPermissionChecker) this.notificationPermissionCheckerProvider.get());
    }
}
