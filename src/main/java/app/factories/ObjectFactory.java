/*
 * Dagger factory for NavbarViewModel: get and createNew build a fresh model on each call, while
 * getInstance returns the one factory object held by the nested holder class.
 */
package app.factories;

import dagger.internal.Factory;

public final class ObjectFactory implements Factory<NavbarViewModel> {

    @Override
    public NavbarViewModel get() {
        // Nothing is cached, so two get calls yield two distinct models.
        return createNew();
    }

    public static ObjectFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static NavbarViewModel createNew() {
        return new NavbarViewModel();
    }

    // Lazily holds the shared factory instance.
    private static abstract class InstanceHolder {

        private static final ObjectFactory instance = new ObjectFactory();

        static ObjectFactory getInstance() {
            return instance;
        }
    }
}
