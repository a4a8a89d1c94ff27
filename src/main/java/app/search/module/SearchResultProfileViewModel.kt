package app.search.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.model.ModuleType
import app.model.SearchResultModuleEntity
import app.ui.format.displayTitle

/**
 * Row of an author or a user profile in search results; both module kinds bind it.
 */
class SearchResultProfileViewModel(moduleContext: ReadingSessionController) :
    ModuleViewModel<SearchResultModuleEntity>() {

    override val repository = moduleContext

    override val moduleType: ModuleType get() = module.type

    private val mutableName = MutableLiveData<String>()

    /**
     * The profile's name, or its username when it has none.
     */
    val name: LiveData<String> = mutableName

    override fun onModuleChanged(new: SearchResultModuleEntity) {
        mutableName.value = new.user.displayTitle()
    }
}
