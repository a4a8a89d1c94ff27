/*
 * Decides which grid dividers to draw around each module of a list that setModuleList replaces.
 * Drawing before depends on both the module type and the action code, while drawing after depends
 * on the type alone. Until setModuleList is called, the list is EmptyItemList.INSTANCE.
 */
package app.modules.rules

import divider.GridDividerViewModel
import app.model.ConversationalRecommendationModuleEntity
import app.model.EmptyItemList
import app.model.InterestModuleEntity.InterestGridModuleEntity
import app.model.InterestViewAllModuleEntity
import app.model.ItemList
import app.model.ModuleEntity
import app.model.SectionHeader.VariantSection

class ItemRemovalRules : GridDividerViewModel {

    private var moduleList: ItemList =
        EmptyItemList.INSTANCE

    private val modules: List<ModuleEntity> get() = moduleList.items

    /**
     * Only action 0 can draw, so null or any other action returns false. modules[index] is read
     * before action is checked, so an out-of-range index throws even when action is not 0.
     */
    override fun shouldDrawBefore(index: Int, action: Int?): Boolean {
        val currentModule = modules[index]
        return action == 0 && (currentModule is VariantSection || currentModule is InterestGridModuleEntity || currentModule is InterestViewAllModuleEntity)
    }

    /**
     * There is no bounds check, so the caller must pass an index within the current list.
     */
    override fun shouldDrawAfter(index: Int): Boolean {
        val currentModule = modules[index]
        return currentModule is InterestGridModuleEntity || currentModule is ConversationalRecommendationModuleEntity
    }

    fun setModuleList(newModuleList: ItemList) {
        this.moduleList = newModuleList
    }
}
