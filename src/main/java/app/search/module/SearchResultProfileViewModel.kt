package app.search.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.documents.UserThumbnailModel
import app.model.ContributorRole
import app.model.ModuleType
import app.model.SearchResultModuleEntity
import app.ui.format.displayTitle
import app.ui.format.roleLabel
import com.solvirel.app.SolvirelApp
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.launch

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

    private val mutableSubtitle = MutableLiveData<String>()

    /**
     * The profile's role (author, user, ...).
     */
    val subtitle: LiveData<String> = mutableSubtitle

    private val mutableUserThumbnail = MutableLiveData<UserThumbnailModel>()

    /**
     * The avatar: the profile image, else the default avatar for a user and initials for others.
     */
    val userThumbnail: LiveData<UserThumbnailModel> = mutableUserThumbnail

    override fun onModuleChanged(new: SearchResultModuleEntity) {
        mutableName.value = new.user.displayTitle()
        mutableSubtitle.value = new.user.primaryContributionType.roleLabel(SolvirelApp.getInstance().resources)
        val hasImage = new.user.hasProfileImage == true
        // "1" is the avatar version ImageUtils.createImageUrl ends its default url with.
        mutableUserThumbnail.value = UserThumbnailModel(new.user.userId, new.user.displayTitle(), hasImage, "1",
            new.user.primaryContributionType == ContributorRole.USER)
    }

    /**
     * Reports the tap and opens the profile.
     */
    fun onClick() {
        viewModelScope.launch {
            repository.openDestination(module, NavigationDestinations.UserProfile(module.user.userId))
        }
    }

    /** The same tap, under the name the profile card binds. */
    fun onProfileClicked() = onClick()
}
