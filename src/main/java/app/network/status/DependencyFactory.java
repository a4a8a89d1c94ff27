/*
 * Dagger factory that builds a new NetworkStatusRepository on each get(), taking a NetworkMonitor
 * from the first provider and a Logger2 from the second; the static create and newInstance offer
 * the same steps.
 */
package app.network.status;

import app.network.NetworkMonitor;

import logging.Logger2;

import dagger.internal.Factory;

public final class DependencyFactory implements Factory<NetworkStatusRepository> {
    private final In.a_2 firstProvider;
    private final In.a_2 secondProvider;

    public DependencyFactory(In.a_2 provider, In.a_2 provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    public static DependencyFactory create(In.a_2 provider, In.a_2 provider2) {
        return new DependencyFactory(provider, provider2);
    }

    public static NetworkStatusRepository newInstance(NetworkMonitor networkMonitor, Logger2 logger2) {
        return new NetworkStatusRepository(networkMonitor, logger2);
    }

    @Override
    public NetworkStatusRepository get() {
        // The casts need the first provider to yield a NetworkMonitor and the second a Logger2; if
        // they are swapped at construction, this fails with ClassCastException.
        return newInstance((NetworkMonitor) this.firstProvider.get(), (Logger2) this.secondProvider.get());
    }
}
