/*
 * Unpacks one discover module's API data and metadata into view model fields. Only the page view
 * id, title, subtitle and collections are public.
 */
package app.discover

import androidx.lifecycle.ViewModel
import app.discover.modules2.DiscoverModule as BasicDiscoverModuleWithMetadata
import java.util.UUID

/**
 * Each field is read once when the view model is built, so replacing a property on the module
 * afterwards does not change the field.
 */
class DiscoverModuleViewModel(basicDiscoverModuleWithMetadata: BasicDiscoverModuleWithMetadata) : ViewModel() {

    private val referrer = basicDiscoverModuleWithMetadata.metadata.viewEventListener
    private val position = basicDiscoverModuleWithMetadata.metadata.position
    private val type = basicDiscoverModuleWithMetadata.apiModule.type
    val pageViewId: UUID = basicDiscoverModuleWithMetadata.metadata.trackingId
    private val contentId = basicDiscoverModuleWithMetadata.metadata.document
    private val compilationId: String = basicDiscoverModuleWithMetadata.metadata.compilationId
    val title: String = basicDiscoverModuleWithMetadata.apiModule.title
    val subtitle: String = basicDiscoverModuleWithMetadata.apiModule.subtitle
    private val documents = basicDiscoverModuleWithMetadata.apiModule.documents
    val collections = basicDiscoverModuleWithMetadata.apiModule.collections
}
