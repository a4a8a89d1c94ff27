/*
 * Chooses grid dividers for a module list that setModuleList replaces. Dividers before a module
 * follow GridDividerViewModel's default, and dividers after a module are drawn only for interest
 * grids and conversational recommendation modules.
 */
package app.modules.rules

import divider.GridDividerViewModel
import app.model.ConversationalRecommendationModuleEntity
import app.model.EmptyItemList
import app.model.InterestModuleEntity.InterestGridModuleEntity
import app.model.ItemList
import app.model.ModuleEntity

class ItemSelectionRules : GridDividerViewModel {

    private var moduleList: ItemList =
        EmptyItemList.INSTANCE

    private val modules: List<ModuleEntity> get() = moduleList.items

    fun setModuleList(newModuleList: ItemList) {
        this.moduleList = newModuleList
    }

    /**
     * Defers to the default from GridDividerViewModel, so module type plays no part in drawing
     * before.
     */
    override fun shouldDrawBefore(index: Int, action: Int?): Boolean =
        super.shouldDrawBefore(index, action)

    /**
     * Indexes the list directly, so an index outside the current list throws.
     */
    override fun shouldDrawAfter(index: Int): Boolean {
        val currentModule = modules[index]
        return currentModule is InterestGridModuleEntity || currentModule is ConversationalRecommendationModuleEntity
    }
}
