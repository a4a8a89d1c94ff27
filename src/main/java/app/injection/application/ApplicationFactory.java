package app.injection.application;

import android.app.Application;

import dagger.internal.Factory;

/**
 * A Dagger factory that builds a new FragmentExchange on every get(); it keeps no instance
 * between calls.
 */
public final class ApplicationFactory implements Factory<FragmentExchange> {
    private final In.a_2 applicationProvider;

    public ApplicationFactory(In.a_2 applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationFactory create(In.a_2 applicationProvider) {
        return new ApplicationFactory(applicationProvider);
    }

    @Override
    public FragmentExchange get() {
        // The provider's value is cast to Application; any other type throws ClassCastException
        // here.
        return proxyProvideInstance((Application) applicationProvider.get());
    }

    public static FragmentExchange proxyProvideInstance(Application application) {
        return new FragmentExchange(application);
    }
}
