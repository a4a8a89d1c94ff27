/*
 * Supplies AudiobookTokenFetcher objects, which need no dependencies. One shared factory instance
 * lives in a nested holder, and get() creates a new fetcher on every call.
 */
package app.audiobook3;

import dagger.internal.Factory;

public final class SimpleFactory implements Factory<AudiobookTokenFetcher> {

    @Override
    public AudiobookTokenFetcher get() {
        return newInstance();
    }

    public static SimpleFactory getInstance() {
        return SingletonHolder.getInstance();
    }
    
    public static AudiobookTokenFetcher newInstance() {
        return new AudiobookTokenFetcher();
    }
    
    /**
     * The nested class defers creating the shared instance until getInstance() is first called.
     */
    private static abstract class SingletonHolder {
        private static final SimpleFactory instance = new SimpleFactory();

        public static SimpleFactory getInstance() {
            return instance;
        }
    }
}
