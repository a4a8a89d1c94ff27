/*
 * Builds ExperimentEventLogger objects, which take no dependencies. A single shared factory is
 * handed out while get still creates a new logger each time.
 */
package app.experimentation;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<ExperimentEventLogger> {
    @Override
    public ExperimentEventLogger get() {
        return newInstance();
    }

    public static SingletonFactory create() {

        return SingletonHolder.getInstance();
    }

    public static ExperimentEventLogger newInstance() {

        return new ExperimentEventLogger();
    }

    /**
     * The JVM initializes this holder once, on first use, so every call to create returns the same
     * factory instance.
     */
    private static abstract class SingletonHolder {
        private static final SingletonFactory instance = new SingletonFactory();

        static SingletonFactory getInstance() {
            return instance;
        }
    }
}
