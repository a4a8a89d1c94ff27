package loading;

import app.data.dao.LibraryDao;

import dagger.internal.Factory;

/**
 * Builds a new LibraryCallback on every get(), casting the provider's value to LibraryDao.
 */
public final class CallbackProviderFactory implements Factory<LibraryCallback> {
    private final In.a_2 provider;

    public CallbackProviderFactory(In.a_2 provider) {
        this.provider = provider;
    }

    @Override
    public LibraryCallback get() {
        return provideInstance((LibraryDao) provider.get());
    }

    public static CallbackProviderFactory create(In.a_2 provider) {
        return new CallbackProviderFactory(provider);
    }

    public static LibraryCallback provideInstance(LibraryDao libraryDao) {
        return new LibraryCallback(libraryDao);
    }
}
