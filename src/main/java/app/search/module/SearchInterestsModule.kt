/*
 * Shows a carousel of search interests and loads content for the carousel positions it is given.
 * Binding a module publishes its title and one carousel item per interest. setPositions and
 * loadModule each walk the stored positions in a coroutine, loading each matching interest through
 * the controller. A click on a position builds a search source from that interest and the module's
 * metadata and hands it to navigation.
 */
package app.search.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.browse.CategoriesCarouselItem
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.di3.ServiceLocator
import app.discovery.events.SearchNavigation
import app.logging.Logger
import app.model.ModuleEntity
import app.model.Labeled
import app.model.ModuleType
import app.model.SearchInterestsModuleEntity
import kotlinx.coroutines.launch

class SearchInterestsModule(
    moduleContext: ReadingSessionController
) :
    ModuleViewModel<ModuleEntity>() {

    init {
        ServiceLocator.get().inject(this)
    }

    lateinit var caseToNavigateInterests: SearchNavigation
    lateinit var logger: Logger

    /**
     * Carousel indexes into the module's interests. The list is empty until setPositions is
     * called, so loadModule loads nothing before then.
     */
    private var positions = emptyList<Int>()

    override val moduleType = ModuleType.CLIENT_SEARCH_INTERESTS

    override val repository = moduleContext

    private fun emitCarouselItems() {
        viewModelScope.launch {
            // For example, with three interests, positions [0, 5] load interest 0 and log position
            // 5 as invalid.
            positions.forEach { carouselPosition ->
                val interest = (module as SearchInterestsModuleEntity).interests
                    .getOrNull(carouselPosition)
                interest?.let { topic ->
                    repository.loadContent(topic)
                } ?: logger.log(
                    "ObdeVioModuleViewModel",
                    "carousel position appears to be invalid: $carouselPosition"
                )
            }
        }
    }

    override fun loadModule() {
        // The superclass load runs first, and then content for the stored positions is requested.
        super.loadModule()
        viewModelScope.launch {
            // Out-of-range positions are logged and skipped, not loaded.
            positions.forEach { carouselPosition ->
                val interest = (module as SearchInterestsModuleEntity).interests
                    .getOrNull(carouselPosition)
                interest?.let { topic ->
                    repository.loadContent(topic as Labeled)
                } ?: logger.log(
                    "ObdeVioModuleViewModel",
                    "carousel position appears to be invalid: $carouselPosition"
                )
            }
        }
    }

    override fun onModuleChanged(module: ModuleEntity) {
        bindModule(module as SearchInterestsModuleEntity)
    }

    protected fun bindModule(module: SearchInterestsModuleEntity) {
        // mutableItems holds the module title and backs title, while mutableTitle holds the
        // carousel items and backs items.
        mutableItems.value = module.title
        mutableTitle.value = module.interests.map { interest ->
            CategoriesCarouselItem(text = interest.title)
        }
    }

    fun onItemClicked(position: Int) {
        viewModelScope.launch {
            val module = module as SearchInterestsModuleEntity
            val label = module.interests.getOrNull(position)
            // An out-of-range position is ignored without logging.
            label?.let {
                caseToNavigateInterests.launch(
                    SearchNavigation.SearchSource.SearchItemSource(
                        label.interestId,
                        module.subtitle.orEmpty(),
                        module.name,
                        module.authorName,
                        module.priority
                    )
                )
            }
        }
    }

    private val mutableItems = MutableLiveData<String>()
    val title = mutableItems as LiveData<String>

    private val mutableTitle = MutableLiveData<List<CategoriesCarouselItem>>()
    val items = mutableTitle as LiveData<List<CategoriesCarouselItem>>

    fun getPositions(): List<Int> = positions

    fun setPositions(value: List<Int>) {
        positions = value
        // Every call loads content again for all of the new positions.
        emitCarouselItems()
    }
}
