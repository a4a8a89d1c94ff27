/*
 * Shows a strip of recent documents from followed items, with a "latest issue" line built from the
 * newest update time. On each module change, the thumbnails and that text are rebuilt together.
 * refreshItems sends every document id to a navigation use case.
 */
package app.presentation.modules

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.di3.ServiceLocator
import app.discovery.events.DocumentsNavigation
import app.documents.ThumbnailModel
import app.documents.fromItem
import app.model.FollowingRecentsModuleEntity
import app.model.ModuleEntity
import app.model.ModuleType
import app.resources.AppResourceIds
import app.subscription.formatTimestamp
import javax.inject.Inject
import kotlinx.coroutines.launch

class FollowingRecentsModule(
  private val moduleContext: ReadingSessionController,
) : ModuleViewModel<ModuleEntity>() {

  @Inject
  lateinit var resources: Resources

  @Inject
  lateinit var caseToNavigateToLatestFollowing: DocumentsNavigation

  override val repository = moduleContext

  private val _items = MutableLiveData<List<ThumbnailModel>>()
  val items: LiveData<List<ThumbnailModel>> get() = _items

  private val _latestIssue = MutableLiveData<String?>()
  val latestIssue: LiveData<String?> get() = _latestIssue

  override val moduleType = ModuleType.CLIENT_FOLLOWING_RECENTS

  init {
    ServiceLocator.get().inject(this)
  }

  /**
   * Picks the document with the largest latestUpdate, with null counting as Long.MIN_VALUE. For
   * updates of null, 5 and 9, the one with 9 wins. With all values null, the first document is
   * used, and an empty list gives null text.
   */
  private fun findLatestIssueTitle(module: FollowingRecentsModuleEntity) = module.documents
    .asSequence()
    .maxByOrNull { it.latestUpdate ?: Long.MIN_VALUE }
    ?.formatTimestamp()
    ?.let {
      resources.getString(AppResourceIds.latestIssueText, it)
    }

  protected fun bindModule(module: FollowingRecentsModuleEntity) {
    // Documents with no thumbnail are dropped, so `items` can be shorter than `documents` and
    // their indices need not line up.
    _items.value = module.documents.mapNotNull { it.fromItem() }
    _latestIssue.value = findLatestIssueTitle(module)
  }

  fun refreshItems() {
    viewModelScope.launch {
      // Uses every document id in module order, including those left out of `items` because they
      // had no thumbnail.
      caseToNavigateToLatestFollowing.launch(
        DocumentsNavigation.DocumentsInput(
          (module as FollowingRecentsModuleEntity).documents.map { it.docId },
        ),
      )
    }
  }

  override fun onModuleChanged(module: ModuleEntity) {
    bindModule(module as FollowingRecentsModuleEntity)
  }
}
