/*
 * A Dagger factory whose get returns a new LoggerAdapter on every call; the factory itself is a
 * singleton held in a nested holder class.
 */
package app.factory;

import dagger.internal.Factory;

public final class ModelFactory implements Factory<LoggerAdapter> {
    /**
     * The JVM creates the instance when the holder class is first initialized, on the first
     * getInstance call, and class initialization is thread-safe.
     */
    private abstract static class SingletonHolder {
        private static final ModelFactory instance = new ModelFactory();

        static ModelFactory getInstance() {
            return instance;
        }
    }

    public static ModelFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static LoggerAdapter createModel() {
        return new LoggerAdapter();
    }

    @Override
    public LoggerAdapter get() {
        return createModel();
    }
}
