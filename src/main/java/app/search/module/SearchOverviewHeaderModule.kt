/*
 * Publishes the content type's value of a bound overview-header module as its title. Unlike the
 * other search modules here, it injects nothing.
 */
package app.search.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.SearchOverviewHeaderModuleEntity

class SearchOverviewHeaderModule(moduleContext: ReadingSessionController) :
    ModuleViewModel<ModuleEntity>() {

    override val moduleType = ModuleType.CLIENT_SEARCH_OVERVIEW_HEADER

    override val repository = moduleContext

    override fun onModuleChanged(module: ModuleEntity) {
        // The cast throws for any other module entity.
        bindModule(module as SearchOverviewHeaderModuleEntity)
    }

    protected fun bindModule(module: SearchOverviewHeaderModuleEntity) {
        // Uses contentType.value, while the footer module uses contentType.apiName.
        mutableTitle.value = module.contentType.value
    }

    private val mutableTitle = MutableLiveData<String>()
    val title = mutableTitle as LiveData<String>
}
