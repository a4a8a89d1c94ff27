/*
 * Shows a publication issue list module as a capped grid. The cap is 2 items on a "NARROW" screen
 * and 4 otherwise. Module changes are mapped to IssueListItem rows published through
 * itemsLiveData. loadModule asks the context to load each visible document. A row click refreshes
 * that issue before navigating to its article list. openFirstDocument opens a document list for
 * the whole module.
 */
package app.browse

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.documents.ThumbnailModel
import app.documents.fromDocument
import app.model.LabeledItem
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.PublicationIssueListModuleEntity
import app.subscription.toIds
import app.ui.format.displayTitle
import com.solvirel.domain.entities.NavigationDestinations
import javax.inject.Inject
import kotlinx.coroutines.launch

class IssueListViewModel(private val moduleContext: ModuleContext, private val screenSize: String) : ModuleViewModel<ModuleEntity>() {

    /**
     * Holds one grid row; onClick captures the issue it was built from.
     */
    data class IssueListItem(
        val title: String,
        val subtitle: String,
        val thumbnailModel: ThumbnailModel?,
        val onClick: () -> Unit
    )

    private val mutableItems = MutableLiveData<List<IssueListItem>>()
    val itemsLiveData: LiveData<List<IssueListItem>> get() = mutableItems

    @Inject lateinit var resources: Resources
    @Inject lateinit var telleVoSimpleDestination: NavigationHandler

    override val repository: ModuleContext
        get() = moduleContext

    override val moduleType: ModuleType
        get() = ModuleType.PUBLICATION_ISSUE_LIST

    init {
        ServiceLocator.get().inject(this)
    }

    protected fun publishItems(module: PublicationIssueListModuleEntity) {
        // The rows come from buildGridItems, which reads the current module, so only the capped
        // prefix of documents appears.
        mutableItems.value = buildGridItems().map { issue ->
            IssueListItem(
                title = issue.title,
                subtitle = issue.publisher?.displayTitle().orEmpty(),
                thumbnailModel = fromDocument(issue),
                onClick = { openIssue(issue) }
            )
        }
    }

    override fun onModuleChanged(module: ModuleEntity) {
        publishItems(module as PublicationIssueListModuleEntity)
    }

    /**
     * Navigation waits for refreshItems to finish, and await suspends until the launched
     * navigation completes.
     */
    private fun openIssue(issue: LabeledItem) {
        viewModelScope.launch {
            repository.refreshItems(issue)

            telleVoSimpleDestination.launch(
                NavigationDestinations.ObnoRenWithArticlesList(
                    issue.title,
                    issue.id
                )
            ).await()
        }
    }

    /**
     * Content loading is limited to the same capped list the grid shows, so at most 4 documents
     * are loaded.
     */
    override fun loadModule() {
        super.loadModule()
        viewModelScope.launch {
            buildGridItems().forEach { documentContent ->
                repository.loadContent(documentContent)
            }
        }
    }

    fun openFirstDocument() {
        viewModelScope.launch {
            val module = module as PublicationIssueListModuleEntity
            with(module) {
                val destination = NavigationDestinations.DocumentList(
                    documents.first().publisher?.displayTitle(),
                    documents.toIds,
                    repository.state
                )
                repository.openDestination(this, destination)
            }
        }
    }

    private fun buildGridItems(): List<LabeledItem> {
        // For example, 6 documents on a "NARROW" screen yield the first 2, and 3 documents on any
        // other screen yield all 3.
        val stacksVisualDocumentsCount = if (screenSize == "NARROW") {
            2
        } else {
            4
        }

        val moduleDocuments = (module as PublicationIssueListModuleEntity).documents
        val items = moduleDocuments.take(stacksVisualDocumentsCount)

        return items
    }
}
