/*
 * Keeps two providers so that get() can pass their values, in constructor order, as the two
 * CoroutineContext arguments. The static newInstance builds a repository directly from contexts
 * already at hand, and create is the static route to the factory.
 */
package app.discover.modules2;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

/**
 * Dagger factory that builds a new SolvirelApiRepository on every get(), reading both coroutine
 * contexts from the providers at that moment.
 */
public final class CoroutineScopeFactory implements Factory<SolvirelApiRepository> {
    private final In.a_2 create;
    private final In.a_2 secondaryProvider;

    public CoroutineScopeFactory(In.a_2 provider, In.a_2 provider2) {
        this.create = provider;
        this.secondaryProvider = provider2;
    }

    public static CoroutineScopeFactory create(In.a_2 provider, In.a_2 provider2) {
        return new CoroutineScopeFactory(provider, provider2);
    }

    public static SolvirelApiRepository newInstance(CoroutineContext coroutineContext, CoroutineContext coroutineContext2) {
        return new SolvirelApiRepository(coroutineContext, coroutineContext2);
    }

    @Override
    public SolvirelApiRepository get() {
        // Both values are cast, so a provider yielding anything but a CoroutineContext throws
        // ClassCastException here.
        return newInstance((CoroutineContext) this.create.get(), (CoroutineContext) this.secondaryProvider.get());
    }
}
