/*
 * Resolves the contributor IDs passed in the arguments bundle through the injected contributors
 * use case and publishes them as Contributor items on contributorsLiveData. It also opens a user's
 * quick view and picks the heading string for the role. The lateinit collaborators are filled by
 * the service locator in init.
 */
package app.bookpage

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.ContributorsState
import app.contributors.Contributor
import app.di3.ServiceLocator
import app.discovery.events.PlayerControlState
import app.logging.Logger2
import app.model.ContributorRole
import app.navigation2.QuickViewSource
import app.resources.AppResourceIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContributorListViewModel(private val arguments: Bundle) : ViewModel() {

    init {
        ServiceLocator.get().inject(this)
    }

    val contributorsLiveData = MutableLiveData<List<Contributor>>()

    //CaseToLoadContributors
    lateinit var caseToLoadContributors: PlayerControlState

    //DralaToUser
    lateinit var dralaToUser: QuickViewSource

    //CaseToGetContributors
    lateinit var caseToGetContributors: ContributorsState

    lateinit var dLogger: Logger2

    fun loadContributors() {
        // A missing contributor_list array becomes an empty list, and the lookup still runs with
        // no IDs.
        val contributors = arguments.getIntArray("contributor_list")?.toList().orEmpty()
        viewModelScope.launch {
            when(val contributorsResult = caseToGetContributors.launch(ContributorsState.ContributorIds(contributors))) {
                is ContributorsState.Contributors.ContributorsSuccess -> {
                    val contributorUsers = contributorsResult.contributors
                    // viewModelScope runs on the main thread, so setting value directly is allowed
                    // here; a null hasProfileImage becomes false.
                    contributorsLiveData.value = contributorUsers.map { contributor ->
                        Contributor(contributor.userId, contributor.username, contributor.name, contributor.hasProfileImage ?: false, contributor.primaryContributionType.value, contributor.profileImageText)
                    }
                }
                is ContributorsState.Contributors.ContributorsLoading -> {
                    // A loading result posts nothing to the LiveData, so observers keep whatever
                    // list they last received.
                    dLogger.error("ContributorListViewModel", "Unable to get contributors: $contributors")
                }
            }
        }
    }

    fun openUser(userId: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The quick-view load is awaited on the IO dispatcher and its result is discarded.
                dralaToUser.load(userId, QuickViewSource.QuickViewOutcome.OutcomeNone).await()
            }
        }
    }

    val contributionTypeStringRes: Int
        get() {
            // The bundle must hold a ContributorRole under contribution_type; a missing value
            // makes this non-null cast throw.
            val contributionType = arguments.getSerializable("contribution_type") as ContributorRole
            // Any role other than NARRATOR falls back to the author string, and AUTHOR gets it
            // too.
            return when (contributionType) {
                ContributorRole.AUTHOR -> AppResourceIds.author
                ContributorRole.NARRATOR -> AppResourceIds.narrator
                else -> AppResourceIds.author
            }
        }

    companion object
}
