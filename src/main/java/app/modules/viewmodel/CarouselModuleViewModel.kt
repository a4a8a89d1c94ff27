/*
 * Backs a large interests carousel module. onModuleChanged publishes the module's title, subtitle
 * and one carousel item per entry as LiveData. Assigning carouselItems loads content through the
 * repository for the chosen positions, and loadModule repeats that loading after the base load.
 * Clicks are resolved against the module's item list and become interest-page navigation. Every
 * path casts module to InterestsCarouselLargeModuleEntity, and the service locator fills the
 * lateinit collaborators during construction.
 */
package app.modules.viewmodel

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.browse.CategoriesCarouselItem
import app.browse.ModuleContext
import app.browse.ModuleViewModel
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.model.ModuleEntity
import app.model.InterestsCarouselLargeModuleEntity
import app.model.ModuleType
import ch.Logger
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.launch

class CarouselModuleViewModel(private val moduleContext: ModuleContext) : ModuleViewModel<ModuleEntity>() {
    override val moduleType = ModuleType.INTERESTS_CAROUSEL_LARGE

    override val repository: ModuleContext
        get() = moduleContext

    /**
     * Each assignment starts a content-loading pass. The field is written before the pass is
     * launched, so the coroutine reads the new positions.
     */
    var carouselItems = emptyList<Int>()
        set(value) {
            field = value
            trackCarouselItems()
        }

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    private val _subtitle = MutableLiveData<String>()
    val subtitle: LiveData<String> = _subtitle

    private val _items = MutableLiveData<List<CategoriesCarouselItem>>()
    val items: LiveData<List<CategoriesCarouselItem>> = _items

    private val _enabled = MutableLiveData(false)
    val enabled: LiveData<Boolean> = _enabled

    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    lateinit var resources: Resources
    lateinit var logger: Logger

    init {
        // Fills the lateinit fields, such as the navigation handler and logger. It runs after the
        // property initializers above because init blocks execute in declaration order.
        ServiceLocator.get().injectCarouselModuleViewModel(this)
    }

    private fun navigateToInterestPage(interestId: Int) {
        // Runs in viewModelScope, so a pending navigation is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            caseToNavigateSimpleDestination.launch(
                NavigationDestinations.InterestPage(interestId)
            ).await()
        }
    }

    private fun trackCarouselItems() {
        viewModelScope.launch {
            // Positions index only the Interest2 entries: with two interests and positions [0, 5],
            // position 0 loads the first interest and position 5 is logged as invalid.
            carouselItems.forEach { position ->
                val interests = (module as InterestsCarouselLargeModuleEntity).items.mapNotNull { item ->
                    (item as? InterestsCarouselLargeModuleEntity.InterestItem.Interest2)?.interest
                }
                val interest = interests.getOrNull(position)

                if (interest != null) {
                    repository.loadContent(interest)
                } else {
                    logger.log(
                        "ObdeVioModuleViewModel",
                        "carousel position appears to be invalid: $position"
                    )
                }
            }
        }
    }

    override fun loadModule() {
        super.loadModule()
        viewModelScope.launch {
            // Unlike trackCarouselItems, position indexes the raw item list here; out-of-range
            // positions are skipped.
            carouselItems.forEach { position ->
                val item = (module as InterestsCarouselLargeModuleEntity).items.getOrNull(position)
                if (item is InterestsCarouselLargeModuleEntity.InterestItem.Interest2) {
                    repository.loadContent(item)
                }
            }
        }
    }

    protected fun updateFromModule(module: InterestsCarouselLargeModuleEntity) {
        // LiveData.setValue must run on the main thread, so onModuleChanged must be called there
        // too.
        _title.setValue(module.title)
        _subtitle.setValue(module.subtitle)

        // Produces one output item per entry, in the same order, so view positions match the raw
        // indexes that onItemClicked and loadModule use.
        val newItems = module.items.map { item ->
            when (item) {
                is InterestsCarouselLargeModuleEntity.InterestItem.Interest2 -> {
                    CategoriesCarouselItem(text = item.interest.title)
                }
            }
        }
        this._items.setValue(newItems)
    }

    override fun onModuleChanged(entity: ModuleEntity) {
        updateFromModule(entity as InterestsCarouselLargeModuleEntity)
    }

    /**
     * position is a raw item index; out-of-range positions and non-Interest2 entries are ignored.
     */
    fun onItemClicked(position: Int) {
        val interest = (module as InterestsCarouselLargeModuleEntity).items.getOrNull(position)
        if (interest != null && interest is InterestsCarouselLargeModuleEntity.InterestItem.Interest2) {
            navigateToInterestPage(interest.interest.interestId)
        }
    }
}
