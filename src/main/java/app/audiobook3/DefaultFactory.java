/*
 * Supplies PodcastPlayableProvider objects, which need no dependencies. One shared factory serves
 * all callers, and get() builds a new provider on every call.
 */
package app.audiobook3;

import dagger.internal.Factory;

public final class DefaultFactory implements Factory<PodcastPlayableProvider> {
    
    @Override
    public PodcastPlayableProvider get() {
        return newInstance();
    }

    public static DefaultFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static PodcastPlayableProvider newInstance() {
        return new PodcastPlayableProvider();
    }

    /**
     * The JVM initializes the holder class, and with it the instance field, only on the first
     * getInstance() call.
     */
    private static abstract class SingletonHolder {
        private static final DefaultFactory instance = new DefaultFactory();
        
        public static DefaultFactory getInstance() {
            return instance;
        }
    }
    
}
