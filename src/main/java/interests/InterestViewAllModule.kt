/*
 * A view model for a "view all" interests link. Each module update turns the module title into an
 * underlined SpannableString, which is exposed only through getTitle(). navigateToInterestList
 * opens the interest list page, titled from a string resource. The instance registers itself with
 * ServiceLocator during construction. resources and caseToNavigateSimpleDestination are lateinit
 * injected fields that must be set before navigation.
 */
package interests

import android.content.res.Resources
import android.text.SpannableString
import android.text.style.UnderlineSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import com.solvirel.domain.entities.NavigationDestinations
import app.discovery.events.NavigationHandler
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.model.InterestViewAllModuleEntity
import app.model.ModuleType
import resources.Strings

class InterestViewAllModule(moduleContext: ReadingSessionController) : ModuleViewModel<InterestViewAllModuleEntity>(){
    private val moduleContext = moduleContext
    private val interestType = ModuleType.INTEREST_VIEW_ALL
    private val titleData = MutableLiveData<SpannableString>()      // Underlined Title
    /**
     * This is private, so callers read the title only through getTitle().
     */
    private val titleLive = titleData as LiveData<SpannableString>

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    override val repository: ReadingSessionController get() {
        return moduleContext
    }

    override val moduleType: ModuleType get() {
        return interestType
    }

    override fun onModuleChanged(module: InterestViewAllModuleEntity) {
        titleData.value = underlineText(module.title)
    }

    init {
        ServiceLocator.get().registerViewAllModule(this)
    }

    private fun underlineText(text: String): SpannableString{
        val spannableString = SpannableString(text)
        // The span covers the whole text from 0 to its length. For example, a title of "View all"
        // has 8 characters, so it is underlined over indices 0 to 8.
        spannableString.setSpan(UnderlineSpan(),0, text.length, 0)
        return spannableString
    }

    fun navigateToInterestList(){
        viewModelScope.launch {
            // The page title comes from a string resource, not from the module's title, so it does
            // not change with module updates.
            val title = resources.getString(Strings.interest_list_title)
            val destination = NavigationDestinations.InterestListPage(title)
            caseToNavigateSimpleDestination.launch(destination)
        }
    }

    fun getTitle(): LiveData<SpannableString>{
        return titleLive
    }
}
