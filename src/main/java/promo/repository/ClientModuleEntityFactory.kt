package promo.repository

import app.model.DefaultModuleList
import app.model.DocumentInfo2
import app.model.ItemList
import app.model.ModuleEntity
import app.model.PromoDrawerModuleListEntity

/**
 * Builds the client-side module lists that the browse and promo screens show.
 */
interface ClientModuleEntityFactory {
    fun create(modules: ItemList): List<ModuleEntity>

    fun createModules(documents: List<DocumentInfo2>): DefaultModuleList

    fun createCollectionModule(title: String, description: String?, items: List<DocumentInfo2>): DefaultModuleList

    fun createFakeModules(): PromoDrawerModuleListEntity
}
