/*
 * Turns one followed library item, either a podcast or a magazine, into LiveData for a list row,
 * and sends taps and actions to navigation, unfollow and selection use cases. Each module change
 * runs bindItem to fill the fields at once, then observeItem to follow that item's selection
 * state. The controller passed in is also cast to the shared selection state, whose busy flag
 * drives `enabled` and decides what a tap does. BulkEditSelectionHolder writes that same flag and
 * reads the same selection.
 */
package app.presentation.modules

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.access2.AccessStateMapper
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.discovery.events.PublisherEvents
import app.docaction.DocumentNavigator
import app.docaction.SeriesActions
import app.documents.ImageCrop
import app.documents.ThumbnailModel
import app.documents.fromItem
import app.model.FollowingListItemModuleEntity
import app.model.LibraryItemContent
import app.model.LibraryItemContent.Magazine as MagazineContent
import app.model.LibraryItemContent.Podcast as PodcastContent
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.ViewSource
import app.resources.AppResourceIds
import app.resources.DimenRes
import app.subscription.formatTimestamp
import com.solvirel.domain.entities.NavigationDestinations
import app.selection.SelectionState as BulkEditModuleContext
import dev.features.JalmeZaSettings
import follow2.UnfollowContract
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2

class BulkEditListModule(
  private val moduleContext: ReadingSessionController,
) : ModuleViewModel<ModuleEntity>() {
  @Inject
  lateinit var statusUseCase: Logger2

  @Inject
  lateinit var resources: Resources

  @Inject
  lateinit var caseToUnfollowItem: UnfollowContract

  @Inject
  lateinit var caseToNavigateToPublisherProfile: PublisherEvents

  @Inject
  lateinit var caseToNavigateToBookPage: DocumentNavigator

  @Inject
  lateinit var caseToNavigateSimpleDestination: NavigationHandler

  @Inject
  lateinit var caseToNavigateToPodcastAllEpisodes: SeriesActions

  @Inject
  lateinit var selectionUseCase: JalmeZaSettings

  override val repository = moduleContext

  /**
   * The cast throws at construction unless the controller passed in also implements the selection
   * state, so callers must pass an object that is both.
   */
  private val bulkEditContext = moduleContext as BulkEditModuleContext

  override val moduleType = ModuleType.CLIENT_FOLLOWING_LIST_ITEM

  private val _title = MutableLiveData<String>()
  val title: LiveData<String> get() = _title

  private val _subtitle = MutableLiveData<ThumbnailModel?>()
  val subtitle: LiveData<ThumbnailModel?> get() = _subtitle

  private val _author = MutableLiveData<String?>()
  val author: LiveData<String?> get() = _author

  private val _publisher = MutableLiveData<String?>()
  val publisher: LiveData<String?> get() = _publisher

  private val _count = MutableLiveData<String>()
  val count: LiveData<String> get() = _count

  private val _typeLabel = MutableLiveData<String>()
  val typeLabel: LiveData<String> get() = _typeLabel

  private val _selectionMode = MutableLiveData<Boolean>()
  val selectionMode: LiveData<Boolean> get() = _selectionMode

  private val _imageWidth = MutableLiveData<Int?>()
  val imageWidth: LiveData<Int?> get() = _imageWidth

  private val _imageHeight = MutableLiveData<Int?>()
  val imageHeight: LiveData<Int?> get() = _imageHeight

  private val _details = MutableLiveData<Any?>()
  val details: LiveData<Any?> get() = _details

  /**
   * Mirrors the shared busy flag. BulkEditSelectionHolder.setSelectionMode writes it, and
   * onItemTapped reads it to choose between selecting and opening.
   */
  val enabled = bulkEditContext.busyFlag.asLiveData()

  init {
    ServiceLocator.get().inject(this)
  }

  /**
   * Casts without a check, so a module of any other entity type throws here.
   */
  override fun onModuleChanged(module: ModuleEntity) {
    bindModule(module as FollowingListItemModuleEntity)
  }

  /**
   * The when has no else branch, so a new LibraryItemContent subtype needs a branch here and in
   * getTypeText before it compiles.
   */
  private fun getStatusText(item: LibraryItemContent) = when (item) {
    is PodcastContent -> {
      resources.getString(AppResourceIds.podcastStatusText)
    }

    is MagazineContent -> {
      resources.getString(AppResourceIds.magazineStatusText)
    }
  }

  private fun getTypeText(item: LibraryItemContent) = when (item) {
    is PodcastContent -> {
      resources.getString(AppResourceIds.podcastTypeText)
    }

    is MagazineContent -> {
      resources.getString(AppResourceIds.magazineTypeText)
    }
  }

  /**
   * Runs on the main thread, so each setValue takes effect at once and observers see the new
   * item's fields in this order. The type text goes to `author` and the status text to
   * `typeLabel`.
   */
  private fun bindItem(item: LibraryItemContent) {
    _title.value = item.title
    _publisher.value = item.formatTimestamp()
    _count.value = item.description
    _subtitle.value = item.fromItem()
    _author.value = getTypeText(item)
    _typeLabel.value = getStatusText(item)

    // Reads back the value set above, so a null thumbnail from fromItem leaves both image sizes
    // null.
    val thumbnail = _subtitle.value

    _imageWidth.value = thumbnail?.let { getWidthDimension(it) }
    _imageHeight.value = thumbnail?.let { getHeightDimension(it) }

    // The access state is built only from the item's own flags. It is stored untyped, so observers
    // must know the mapper's result type.
    _details.value = AccessStateMapper.resolveAccessState(
      provider = item.crosslinkFrom,
      catalogTier = item.catalogTier,
      isUnlocked = item.isUnlocked,
      isCanonical = item.isPodcast,
    )
  }

  // Square crops reuse the fixed side's dimension for the other side.
  private fun getWidthDimension(m: ThumbnailModel) = when (m.imageRatioType) {
    ImageCrop.CUSTOM_WIDTH_AND_HEIGHT -> DimenRes.thumbnailWidth
    ImageCrop.SQUARE_FIXED_WIDTH -> DimenRes.thumbnailWidth
    ImageCrop.SQUARE_FIXED_HEIGHT -> DimenRes.thumbnailHeight
    ImageCrop.PORTRAIT_FIXED_HEIGHT -> DimenRes.thumbnailWidth
    ImageCrop.PORTRAIT_FIXED_WIDTH -> DimenRes.thumbnailWidth
  }.let { resources.getDimensionPixelSize(it) }

  /**
   * For PORTRAIT_FIXED_WIDTH the width is thumbnailWidth and the height is thumbnailHeight, the
   * same pair as CUSTOM_WIDTH_AND_HEIGHT. For SQUARE_FIXED_WIDTH both sides are thumbnailWidth.
   */
  private fun getHeightDimension(m: ThumbnailModel) = when (m.imageRatioType) {
    ImageCrop.CUSTOM_WIDTH_AND_HEIGHT -> DimenRes.thumbnailHeight
    ImageCrop.SQUARE_FIXED_WIDTH -> DimenRes.thumbnailWidth
    ImageCrop.SQUARE_FIXED_HEIGHT -> DimenRes.thumbnailHeight
    ImageCrop.PORTRAIT_FIXED_HEIGHT -> DimenRes.thumbnailHeight
    ImageCrop.PORTRAIT_FIXED_WIDTH -> DimenRes.thumbnailHeight
  }.let { resources.getDimensionPixelSize(it) }

  protected fun bindModule(module: FollowingListItemModuleEntity) {
    bindItem((module.followedLibraryItemContent))
    // observeItem launches a new collector on every module change. The previous item's collector
    // is cancelled first.
    observeItem(module.followedLibraryItemContent.docId)
  }

  /**
   * The default tap action outside selection mode. A magazine opens its publisher's profile with
   * Home as the source page. A podcast opens its document page with two false flags and a tracking
   * key.
   */
  private suspend fun performAction() {
    val item = (module as FollowingListItemModuleEntity).followedLibraryItemContent

    when (item) {
      is MagazineContent -> {
        caseToNavigateToPublisherProfile.launch(
          PublisherEvents.In(item.publisherId, PublisherEvents.SourcePage.Home),
        )
      }

      is PodcastContent -> {
        caseToNavigateToBookPage.executeAsync(item.docId, false, false, buildTrackingKey())
      }
    }
  }

  /**
   * Holds the collector for the current item, so observeItem can cancel it before starting one for
   * a new docId.
   */
  private var itemStateJob: Job? = null

  private fun observeItem(docId: Int) {
    itemStateJob?.cancel()
    // viewModelScope runs on the main dispatcher, so writing `.value` in the collector is allowed,
    // and the job ends when the view model is cleared.
    itemStateJob = viewModelScope.launch {
      bulkEditContext.getItemState(docId).collect {
        _selectionMode.value = it
      }
    }
  }

  private fun selectItem(docId: Int) {
    bulkEditContext.toggle(docId)
  }

  // While selection is enabled a tap toggles the item instead of opening it.
  fun onItemTapped() = viewModelScope.launch {
    // A null value, before the flow has emitted into the LiveData, is treated the same as false
    // and opens the item.
    if (enabled.value == true) {
      // Reads the item from the module that is current when the coroutine runs, not from the one
      // bound earlier.
      selectItem((module as FollowingListItemModuleEntity).followedLibraryItemContent.docId)
    } else {
      performAction()
    }
  }

  /**
   * Sends this item's docId with SAVED_FOLLOWING as the view source. The result is not observed
   * here, so the list must learn of the change in some other way.
   */
  fun unfollowItem() {
    viewModelScope.launch {
      val item = (module as FollowingListItemModuleEntity).followedLibraryItemContent
      caseToUnfollowItem.launch(
        UnfollowContract.UnfollowInputParams(
          item.docId,
          ViewSource.SAVED_FOLLOWING,
        ),
      )
    }
  }

  /**
   * Unlike a tap, this goes to collections. A magazine opens its publisher's latest issues, and a
   * podcast opens all of its episodes.
   */
  fun navigateToItem() = viewModelScope.launch {
    val item = (module as FollowingListItemModuleEntity).followedLibraryItemContent

    when (item) {
      is MagazineContent -> {
        caseToNavigateSimpleDestination.launch(
          NavigationDestinations.LatestPublicationIssues(item.publisherId),
        )
      }

      is PodcastContent -> {
        caseToNavigateToPodcastAllEpisodes.launch(SeriesActions.In(item.docId))
      }
    }
  }
}
