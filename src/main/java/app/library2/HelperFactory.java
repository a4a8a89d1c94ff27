/*
 * Supplies IdBatcher objects, which need no dependencies. The factory is a lazily created shared
 * instance in a nested holder, and get() returns a new IdBatcher on every call.
 */
package app.library2;

import dagger.internal.Factory;

public final class HelperFactory implements Factory<IdBatcher> {

    @Override
    public IdBatcher get() {
        return newInstance();
    }

    public static HelperFactory getInstance() {
        return SingletonHolder.getInstance();
    }
    
    public static IdBatcher newInstance() {
        return new IdBatcher();
    }
    
    private static abstract class SingletonHolder {
        private static final HelperFactory instance = new HelperFactory();
        
        public static HelperFactory getInstance() {
            return instance;
        }
    }

}
