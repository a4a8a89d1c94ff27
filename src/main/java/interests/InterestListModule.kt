/*
 * A view model for an interest-list module. Each module update publishes the module's interest
 * through interestListLive. The instance registers itself with ServiceLocator on construction.
 * loadInterestList refreshes items and opens a plain search for the interest, but skips both steps
 * for group interests.
 */
package interests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.discovery.events.SearchNavigation
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.model.Interest2
import app.model.InterestModuleEntity.InterestListModuleEntity
import app.model.ModuleType

class InterestListModule(moduleContext: ReadingSessionController) : ModuleViewModel<InterestListModuleEntity>() {
    private val moduleContext = moduleContext
    private val interestType = ModuleType.INTEREST_LIST
    private val interestList = MutableLiveData<Interest2>()
    val interestListLive = interestList as LiveData<Interest2>

    @Inject
    lateinit var caseToNavigateInterests: SearchNavigation

    override val repository: ReadingSessionController get() {
        return moduleContext
    }

    override val moduleType: ModuleType get() {
        return interestType
    }

    override fun onModuleChanged(module: InterestListModuleEntity) {
        interestList.value = module.interest
    }

    init {
        // Registration happens after the fields above are initialized, because initializers and
        // init blocks run in the order they are written.
        ServiceLocator.get().registerListModule(this)
    }

    fun loadInterestList() {
        // caseToNavigateInterests is a lateinit injected field. For a non-group interest it must
        // be set before this coroutine reaches the launch call, or reading it throws
        // UninitializedPropertyAccessException.
        viewModelScope.launch {
            val interest = module.interest
            // Group interests are not navigated from here
            if (!interest.isGroup) {
                repository.refreshItems(interest)
                caseToNavigateInterests.launch(SearchNavigation.SearchSource.PlainSource(module.interest.interestId))
            }
        }
    }
}
