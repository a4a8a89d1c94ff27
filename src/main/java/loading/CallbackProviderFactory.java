/*
 * Dagger-style factory that turns the provider's value into a DocumentsSource. get reads the
 * provider on each call and passes the result to the static provideInstance, which other code can
 * also call directly with a LibraryDao.
 */
package loading;

import app.data.dao.LibraryDao;

import dagger.internal.Factory;

/**
 * Builds a new DocumentsSource on every get(), casting the provider's value to LibraryDao.
 */
public final class CallbackProviderFactory implements Factory<DocumentsSource> {
    private final In.a_2 provider;

    public CallbackProviderFactory(In.a_2 provider) {
        this.provider = provider;
    }

    @Override
    public DocumentsSource get() {
        // The cast throws ClassCastException if the provider returns anything other than a
        // LibraryDao.
        return provideInstance((LibraryDao) provider.get());
    }

    public static CallbackProviderFactory create(In.a_2 provider) {
        return new CallbackProviderFactory(provider);
    }

    public static DocumentsSource provideInstance(LibraryDao libraryDao) {
        return new DocumentsSource(libraryDao);
    }
}
