/*
 * Builds CarouselModule tracker variants that share one module handler, one API discover module
 * and optional metadata. Each create method returns a new instance. The private subclasses differ
 * from CarouselModule only by overriding full-width, clickable or title behaviour, so each picks a
 * layout or title source for a kind of discover module.
 */
package app.discover.tracking

import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.modules2.ModuleHandler
import com.solvirel.api.models.DiscoverModule

class DiscoverTrackerFactory(
    private val moduleHandler: ModuleHandler<*, *>,
    private val discoverModule: DiscoverModule,
    private val discoverCallbacks: DiscoverModuleMetadata?
) {
    /**
     * Plain base class with no behaviour overridden.
     */
    fun createDefaultTracker(): CarouselModule = CarouselModule(moduleHandler, discoverModule, discoverCallbacks)

    fun createHomeTracker(): CarouselModule = HomeTracker(moduleHandler, discoverModule, discoverCallbacks)

    fun createCollectionTracker(): CarouselModule = CollectionTracker(moduleHandler, discoverModule, discoverCallbacks)

    fun createDocumentTracker(): CarouselModule = DocumentTracker(moduleHandler, discoverModule, discoverCallbacks)

    fun createDocumentShelfTracker(): CarouselModule =
        DocumentShelfTracker(moduleHandler, discoverModule, discoverCallbacks)

    /**
     * Returns ReadOnlyHomeTracker, whose only override makes isClickable return true.
     */
    fun createObdeVioTracker(): CarouselModule =
        ReadOnlyHomeTracker(moduleHandler, discoverModule, discoverCallbacks)

    /**
     * Only isFullWidth is overridden, to true; everything else comes from CarouselModule.
     */
    private class HomeTracker(
        moduleHandler: ModuleHandler<*, *>,
        discoverModule: DiscoverModule,
        discoverCallbacks: DiscoverModuleMetadata?
    ) : CarouselModule(moduleHandler, discoverModule, discoverCallbacks) {
        override fun isFullWidth(): Boolean = true
    }

    private class ReadOnlyHomeTracker(
        moduleHandler: ModuleHandler<*, *>,
        discoverModule: DiscoverModule,
        discoverCallbacks: DiscoverModuleMetadata?
    ) : CarouselModule(moduleHandler, discoverModule, discoverCallbacks) {
        override fun isClickable(): Boolean = true
    }

    private class CollectionTracker(
        moduleHandler: ModuleHandler<*, *>,
        discoverModule: DiscoverModule,
        discoverCallbacks: DiscoverModuleMetadata?
    ) : CarouselModule(moduleHandler, discoverModule, discoverCallbacks) {
        /**
         * The title is the first collection's analyticsId, and indexing [0] throws an
         * index-out-of-bounds exception when there are no collections.
         */
        override fun getTitle(): String? = apiModule.collections[0].analyticsId
    }

    private class DocumentTracker(
        moduleHandler: ModuleHandler<*, *>,
        discoverModule: DiscoverModule,
        discoverCallbacks: DiscoverModuleMetadata?
    ) : CarouselModule(moduleHandler, discoverModule, discoverCallbacks) {
        /**
         * The title is the first document's analyticsId, and an empty documents list makes the [0]
         * lookup throw.
         */
        override fun getTitle(): String = apiModule.documents[0].analyticsId
    }

    /**
     * Combines HomeTracker's full-width layout with DocumentTracker's first-document title.
     */
    private class DocumentShelfTracker(
        moduleHandler: ModuleHandler<*, *>,
        discoverModule: DiscoverModule,
        discoverCallbacks: DiscoverModuleMetadata?
    ) : CarouselModule(moduleHandler, discoverModule, discoverCallbacks) {
        override fun isFullWidth(): Boolean = true
        override fun getTitle(): String = apiModule.documents[0].analyticsId
    }
}
