package app.discover

import androidx.lifecycle.ViewModel
import app.discover.modules2.DiscoverModule as BasicDiscoverModuleWithMetadata
import java.util.UUID

/**
 * Every field is read once from the given module when this view model is built, so showing a
 * different module needs a new instance.
 */
class DiscoverModuleViewModel(basicDiscoverModuleWithMetadata: BasicDiscoverModuleWithMetadata) : ViewModel() {

    private val referrer = basicDiscoverModuleWithMetadata.metadata.referrer
    private val position = basicDiscoverModuleWithMetadata.metadata.position
    private val type = basicDiscoverModuleWithMetadata.metadata.type
    val pageViewId: UUID = basicDiscoverModuleWithMetadata.metadata.pageViewId
    private val contentId = basicDiscoverModuleWithMetadata.metadata.contentId
    private val compilationId: String = basicDiscoverModuleWithMetadata.metadata.compilationId
    val title: String = basicDiscoverModuleWithMetadata.module.title
    val subtitle: String = basicDiscoverModuleWithMetadata.module.subtitle
    private val documents = basicDiscoverModuleWithMetadata.module.documents
    val collections = basicDiscoverModuleWithMetadata.module.collections
}
