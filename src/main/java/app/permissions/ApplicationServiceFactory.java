/*
 * Supplies RuntimePermissionProvider objects to dependency injection from an Application and a
 * WazeState. Each get() reads both providers anew and builds a new instance through newInstance,
 * which callers holding ready values can also call directly.
 */
package app.permissions;

import app.preferences.WazeState;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationServiceFactory implements Factory<RuntimePermissionProvider> {
    private final Provider applicationProvider;
    private final Provider wazeStateProvider;

    public ApplicationServiceFactory(Provider applicationProvider, Provider wazeStateProvider) {
        this.applicationProvider = applicationProvider;
        this.wazeStateProvider = wazeStateProvider;
    }

    public static ApplicationServiceFactory create(Provider applicationProvider, Provider wazeStateProvider) {
        return new ApplicationServiceFactory(applicationProvider, wazeStateProvider);
    }

    public static RuntimePermissionProvider newInstance(Application application, WazeState wazeState) {
        return new RuntimePermissionProvider(application, wazeState);
    }

    @Override
    public RuntimePermissionProvider get() {
        // Either cast throws ClassCastException if its raw provider yields another type.
        return newInstance((Application) applicationProvider.get(), (WazeState) wazeStateProvider.get());
    }
}
