/*
 * Shows a footer label naming the module's content type and, when tapped, navigates to the search
 * results tab for that type. Resources and the navigation handler are injected in init. bindModule
 * fills the label from a resource template using the content type's apiName.
 */
package app.search.module

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.SearchOverviewFooterModuleEntity
import app.resources.AppResourceIds
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.launch

class SearchOverviewFooterModule(moduleContext: ReadingSessionController) :
    ModuleViewModel<ModuleEntity>() {

    init {
        ServiceLocator.get().inject(this)
    }

    override val moduleType = ModuleType.CLIENT_SEARCH_OVERVIEW_FOOTER
    lateinit var resources: Resources
    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    override val repository = moduleContext

    override fun onModuleChanged(module: ModuleEntity) {
        bindModule(module as SearchOverviewFooterModuleEntity)
    }

    private val mutableFooterText = MutableLiveData<String>()
    val footerText = mutableFooterText as LiveData<String>

    protected fun bindModule(module: SearchOverviewFooterModuleEntity) {
        // The template gets one argument: the apiName of the bound module's content type.
        mutableFooterText.value =
            resources.getString(AppResourceIds.searchOverviewFooterLabel, module.contentType.apiName)
    }

    fun openSearchResultsTab() {
        viewModelScope.launch {
            val module = module as SearchOverviewFooterModuleEntity
            // Navigation uses the content type's value, as the label does.
            val destination =
                NavigationDestinations.SearchResultsTab(module.contentType.apiName)
            // Awaiting inside viewModelScope ties the navigation wait to the view model, so the
            // wait is cancelled when the view model is cleared.
            caseToNavigateSimpleDestination.launch(destination).await()
        }
    }
}
