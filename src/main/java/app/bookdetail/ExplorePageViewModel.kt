/*
 * Drives an explore page that shows themes as selectable chips and loads recommendation pages for
 * the selected theme ids. Construction injects dependencies and seeds the selection with the
 * `thema_id` argument. `onStart` collects theme data into the chip LiveData and feeds loader
 * results to both rules objects. Chip clicks toggle `selectedThemaIds`, restart paging at position
 * 1 and send analytics events. `loadRecommendations` asks for the next page. `nextPosition` is a
 * shared page counter that each request reads and then advances.
 */
package app.bookdetail

import app.analytics.events.CustomEventTracking
import app.analytics.events.CustomEventTracking.CustomEvent
import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.browse.ArgumentsFragment
import app.browse.ContentLoader
import app.browse.ModuleSearchRepository
import component.Chip
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.model.ConversationalRecommendationsModuleList
import app.model.LoadingSpinnerItem
import app.model.ModuleEntity
import app.model.PageName
import app.model.ReferrerSource
import app.model.ThemaEntity
import app.preview.Preview
import app.preview.Preview.PreviewInput
import app.preview.ReadingListContract
import app.resources.IntegerIds
import app.modules.rules.ItemRemovalRules
import app.modules.rules.ItemSelectionRules

class ExplorePageViewModel(arguments: Bundle) : ArgumentsFragment(arguments) {
  @Inject
  lateinit var ixveTraExplorePage: Preview
  @Inject
  lateinit var resources: Resources
  @Inject
  lateinit var ixveTraExploreThemas: ReadingListContract
  @Inject
  lateinit var caseOfEventViewed: CustomEventTracking

  /**
   * Holds the latest page data from the theme flow. While it is null, a chip click skips
   * `openDestination`.
   */
  private var currentModule: ModuleEntity? = null
  /**
   * Stays -1 only until the `ExploreSource` init overwrites it. That happens during construction,
   * because `moduleContext` is declared below this field.
   */
  var themaId = -1
  /**
   * Requests use the current value and then add one. After a refresh sends page 1, the next
   * `loadRecommendations` asks for page 2, then page 3.
   */
  var nextPosition = 1
    private set

  private val _themasLiveData = MutableLiveData<List<Chip.Item>>(emptyList())
  val themasLiveData: LiveData<List<Chip.Item>> = _themasLiveData

  /**
   * This set is the selection sent in requests. The chips' `isSelected` flags are only written
   * from page data and are not updated here.
   */
  private val selectedThemaIds = mutableSetOf<Int>()
  private val _selectionEmptyLiveData = MutableLiveData(false)
  val selectionEmptyLiveData: LiveData<Boolean> = _selectionEmptyLiveData

  val conversationalTracker = ItemSelectionRules()
  val trackingModule = ItemRemovalRules()
  /**
   * Values are positions in the chip list, not chip ids. Assigning an equal list sends no repeated
   * viewed events.
   */
  var themaItems: List<Int> = listOf()
    set(value) {
      if (field != value) {
        field = value
        sendChipViewedEvents()
      }
    }

  override val moduleContext = ExploreSource()
  /**
   * Lazy, so the loader is built on first access to `contentLoader`, after the init block has
   * injected `ixveTraExplorePage`. Building it uses one page position from `createPageArgs`.
   */
  private val repositoryLazy = lazy {
    ContentLoader(ixveTraExplorePage, createPageArgs())
  }

  init {
    ServiceLocator.get().inject(this)
  }

  /**
   * Encodes the whole set as a JSON array; for example, the ids 3 and 7 become "[3,7]".
   */
  private fun sendSelectedChipsEvent() {
    viewModelScope.launch {
      val serializedSelectedChips = Json.encodeToString(selectedThemaIds)
      val extra = mapOf(
          "selected_themas" to serializedSelectedChips,
      )
      caseOfEventViewed.launch(CustomEvent("EVENT_SELECTED_CHIPS", extra))
    }
  }

  /**
   * For each position, the first coroutine reports the chip's checked state to `moduleContext` and
   * the second sends one viewed event. Positions past the end of the chip list are skipped, and a
   * missing analytics id is sent as "".
   */
  private fun sendChipViewedEvents() {
    viewModelScope.launch {
      themaItems.forEach { index ->
        val chip = _themasLiveData.value?.getOrNull(index) ?: return@forEach
        val isChecked = selectedThemaIds.contains(chip.id)
        moduleContext.loadContent(
            ThemaEntity(
                id = chip.id,
                name = chip.name,
                isChecked = isChecked,
                analyticsId = chip.analyticsId
            )
        )
      }
    }
    viewModelScope.launch {
      themaItems.forEach { index ->
        val chip = _themasLiveData.value?.getOrNull(index) ?: return@forEach
        val extra = mapOf(
            "thema_id" to chip.id.toString(),
            "pos" to index.toString(),
            "analytics_id" to (chip.analyticsId ?: "")
        )
        caseOfEventViewed.launch(CustomEvent("EVENT_CHIP_VIEWED", extra))
      }
    }
  }

  /**
   * Resetting the counter means the refreshed request asks for page 1 again, and the counter then
   * moves on from there.
   */
  private fun refreshExploreRequest() {
    nextPosition = 1
    viewModelScope.launch {
      ixveTraExplorePage.launch(
          PreviewInput(selectedThemaIds.toList(), nextPosition++,
            moduleContext.getTitle()
          )
      )
    }
  }

  private fun createPageArgs(): PreviewInput {
    return PreviewInput(selectedThemaIds.toList(), nextPosition++, moduleContext.getTitle())
  }

  override fun getSpanCount(): Int = resources.getInteger(IntegerIds.spanCount)

  /**
   * Each call starts two new collectors. Only successful results with modules update the two rules
   * objects; all other result types are ignored.
   */
  override fun onStart() {
    super.onStart()
    viewModelScope.launch {
      contentLoader.collect { searchResult ->
        when (searchResult) {
          is ModuleSearchRepository.SearchResult2.Success -> {
            conversationalTracker.setModuleList(searchResult.moduleList)
            trackingModule.setModuleList(searchResult.moduleList)
          }

          is ModuleSearchRepository.SearchResult2.Failure -> {}
          is ModuleSearchRepository.SearchResult2.FailureNoModule -> {}
          is ModuleSearchRepository.SearchResult2.SuccessNoModule -> {}
        }
      }
    }

    viewModelScope.launch {
      ixveTraExploreThemas.launch(Unit).collectLatest { pageData ->
        currentModule = pageData
        moduleContext.fetchItems(pageData)
        _themasLiveData.value = pageData.themas.map { thema ->
          Chip.Item(
              id = thema.id,
              name = thema.name,
              isSelected = thema.isChecked,
              analyticsId = thema.analyticsId
          )
        }
        // Replaces the selection with the checked themes, so the id seeded from the arguments is
        // kept only if the page data marks it checked. For example, themes 1 (checked), 2 and 3
        // (checked) leave {1, 3}.
        selectedThemaIds.clear()
        selectedThemaIds.addAll(pageData.themas.filter { it.isChecked }.map { it.id })
      }
    }
  }

  /**
   * A null or non-numeric id skips the toggle, but the selected-chips event at the end is still
   * sent. Chips are matched by the string form of their id.
   */
  fun onChipClicked(id: String?, index: Int) {
    id?.toIntOrNull()?.let {
      val chip = _themasLiveData.value?.firstOrNull { it.id.toString() == id }
      if(chip != null) {
        viewModelScope.launch {
          currentModule?.let {
            moduleContext.openDestination(it, null)
          }
          moduleContext.refreshItems(ThemaEntity(
              id = it,
              name = chip.name,
              isChecked = selectedThemaIds.contains(chip.id),
              analyticsId = chip.analyticsId))
        }
      }
      // Removing the last selected id only raises the empty flag and sends no request. Removing
      // any other id restarts paging.
      if (selectedThemaIds.contains(it)) {
        selectedThemaIds.remove(it)
        if (selectedThemaIds.isEmpty()) {
          _selectionEmptyLiveData.value = true
        } else {
          refreshExploreRequest()
        }
      } else {
        // A newly selected id sends a click event carrying the raw id string and the given index,
        // then restarts paging.
        selectedThemaIds.add(it)
        viewModelScope.launch {
          val extra = mapOf(
              "thema_id" to id,
              "pos" to index.toString(),
              "analytics_id" to (themasLiveData.value?.firstOrNull { chip ->
                chip.id.toString() == id
              }?.analyticsId ?: ""))
          caseOfEventViewed.launch(CustomEvent("EVENT_CHIP_CLICKED", extra))
        }
        refreshExploreRequest()
      }
    }
    sendSelectedChipsEvent()
  }

  override val contentLoader: ContentLoader
    get() = repositoryLazy.value

  /**
   * The casts require `itemList` to be a `ConversationalRecommendationsModuleList`.
   */
  fun loadRecommendations() {
    if (!(itemList as ConversationalRecommendationsModuleList).hasMorePages)
      return
    // Show a loading spinner at the end of the list while the next page loads
    updateItemList(
        ConversationalRecommendationsModuleList(
        itemList?.items?.plus(LoadingSpinnerItem.INSTANCE).orEmpty(), itemList?.title,
        (itemList as ConversationalRecommendationsModuleList).hasMorePages))
    // Both rules objects get the list that includes the spinner.
    conversationalTracker.setModuleList(
    itemList as ConversationalRecommendationsModuleList)
    trackingModule.setModuleList(itemList as ConversationalRecommendationsModuleList)
    viewModelScope.launch {
      // Uses the next counter value as the page, which also advances the counter.
      contentLoader.reload(createPageArgs())
    }
  }

  /**
   * Constructed from the moduleContext initializer, so selectedThemaIds must stay declared above
   * moduleContext or this init would hit a null set.
   */
  inner class ExploreSource : BaseArgs(arguments) {
    override val state = ReferrerSource.REFERRER_EXPLORE_PAGE
    override val settings = PageName.explore_page

    /** The title argument, sent as the explore request's compilation id. */
    fun getTitle(): String = args.getString("title").orEmpty()

    init {
      setTitle(arguments.getString("title").orEmpty())
      // `Bundle.getInt` returns 0 when the key is absent, so 0 would then be added to the
      // selection.
      themaId = arguments.getInt("thema_id")
      selectedThemaIds.add(themaId)
    }
  }
}
