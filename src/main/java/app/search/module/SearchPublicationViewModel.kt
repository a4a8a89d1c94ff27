package app.search.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.documents.ThumbnailModel
import app.documents.fromUserId
import app.model.ModuleType
import app.model.SearchResultModuleEntity
import app.ui.format.displayTitle
import app.ui.format.roleLabel
import com.solvirel.app.SolvirelApp
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.launch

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

    private val mutableSubtitle = MutableLiveData<String>()

    /**
     * The profile's role (publication, publisher).
     */
    val subtitle: LiveData<String> = mutableSubtitle

    private val mutableThumbnail = MutableLiveData<ThumbnailModel?>()

    /**
     * The publication's image, by its user id.
     */
    val thumbnail: LiveData<ThumbnailModel?> = mutableThumbnail

    override fun onModuleChanged(new: SearchResultModuleEntity) {
        mutableTitle.value = new.user.displayTitle()
        mutableSubtitle.value = new.user.primaryContributionType.roleLabel(SolvirelApp.getInstance().resources)
        mutableThumbnail.value = fromUserId(new.user.userId)
    }

    /**
     * Reports the tap and opens the publication's page.
     */
    fun onClick() {
        viewModelScope.launch {
            repository.openDestination(module, NavigationDestinations.PublisherPage(module.user.userId, module.user.displayTitle()))
        }
    }
}
