/*
 * Produces NotificationPermissionChecker objects from five providers. get() reads them by position
 * as an Application, a Logger2, a SharedPrefsRepository, an ApiService and an ApiServiceProvider,
 * casts each value, and passes them to newInstance, which builds a new checker on every call.
 */
package app.factory.promo;

import android.app.Application;

import dagger.internal.Factory;

import app.api.ApiService;
import logging.Logger2;
import app.config.ApiServiceProvider;
import app.settings.SharedPrefsRepository;

public final class PromoFactory implements Factory<NotificationPermissionChecker> {
    private final In.a_2 applicationProvider;
    private final In.a_2 themeProvider;
    private final In.a_2 localeProvider;
    private final In.a_2 prefsProvider;
    private final In.a_2 analyticsProvider;

    public PromoFactory(In.a_2 provider, In.a_2 provider2, In.a_2 provider3, In.a_2 provider4, In.a_2 provider5) {
        // Field names do not decide how a value is used; the casts in get() do. Going by position,
        // the second provider must yield a Logger2, the third a SharedPrefsRepository, the fourth
        // an ApiService and the fifth an ApiServiceProvider.
        this.applicationProvider = provider;
        this.themeProvider = provider2;
        this.localeProvider = provider3;
        this.prefsProvider = provider4;
        this.analyticsProvider = provider5;
    }

    public static PromoFactory create(In.a_2 provider, In.a_2 provider2, In.a_2 provider3, In.a_2 provider4, In.a_2 provider5) {
        return new PromoFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static NotificationPermissionChecker newInstance(Application application, Logger2 logger, SharedPrefsRepository prefs, ApiService service, ApiServiceProvider provider) {
        return new NotificationPermissionChecker(application, logger, prefs, service, provider);
    }

    @Override
    public NotificationPermissionChecker get() {
        // Each provider is resolved once per call, in the same positional order as the constructor
        // parameters.
        return newInstance((Application) this.applicationProvider.get(), (Logger2) this.themeProvider.get(), (SharedPrefsRepository) this.localeProvider.get(), (ApiService) this.prefsProvider.get(), (ApiServiceProvider) this.analyticsProvider.get());
    }
}
