/*
 * Supplies WidevineLicenseManager objects for Dagger: get() resolves an Application, a
 * CoroutineContext and an AudioEncryptionStore from three providers and passes them to
 * newInstance, which builds a new manager on every call.
 */
package app.audio;

import android.app.Application;

import dagger.internal.Factory;

import kotlin.coroutines.CoroutineContext;

public final class ServiceFactory implements Factory<WidevineLicenseManager> {
    private final In.a_2 serviceProvider;
    private final In.a_2 applicationProvider;
    private final In.a_2 contextProvider;

    public ServiceFactory(In.a_2 provider, In.a_2 provider2, In.a_2 provider3) {
        // Fields are assigned by parameter position rather than declaration order. The first
        // provider must yield the Application, the second the CoroutineContext and the third the
        // AudioEncryptionStore, because get() casts each value to that type.
        this.applicationProvider = provider;
        this.contextProvider = provider2;
        this.serviceProvider = provider3;
    }

    public static ServiceFactory create(In.a_2 provider, In.a_2 provider2, In.a_2 provider3) {
        return new ServiceFactory(provider, provider2, provider3);
    }

    public static WidevineLicenseManager newInstance(Application application, CoroutineContext coroutineContext, AudioEncryptionStore audioEncryptionStore) {
        return new WidevineLicenseManager(application, coroutineContext, audioEncryptionStore);
    }

    @Override
    public WidevineLicenseManager get() {
        return newInstance((Application) this.applicationProvider.get(), (CoroutineContext) this.contextProvider.get(), (AudioEncryptionStore) this.serviceProvider.get());
    }
}
