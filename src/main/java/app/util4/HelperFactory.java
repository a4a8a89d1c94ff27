/*
 * Supplies DateFormatter instances to Dagger. create returns one shared factory held in a nested
 * holder class, which is initialized on first use. get and newHelper build a new DateFormatter on
 * every call.
 */
package app.util4;

import dagger.internal.Factory;

public final class HelperFactory implements Factory<DateFormatter> {

    public static HelperFactory create() {
        return HelperFactoryHolder.getInstance();
    }

    public static DateFormatter newHelper() {
        return new DateFormatter();
    }

    @Override
    public DateFormatter get() {
        return newHelper();
    }

    private static abstract class HelperFactoryHolder {
        private static final HelperFactory INSTANCE = new HelperFactory();

        static HelperFactory getInstance() {
            return INSTANCE;
        }
    }
}
