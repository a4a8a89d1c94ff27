package app.search.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.model.ModuleType
import app.model.SearchResultModuleEntity
import app.ui.format.displayTitle

/**
 * Row of a publication (a publisher's profile) in search results.
 */
class SearchPublicationViewModel(moduleContext: ReadingSessionController) :
    ModuleViewModel<SearchResultModuleEntity>() {

    override val repository = moduleContext

    override val moduleType: ModuleType get() = module.type

    private val mutableTitle = MutableLiveData<String>()

    /**
     * The publication's name, or its username when it has none.
     */
    val title: LiveData<String> = mutableTitle

    override fun onModuleChanged(new: SearchResultModuleEntity) {
        mutableTitle.value = new.user.displayTitle()
    }
}
