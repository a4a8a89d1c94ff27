/*
 * Builds a new PlaylistUriRouter on each get(). The interceptors provider is resolved into an
 * ItemCallbacks.Listener array at call time. The client provider is handed over unresolved, so the
 * router itself decides when to call it.
 */
package app.audiobook3;

import inject.Provider;

import app.data.sources.ItemCallbacks;

import dagger.internal.Factory;

public final class InterceptorsFactory implements Factory<PlaylistUriRouter> {

    private final Provider client;
    private final Provider interceptors;

    public InterceptorsFactory(Provider client, Provider interceptors) {
        this.client = client;
        this.interceptors = interceptors;
    }

    @Override
    public PlaylistUriRouter get() {
        // Only the interceptors are cast here. A provider that yields anything other than a
        // Listener array fails at this line.
        return newInstance(client, (ItemCallbacks.Listener[]) interceptors.get());
    }

    public static InterceptorsFactory create(Provider client, Provider interceptors) {
        return new InterceptorsFactory(client, interceptors);
    }

    public static PlaylistUriRouter newInstance(Provider client, ItemCallbacks.Listener[] interceptors) {
        return new PlaylistUriRouter(client, interceptors);
    }

}
