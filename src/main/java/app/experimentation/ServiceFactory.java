/*
 * Builds an ExperimentationRepositoryImpl for Dagger from four dependencies: an Android Context, a
 * RemoteDataSource, a DevSettingsRepository and a Logger2. create only stores the providers. get
 * resolves all four and passes them to newInstance, which calls the constructor in the same
 * argument order.
 */
package app.experimentation;

import android.content.Context;

import app.features.DevSettingsRepository;
import app.repository.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import logging.Logger2;

public final class ServiceFactory implements Factory<ExperimentationRepositoryImpl> {
    private final Provider<Context> contextProvider;

    /**
     * Despite its name, this field provides the RemoteDataSource.
     */
    private final Provider<RemoteDataSource> repositoryProvider;

    /**
     * Despite its name, this field provides the DevSettingsRepository.
     */
    private final Provider<DevSettingsRepository> clientProvider;

    /**
     * Despite its name, this field provides the Logger2.
     */
    private final Provider<Logger2> storageProvider;

    public ServiceFactory(Provider<Context> contextProvider, Provider<RemoteDataSource> repositoryProvider, Provider<DevSettingsRepository> clientProvider, Provider<Logger2> storageProvider) {

        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.clientProvider = clientProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public ExperimentationRepositoryImpl get() {
        // The providers are resolved left to right on every call, so each get builds a new
        // repository.
        return newInstance(contextProvider.get(), repositoryProvider.get(), clientProvider.get(), storageProvider.get());
    }

    public static ServiceFactory create(Provider<Context> contextProvider, Provider<RemoteDataSource> repositoryProvider, Provider<DevSettingsRepository> clientProvider, Provider<Logger2> storageProvider) {

        return new ServiceFactory(contextProvider, repositoryProvider, clientProvider, storageProvider);
    }

    /**
     * The argument order must match the ExperimentationRepositoryImpl constructor, which takes
     * context, repository, client and storage in that order.
     */
    public static ExperimentationRepositoryImpl newInstance(Context context, RemoteDataSource repository, DevSettingsRepository client, Logger2 storage) {

        return new ExperimentationRepositoryImpl(context, repository, client, storage);
    }
}
