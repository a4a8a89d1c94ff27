/*
 * View model for the hero header: onModuleChanged accepts only an EditorialListHeaderModule and
 * publishes its title and description to LiveData that views observe, with the given ModuleContext
 * as repository.
 */
package app.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.ModuleEntity
import app.model.EditorialListHeaderModule
import app.model.ModuleType

class HeroContentViewModel2(private val moduleContext: ModuleContext) : ModuleViewModel<ModuleEntity>() {
    private val type: ModuleType
        get() = ModuleType.HERO_CONTENT

    private val mutableHero = MutableLiveData<EmbeddedContent>()
    private val hero : LiveData<EmbeddedContent> = mutableHero

    private val mutableTitle = MutableLiveData<String>()
    val title : LiveData<String> = mutableTitle

    private val mutableDescription = MutableLiveData<String>()
    val description : LiveData<String> = mutableDescription

    override val repository: ModuleContext
        get() = moduleContext

    override val moduleType: ModuleType
        get() = type

    override fun onModuleChanged(module: ModuleEntity) {
        // Any other module type throws IllegalArgumentException instead of being ignored.
        publishModule(module as? EditorialListHeaderModule ?: throw IllegalArgumentException("Wrong module type"))
    }

    protected fun publishModule(module: EditorialListHeaderModule) {
        // Setting value must happen on the main thread.
        mutableTitle.value = module.title
        mutableDescription.value = module.description
    }
}
