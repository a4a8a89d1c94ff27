/*
 * Produces SerializedFileCache objects, which need no dependencies. Every get() or newInstance()
 * call creates a new cache, and getInstance() returns one shared factory that the nested holder
 * creates on first use.
 */
package app.annotations2;

import dagger.internal.Factory;

public final class PlaybackControllerFactory implements Factory<SerializedFileCache> {
    @Override
    public SerializedFileCache get() {
        return newInstance();
    }

    public static PlaybackControllerFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static SerializedFileCache newInstance() {
        return new SerializedFileCache();
    }

    private static abstract class InstanceHolder {
        private static final PlaybackControllerFactory instance = new PlaybackControllerFactory();

        static PlaybackControllerFactory getInstance() {
            return instance;
        }
    }
}
