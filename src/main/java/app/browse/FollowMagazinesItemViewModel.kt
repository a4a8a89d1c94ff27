/*
 * Shows one followed-magazine row. It collects the module's magazine flow into title, subtitle,
 * thumbnail and follow-state LiveData, and forwards follow taps to an injected use case. Each
 * module change cancels the previous collection and blanks the fields before collecting the new
 * flow, so only the latest module writes to the LiveData.
 */
package app.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.documents.ThumbnailModel
import app.documents.fromDocument
import app.model.FollowMagazinesItemModule
import app.model.ModuleType
import app.model.ViewSource
import follow2.FollowSourceContract
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FollowMagazinesItemViewModel(
    moduleContext: DocRegister
) : ModuleViewModel<FollowMagazinesItemModule>() {

    @Inject
    lateinit var caseToToggleFollowItem: FollowSourceContract

    override val moduleType: ModuleType = ModuleType.CLIENT_FOLLOW_MAGAZINES_ITEM
    override val repository = moduleContext

    private val mutableTitle = MutableLiveData<String?>()
    val title: LiveData<String?> = mutableTitle

    private val mutableSubtitle = MutableLiveData<String?>()
    val subtitle: LiveData<String?> = mutableSubtitle

    private val mutableMessage = MutableLiveData<ThumbnailModel?>()
    val message: LiveData<ThumbnailModel?> = mutableMessage

    private val mutableIsFollowing = MutableLiveData<Boolean>()
    val isFollowing: LiveData<Boolean> = mutableIsFollowing

    init {
        // Fills caseToToggleFollowItem. It is lateinit, so it must not be read before this runs.
        ServiceLocator.get().inject(this)
    }

    /**
     * Blanks the previous magazine's values until the new flow emits. The text fields become empty
     * strings here, but the collector may later set them to null.
     */
    private fun resetState() {
        mutableTitle.value = ""
        mutableSubtitle.value = ""

        mutableMessage.value = null

        mutableIsFollowing.value = false
    }

    private var magazineJob: Job? = null

    override fun onModuleChanged(module: FollowMagazinesItemModule) {
        // Stops the old collector first, so it cannot overwrite values after resetState.
        magazineJob?.cancel()
        resetState()

        magazineJob = viewModelScope.launch {
            // collectLatest drops work for an older magazine when a newer one arrives. The title
            // falls back to username when name is null, and both text fields are null without a
            // publisher.
            module.magazine.collectLatest { magazine ->
                mutableTitle.value = magazine.publisher?.run { name ?: username }
                mutableSubtitle.value = magazine.publisher?.run { editorialBlurb?.description }

                mutableMessage.value = fromDocument(magazine)

                mutableIsFollowing.value = magazine.isFollowing
            }
        }
    }

    fun followMagazines() {
        viewModelScope.launch {
            // first() suspends until the flow emits, then reads the current magazine's id at tap
            // time. These coroutines are not tied to magazineJob, so a module change does not
            // cancel them.
            caseToToggleFollowItem(FollowSourceContract.FollowSource.ForDocId(module.magazine.first().id, ViewSource.FOLLOW_MAGAZINES))
        }
    }
}
