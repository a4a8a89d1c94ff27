/*
 * A view model for an interest-grid module. Each module update publishes the module's interest and
 * an image URL through LiveData. loadInterests refreshes items for that interest and then opens a
 * plain search on its id. The instance registers itself with ServiceLocator during construction.
 * application and caseToNavigateInterests are lateinit injected fields, so they must be set before
 * a bestseller card arrives or loadInterests runs.
 */
package interests

import android.app.Application
import android.content.ContentResolver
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
import app.model.InterestModuleEntity.InterestGridModuleEntity
import app.model.ModuleType
import resources.Drawables

class InterestGridModule(moduleContext: ReadingSessionController) : ModuleViewModel<InterestGridModuleEntity>(){
    private val moduleContext = moduleContext
    private val interestType = ModuleType.INTEREST_GRID
    private val gridItems = MutableLiveData<Interest2>()
    val gridItemsLive = gridItems as LiveData<Interest2>
    private val imageUrl = MutableLiveData<String>()
    val imageUrlLive = imageUrl as LiveData<String>

    @Inject
    lateinit var application: Application

    @Inject
    lateinit var caseToNavigateInterests: SearchNavigation

    override val repository: ReadingSessionController get() {
        return moduleContext
    }

    override val moduleType: ModuleType get() {
        return interestType
    }

    override fun onModuleChanged(module: InterestGridModuleEntity) {
        gridItems.value = module.interest
        if(module.isBestsellerCard) {
             // Use a bundled drawable instead of the module's image URL
             imageUrl.value = "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${application.packageName}/${Drawables.placeholder}"
        }else{
            imageUrl.value = module.imageURL
        }
    }

    init {
        // Property initializers and init blocks run in the order they are written, so the LiveData
        // fields already exist when this registration hands out the instance.
        ServiceLocator.get().registerGridModule(this)
    }

    fun loadInterests(){
        // Both calls run in order in one coroutine in viewModelScope, so they stop if the view
        // model is cleared. The items are refreshed for the current module's interest before
        // navigation is launched.
        viewModelScope.launch {
            val interest = module.interest
            repository.refreshItems(interest)
            caseToNavigateInterests.launch(SearchNavigation.SearchSource.PlainSource(module.interest.interestId))
        }
    }
}
