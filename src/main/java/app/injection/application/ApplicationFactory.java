package app.injection.application;

import android.app.Application;

import dagger.internal.Factory;

/**
 * A Dagger factory that builds a new ApplicationHolder on every get(); it keeps no instance
 * between calls.
 */
public final class ApplicationFactory implements Factory<ApplicationHolder> {
    private final In.a_2 applicationProvider;

    public ApplicationFactory(In.a_2 applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationFactory create(In.a_2 applicationProvider) {
        return new ApplicationFactory(applicationProvider);
    }

    @Override
    public ApplicationHolder get() {
        // The provider's value is cast to Application; any other type throws ClassCastException
        // here.
        return proxyProvideInstance((Application) applicationProvider.get());
    }

    public static ApplicationHolder proxyProvideInstance(Application application) {
        return new ApplicationHolder(application);
    }
}
