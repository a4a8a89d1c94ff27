/*
 * Backs a deep-link module: when the module changes, its call-to-action text is published through
 * link and its URL is stored. openDeepLink reports a CTA click to the module context and then
 * fires a navigation event carrying the current module's deep link.
 */
package app.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di3.ServiceLocator
import app.model.DeepLinkModuleEntity
import app.model.ModuleEntity
import app.model.ModuleType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import state.DeeplinkEvents

class DeepLinkViewModel(private val moduleContext: ModuleContext) : ModuleViewModel<ModuleEntity>() {

    @Inject lateinit var logger: Logger2
    @Inject lateinit var caseToNavigateDeepLink: DeeplinkEvents

    private var deepLinkUrl: String? = null

    private val mutableLink = MutableLiveData<String>()
    val link: LiveData<String> = mutableLink

    override val repository: ModuleContext
        get() = moduleContext

    override val moduleType: ModuleType
        get() = ModuleType.DEEP_LINK

    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * The work runs on Dispatchers.Default in a freshly created scope rather than viewModelScope.
     * The click is reported before the navigation event is launched, and the cast throws if the
     * current module is not a DeepLinkModuleEntity.
     */
    fun openDeepLink() {
        CoroutineScope(Dispatchers.Default).launch {
            repository.handleAction(ReadingSessionController.ControllerAction.CTA_CLICKED)
            caseToNavigateDeepLink.launch(DeeplinkEvents.In((module as DeepLinkModuleEntity).deepLink))
        }
    }

    override fun onModuleChanged(module: ModuleEntity) {
        updateDeepLink(module as DeepLinkModuleEntity)
    }

    protected fun updateDeepLink(module: DeepLinkModuleEntity) {
        // Assigning value must happen on the main thread, which onModuleChanged is expected to
        // call from.
        mutableLink.value = module.cta
        deepLinkUrl = module.deepLink
    }
}
