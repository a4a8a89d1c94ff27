/*
 * Dagger factory for FileSizeFormatter: get pulls an AppRepository from the injected provider and
 * hands it to createHandler, which builds a new formatter on every call. The provider is raw, so a
 * value of another type fails at the cast.
 */
package app.subscription;

import dagger.internal.Factory;

import app.data.AppRepository;
import app.inject.Provider;

public final class ResultFactory implements Factory<FileSizeFormatter> {

    private final Provider provider;

    @Override
    public FileSizeFormatter get() {
        return createHandler((AppRepository) this.provider.get());
    }

    public ResultFactory(Provider provider) {
        this.provider = provider;
    }

    public static ResultFactory create(Provider provider) {
        return new ResultFactory(provider);
    }

    public static FileSizeFormatter createHandler(AppRepository repository) {
        return new FileSizeFormatter(repository);
    }
}
