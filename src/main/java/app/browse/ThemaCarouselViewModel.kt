/*
 * Drives a themas carousel: each module update publishes a title and chip list through LiveData,
 * selection changes report chips viewed, and chip clicks refresh items, log a click and navigate.
 * Selected ids are positions into the module's themas, while click ids are matched against chip
 * ids as strings. Work that talks to the repository, tracker or navigator runs in viewModelScope
 * coroutines, so it is cancelled when the view model is cleared.
 */
package app.browse

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.events.CustomEventTracking
import app.analytics.events.CustomEventTracking.CustomEvent
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.ThemaEntity
import app.model.ThemasCarouselEntity
import app.resources.R
import com.solvirel.domain.entities.NavigationDestinations
import component.Chip
import javax.inject.Inject
import kotlinx.coroutines.launch
import survey.model.mapToRatingStar

class ThemaCarouselViewModel(
    private val moduleContext: ReadingSessionController
) : ModuleViewModel<ModuleEntity>() {

    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler
    @Inject
    lateinit var caseOfEventViewed: CustomEventTracking
    @Inject
    lateinit var resources: Resources

    override val repository: ReadingSessionController
        get() = moduleContext
    override val moduleType: ModuleType = ModuleType.THEMAS_CAROUSEL_LARGE

    private val _title = MutableLiveData<String>()
    val title: LiveData<String>
        get() = _title

    private val _chips = MutableLiveData<List<Chip>>()
    val chips: LiveData<List<Chip>>
        get() = _chips

    /**
     * Positions, not thema ids, last passed to setSelectedIds; starts empty.
     */
    private var selectedIds = setOf<Int>()

    init {
        ServiceLocator.get().injectThemaCarouselViewModel(this)
    }

    /**
     * Publishes the carousel's title and its themas as chips.
     */
    override fun onModuleChanged(new: ModuleEntity) = new.applyModule()

    private fun ModuleEntity.applyModule() {
        // Throws ClassCastException if this module is not a ThemasCarouselEntity.
        this as ThemasCarouselEntity

        _title.value = title
        _chips.value = themas.map { it.mapToRatingStar() }
    }

    // Loads and reports every selected position that has a thema in the module.
    private fun ThemaCarouselViewModel.trackChipsViewed() {
        viewModelScope.launch {
            // Example: with three themas and selection {0, 5}, position 0 is loaded with false as
            // the third ThemaEntity argument and reported, while 5 is skipped by getOrNull.
            selectedIds
                .forEach { position ->
                    val themaEntity = (module as ThemasCarouselEntity).themas.getOrNull(position)
                        ?: return@forEach
                    repository.loadContent(
                        ThemaEntity(
                            themaEntity.id,
                            themaEntity.name,
                            false,
                            themaEntity.label
                        )
                    )
                    caseOfEventViewed(
                        CustomEvent(
                            "EVENT_CHIP_VIEWED",
                            mapOf(
                                "thema_id" to themaEntity.id.toString(),
                                "pos" to position.toString(),
                                "analytics_id" to (themaEntity.label ?: "")
                            )
                        )
                    )
                }
        }
    }

    fun setSelectedIds(value: Set<Int>) {
        // An empty set or the same set again changes nothing and sends no events, so only a new
        // non-empty selection is tracked.
        if (selectedIds == value || value.isEmpty()) return

        selectedIds = value
        trackChipsViewed()
    }

    fun getSelectedIds(): Set<Int> = selectedIds

    fun onChipClicked(id: String?, position: Int) {
        // A null id does nothing: no refresh, event or navigation.
        if (id == null) return

        viewModelScope.launch {
            _chips.value
                ?.find { it.id.toString() == id }
                ?.let { queryChip ->
                    val themaEntity =
                        ThemaEntity(queryChip.id, queryChip.name, true, (queryChip as? Chip.ChipItem)?.label)
                    repository.refreshItems(themaEntity)
                }
        }

        viewModelScope.launch {
            val label = _chips.value?.find { it.id.toString() == id }
                ?.let { (it as? Chip.ChipItem)?.label } ?: ""
            caseOfEventViewed(
                CustomEvent(
                    "EVENT_CHIP_CLICKED",
                    mapOf(
                        "thema_id" to id,
                        "pos" to position.toString(),
                        "analytics_id" to label
                    )
                )
            )

            caseToNavigateSimpleDestination(
                NavigationDestinations.ExplorePage(
                    id.toInt(),
                    resources.getString(R.string.navigation_tab_voices)
                )
            )
        }
    }
}
