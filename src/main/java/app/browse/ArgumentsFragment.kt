package app.browse

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.browse.ModuleSearchRepository.SearchResult2
import app.model.DefaultModuleList
import app.model.ItemList
import app.model.JalmeZa
import app.model.Labeled
import app.model.ModuleEntity
import app.model.PageName
import app.model.ReferrerSource
import app.repository2.Repository
import com.solvirel.domain.entities.NavigationDestinations
import dev.features.JalmeZaSettings
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * The view model of a module list screen, built from the screen's arguments. It collects the
 * module list that its content loader emits, filters it through the module repository, and gives
 * the list fragment the load state, the title, the list changes and each row's module.
 */
abstract class ArgumentsFragment(val arguments: Bundle) : ViewModel() {

    @Inject
    lateinit var settings: JalmeZaSettings

    @Inject
    lateinit var logger: Logger2

    @Inject
    lateinit var repository: Repository

    /** The context that the module rows of this list report to. */
    abstract val moduleContext: ReadingSessionController

    /** The source of this list's modules. */
    abstract val contentLoader: ModuleSearchRepository

    private val loadState = MutableLiveData(LoadState.LOADING)
    private val title = MutableLiveData<String>()
    private val subtitle = MutableLiveData<String>()
    private val listSwap = MutableLiveData<ListSwap>()
    private val showOverlay = MutableLiveData(false)

    private var modules: List<ModuleEntity> = emptyList()

    /** The module list shown, before filtering; null until one arrives. Setting one shows it. */
    open var itemList: ItemList? = null
        set(value) {
            field = value
            if (value != null) show(value)
        }
    private var started = false

    /** Work that the list starts lives as long as the view model. */
    protected val lifecycleScope: CoroutineScope get() = viewModelScope

    fun getLoadState(): LiveData<LoadState> = loadState

    fun setLoadState(state: LoadState) {
        loadState.value = state
    }

    fun getTitle(): LiveData<String> = title

    fun getSubtitle(): LiveData<String> = subtitle

    fun getListSwap(): LiveData<ListSwap> = listSwap

    fun getShowOverlay(): LiveData<Boolean> = showOverlay

    fun getModuleCount(): Int = modules.size

    fun getModuleType(position: Int): String? = modules.getOrNull(position)?.type?.value

    open fun getSpanCount(): Int = 1

    fun setViewModelPosition(viewModel: ModuleViewModel<*>, position: Int) {
        viewModel.assignModule(modules[position])
    }

    fun onModuleVisible(viewModel: ModuleViewModel<*>) {
        viewModel.loadModule()
    }

    fun areItemsTheSame(oldItem: ModuleEntity, newItem: ModuleEntity): Boolean =
        oldItem.type == newItem.type && repository.openSession(oldItem.type.value).isSameModule(oldItem, newItem)

    /**
     * Called once the list's view has its observers; the first call starts collecting the modules.
     */
    fun onViewReady() {
        if (started) return
        started = true
        onStart()
        viewModelScope.launch {
            val choice = settings.launch(JalmeZaSettings.JalmeZaHolder(JalmeZa.DisplayModuleTypes))
            showOverlay.value = (choice as? JalmeZaSettings.DevChoice.BooleanChoice)?.enabled == true
        }
        loadData()
    }

    private var loadJob: Job? = null

    /** Collects the content loader's results into the list, once for the view model's life. */
    fun loadData() {
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch { contentLoader.collect { onResult(it) } }
    }

    /** Hook for subclasses, run when the list first starts loading. */
    open fun onStart() {}

    fun onViewResumed() {
        viewModelScope.launch { tracker.trackPageViewed() }
    }

    /** A list left for good, or for another screen, reports its views again in a new session. */
    fun onViewPaused(isChangingConfigurations: Boolean, isFinishing: Boolean) {
        if (!isChangingConfigurations && !isFinishing) tracker.reset()
    }

    fun retry() {
        val loader = contentLoader as? ContentLoader ?: return
        loadState.value = LoadState.LOADING
        viewModelScope.launch { loader.reload(loader.input) }
    }

    /** A loaded list with no modules shows the empty state. */
    open fun onLoadEmpty() {
        loadState.value = LoadState.EMPTY
    }

    fun handleReady() {
        loadState.value = LoadState.LOADING
    }

    fun handleReleased() {
        loadState.value = LoadState.OTHER_ERROR
    }

    private suspend fun onResult(result: SearchResult2) {
        when (result) {
            is SearchResult2.Success -> {
                result.moduleList.title?.let { title.value = it }
                updateItemList(result.moduleList)
            }
            is SearchResult2.Failure -> loadState.value =
                if (result.error == SearchResult2.SearchError.CONNECTION_ERROR) LoadState.CONNECTION_ERROR
                else LoadState.OTHER_ERROR
            is SearchResult2.SuccessNoModule, is SearchResult2.FailureNoModule -> loadState.value = LoadState.OTHER_ERROR
        }
    }

    /** Shows the given module list in place of the current one. */
    open fun updateItemList(list: ItemList) {
        itemList = list
    }

    /**
     * A default module list is filtered through the module router. Other lists show as their use
     * case built them (the router throws for most list types): the end of preview's, or the promo
     * drawer's, which its use case has filtered already.
     */
    private fun show(list: ItemList) {
        viewModelScope.launch {
            val filtered = if (list is DefaultModuleList) repository.submitRequest(list) as ItemList else list
            val old = modules
            modules = filtered.items
            listSwap.value = ListSwap(old, modules)
            if (modules.isEmpty()) onLoadEmpty() else loadState.value = LoadState.LOADED
        }
    }

    private val tracker by lazy { ModuleAnalyticsTracker(moduleContext) }

    /** The list of modules before and after a change. */
    class ListSwap(private val old: List<ModuleEntity>, private val new: List<ModuleEntity>) {
        fun oldList(): List<ModuleEntity> = old
        fun newList(): List<ModuleEntity> = new
    }

    /**
     * The context of this list's rows, for the page and referrer that a subclass gives. It reports
     * views and clicks through the list's analytics tracker and writes the list's title.
     */
    abstract inner class BaseArgs(val args: Bundle) : ReadingSessionController {
        override var sessionId: UUID = UUID.randomUUID()

        override val label: String? get() = settings.name

        override fun setTitle(title: String) {
            this@ArgumentsFragment.title.postValue(title)
        }

        override fun setSubtitle(subtitle: String) {
            this@ArgumentsFragment.subtitle.postValue(subtitle)
        }

        override suspend fun loadContent(labeled: Labeled) = tracker.trackRecommendationViewed(labeled)

        override suspend fun refreshItems(labeled: Labeled) = tracker.trackRecommendationClicked(labeled)

        override suspend fun fetchItems(analyticsEvent: ModuleEntity) = tracker.trackModuleViewed(analyticsEvent)

        override suspend fun openDestination(analyticsEvent: ModuleEntity, navigationDestinations: NavigationDestinations?) =
            tracker.trackModuleClicked(analyticsEvent, navigationDestinations)

        /** The context itself, as the row click helpers reach it. */
        val emptyStateBinding: BaseArgs get() = this

        /** Reports the click on the item. */
        suspend fun openLabeled(labeled: Labeled) = refreshItems(labeled)
    }
}
