/*
 * ViewModel that starts search sessions through the data gateway and caches discover modules. Its
 * @Inject lateinit fields must be filled before any method runs, because reading an unset one
 * throws UninitializedPropertyAccessException.
 */
package app.discover.modules2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.AppRepository
import app.di3.ServiceLocator
import app.logging.Logger2
import app.reader.errors.DataException
import app.repository2.Repository
import javax.inject.Inject
import kotlinx.coroutines.launch
import store.contracts.ItemListStore

class SearchModulesViewModel : ViewModel() {

    @Inject
    lateinit var searchCacheRepository: ItemListStore

    @Inject
    lateinit var dataGateway: AppRepository

    @Inject
    lateinit var analytics: Repository

    @Inject
    lateinit var logger: Logger2

    init {
        // Registers this instance with the service locator as soon as it is constructed.
        ServiceLocator.get().submitSurvey(this)
    }

    /**
     * Starts a new Search Session
     * @return The sessionId of the session that was started, or an empty string if it failed to load
     */
    fun startSearchSession(): String {
        // resetOnboarding must succeed before versionName is read. Only DataException is caught,
        // and it is logged and returned as an empty string; other exceptions still propagate.
        return try {
            dataGateway.resetOnboarding()
            dataGateway.versionName
        } catch (e: DataException) {
            logger.d("SearchModulesViewModel", "Search Session Failed to load - ${e.message}", e)
            ""
        }
    }

    fun saveModules(modules: List<DiscoverModule>) {
        // The work is tied to viewModelScope, so it is cancelled when the ViewModel is cleared. An
        // empty list is skipped, which leaves the cached items as they were.
        viewModelScope.launch {
            if (modules.isNotEmpty()) {
                searchCacheRepository.setItems(modules.map { it.apiModule })
            }
        }
    }
}
