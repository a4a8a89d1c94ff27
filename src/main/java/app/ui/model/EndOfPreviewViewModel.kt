/*
 * Backs the End of Preview screen. After field injection, a lazily built ContentLoader is
 * collected in viewModelScope. Each successful End of Preview module list sets the page title, the
 * CTA enabled flag and the adapter's modules. The loader is keyed by an optional document ID taken
 * from the arguments. Two click handlers launch navigation, one to the home tab and one back in
 * history.
 */
package app.ui.model

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.browse.ArgumentsFragment
import app.browse.ContentLoader
import app.browse.ModuleListAdapter
import app.browse.ModuleSearchRepository.SearchResult2
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.model.EndOfPreviewModuleListEntity
import app.model.PageName
import app.model.ReferrerSource
import app.model.TabDestination
import app.reader.events.DocumentIdContract
import com.solvirel.domain.entities.NavigationDestinations
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import navigation2.NavigationEvents

/**
 * End of Preview page screen observing the UseCase providing the UI data.
 */
class EndOfPreviewViewModel(arguments: Bundle) : ArgumentsFragment(arguments) {
    @Inject
    lateinit var ixveTraEndOfPreviewPage: DocumentIdContract

    @Inject
    lateinit var caseToNavigateSimpleDestination: NavigationHandler

    @Inject
    lateinit var caseToNavigateGlobalTab: NavigationEvents

    /**
     * Whatever the arguments carry, this always reports End of Preview as both the referrer source
     * and the page name.
     */
    private val referrerInfo = object : BaseArgs(arguments) {
        override val state: ReferrerSource
            get() = ReferrerSource.REFERRER_END_OF_PREVIEW
        override val settings: PageName
            get() = PageName.end_of_preview
    }

    /**
     * Created on first access, which is the collect in init, so the injected contract is already
     * set; the document ID argument is read once at that point.
     */
    private val useCase: ContentLoader by lazy { ContentLoader(ixveTraEndOfPreviewPage, readEndOfPreviewArgument()) }

    private val _title = MutableLiveData<String>()

    @get:JvmName("getPageTitle") val title: LiveData<String> = _title

    private val _ctaEnabled = MutableLiveData<Boolean>()

    val ctaEnabled: LiveData<Boolean> = _ctaEnabled

    val events = ModuleListAdapter()

    init {
        // Must run before the coroutine below starts. The first collect builds useCase, which
        // reads the lateinit ixveTraEndOfPreviewPage and would throw if it were still unset.
        ServiceLocator.get().inject(this)
        viewModelScope.launch {
            useCase.collect {
                // Only Success results update state; other results leave the title, CTA flag and
                // adapter at their previous values.
                when (it) {
                    is SearchResult2.Success -> {
                        val moduleList = it.moduleList
                        // Anything other than an End of Preview module list stops the collection
                        if (moduleList !is EndOfPreviewModuleListEntity) cancel()
                        else {
                            _title.value = moduleList.title
                            // The CTA is enabled exactly when the module list says to return home.
                            _ctaEnabled.value = moduleList.shouldReturnHome
                            events.setModuleList(moduleList)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override val moduleContext get() = referrerInfo

    override val contentLoader: ContentLoader get() = useCase

    fun onBrowseClicked(view: View) {
        viewModelScope.launch {
            // Opens the home tab with the EVERYTHING search filter; the view argument is not used.
            caseToNavigateGlobalTab.launch(
                NavigationEvents.NavigationInput(
                    TabDestination.HomeTab(
                        TabDestination.HomeTab.SearchFilter.EVERYTHING
                    ),
                    true,
                    null
                )
            )
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onBackClicked(view: View) {
        viewModelScope.launch {
            // Suspends until the back navigation completes; the launch is cancelled along with
            // viewModelScope when the ViewModel is cleared.
            caseToNavigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory).await()
        }
    }

    companion object {}

    /**
     * Read the document ID argument safely.
     */
    private fun readEndOfPreviewArgument(): DocumentIdContract.DocIdArgument {
        return arguments.run {
            when {
                // Checking the key first keeps a missing ID apart from a stored 0: a missing key
                // gives NoDocId, while a stored 42 gives ForDocId(42).
                containsKey("end_of_preview_doc_id") -> {
                    DocumentIdContract.DocIdArgument.ForDocId(getInt("end_of_preview_doc_id"))
                }
                else -> {
                    DocumentIdContract.DocIdArgument.NoDocId
                }
            }
        }
    }
}
