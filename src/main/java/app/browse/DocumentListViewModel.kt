package app.browse

import android.content.res.Resources
import androidx.lifecycle.C_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.di3.ServiceLocator
import app.model.FollowMagazinesFilterModule
import app.model.ModuleEntity
import app.model.ModuleType
import app.resources.R
import component.option.OptionItem
import component.option.copyOption

/**
 * The followed magazines' category filter: one single-select option shown as a pill in the
 * toolbar and as a list in the screen's drawer. Both bind this view model; applying a category
 * reloads the list for it.
 */
class DocumentListViewModel(moduleContext: ReadingSessionController) :
    ModuleViewModel<ModuleEntity>(),
    DrawerState {

    override val repository: ModuleContext = moduleContext

    override val moduleType: ModuleType = ModuleType.CLIENT_FOLLOW_MAGAZINES_FILTER

    lateinit var resources: Resources

    init {
        ServiceLocator.get().inject(this)
    }

    /** The options as applied: the toolbar's pills. */
    val pills = C_2<List<OptionItem>>()

    /** The options as edited in the drawer; applied by refresh. */
    private val stagedOptions = MutableLiveData<List<OptionItem>?>()
    override val options: LiveData<List<OptionItem>?> = stagedOptions

    override val selectedId = MutableLiveData<String?>()

    override val count: LiveData<Int?> = stagedOptions.map { list -> list?.sumOf { it.selectionCount() } }

    private val mutableDrawerVisibility = MutableLiveData(false)
    val drawerVisibility: LiveData<Boolean> = mutableDrawerVisibility

    override fun onModuleChanged(new: ModuleEntity) {
        val module = new as FollowMagazinesFilterModule
        val checkedId = checkedCategory(pills.value)?.toString()
        val option = OptionItem.SingleSelect(
            id = CATEGORY,
            title = resources.getString(R.string.filter_category_title),
            items = module.categories.map {
                OptionItem.Toggle(it.interestId.toString(), it.title, it.interestId.toString() == checkedId, false)
            }
        )
        pills.value = listOf(option)
        stagedOptions.value = listOf(option.duplicate())
    }

    /** A pill's own change (a toggle in the toolbar) applies at once. */
    fun setPills(options: List<OptionItem>) {
        pills.value = options
        stagedOptions.value = options.map { it.duplicate() }
        applyFilter(options)
    }

    /** A tapped pill opens the drawer on that option, or on all of them for null. */
    fun selectPill(id: String?) {
        stagedOptions.value = pills.value?.map { it.duplicate() }
        selectedId.value = id
        mutableDrawerVisibility.value = true
    }

    override fun setOptions(options: List<OptionItem>) {
        stagedOptions.value = options
    }

    override fun refresh() {
        val options = stagedOptions.value ?: return
        pills.value = options
        applyFilter(options)
        mutableDrawerVisibility.value = false
    }

    override fun clearSelection() {
        mutableDrawerVisibility.value = false
    }

    override fun reset() {
        stagedOptions.value = stagedOptions.value?.map {
            if (selectedId.value == null || it.id == selectedId.value) it.copyOption() else it
        }
    }

    private fun checkedCategory(options: List<OptionItem>?): Int? =
        (options?.find { it.id == CATEGORY } as? OptionItem.SingleSelect)
            ?.items?.firstOrNull { it.isChecked }?.id?.toIntOrNull()

    private fun applyFilter(options: List<OptionItem>) {
        (repository as FollowMagazinesViewModel.ItemAdapter).onFollowChanged(checkedCategory(options))
    }

    private companion object {
        const val CATEGORY = "category"
    }
}
