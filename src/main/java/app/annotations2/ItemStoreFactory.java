/*
 * Supplies ItemStoreImpl objects for dependency injection: get() and newInstance() build a fresh,
 * empty store on every call, while getInstance() hands back one shared factory.
 */
package app.annotations2;

import dagger.internal.Factory;

public final class ItemStoreFactory implements Factory<ItemStoreImpl> {
    @Override
    public ItemStoreImpl get() {
        return newInstance();
    }

    public static ItemStoreFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static ItemStoreImpl newInstance() {
        return new ItemStoreImpl();
    }

    /**
     * The JVM creates this field when the holder class is first initialized, which happens on the
     * first getInstance() call.
     */
    private static abstract class InstanceHolder {
        private static final ItemStoreFactory instance = new ItemStoreFactory();

        static ItemStoreFactory getInstance() {
            return instance;
        }
    }
}
