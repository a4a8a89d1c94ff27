/*
 * Discover module wrapper that exposes the underlying API module through getModuleData. Its
 * protected constructor limits creation to this package and subclasses.
 */
package app.discover.tracking;

import app.discover.modules2.DiscoverModule;
import app.discover.modules2.ModuleHandler;

public class CarouselModule extends DiscoverModule{

    protected CarouselModule(final ModuleHandler handler,
                             final com.solvirel.api.models.DiscoverModule discoverModuleList,
                             final DiscoverModuleMetadata metadata) {
        super(handler, discoverModuleList, metadata);
    }

    /**
     * Returns the same object as getApiModule, under the name the module handlers use.
     */
    public com.solvirel.api.models.DiscoverModule getModuleData() {
        return getApiModule();
    }

}
