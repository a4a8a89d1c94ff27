/*
 * Fragment that gets its dependencies injected while it is being constructed. In onStart it
 * collects the lazily built content loader and passes each successful module list to the four
 * public rule sets. It passes WebView attach and detach calls straight to the injected
 * authenticator. Refresh and navigation requests run as coroutines in lifecycleScope, and a
 * finished refresh is published as a Boolean through a read-only LiveData.
 */
package app.browse

import android.content.res.Resources
import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import webview.WebViewAuthenticator
import app.browse.ModuleSearchRepository.SearchResult2
import app.content.ViewDiscoverHomeCase
import app.di3.ServiceLocator
import app.listeners2.ContentRequests
import app.listeners2.RefreshRequests
import app.logging.Logger2
import app.model.BrowseScreen
import app.model.PageName
import app.model.ReferrerSource
import app.modules.rules.ItemBoundaryRules
import app.modules.rules.ItemRemovalRules
import app.modules.rules.ItemSelectionRules
import app.modules.rules.ItemTrailRules
import app.resources.IntegerIds
import javax.inject.Inject
import kotlinx.coroutines.launch

class WebAuthFragment(arguments: Bundle) : ArgumentsFragment(arguments) {

    init {
        // Init blocks and property initializers run in source order, so injection runs before the
        // initializers below it; the lateinit fields have no initializer, so the injected values
        // are never overwritten.
        ServiceLocator.get().inject(this)
    }
    @Inject
    lateinit var webViewAuthenticationController: WebViewAuthenticator
    @Inject
    lateinit var ixveTraDiscover: ViewDiscoverHomeCase
    @Inject
    lateinit var caseToNavigateSearch: ContentRequests
    @Inject
    lateinit var ixveTraSearch: RefreshRequests
    @Inject
    lateinit var resources: Resources

    val pageStartListeners = ItemBoundaryRules()
    val pageFinishListeners = ItemTrailRules()
    val errorListeners = ItemSelectionRules()
    val redirectListeners = ItemRemovalRules()

    /**
     * Only refreshSearchCount writes this, and it stays empty until the first Refreshed outcome
     * arrives.
     */
    private val liveData = MutableLiveData<Boolean>()
    val readonlyLiveData: LiveData<Boolean> get() = liveData

    /**
     * Built from the same constructor Bundle, but the referrer and page name are always fixed to
     * browse.
     */
    override val moduleContext: ReadingSessionController = object : BaseArgs(arguments) {
        override val state = ReferrerSource.REFERRER_BROWSE
        override val settings = PageName.browse
    }

    /**
     * Lazy, so the loader is built on first use, after injection has set ixveTraDiscover;
     * viewModel and onStart share this one instance.
     */
    private val searchRepository by lazy {
        ContentLoader(ixveTraDiscover, Unit)
    }

    /**
     * Returns the same lazy instance that onStart collects, so both share one loader.
     */
    override val contentLoader: ModuleSearchRepository get() = searchRepository

    override fun getSpanCount(): Int {
        // Read from resources on every call, so the value follows the active configuration's
        // qualifiers.
        return resources.getInteger(IntegerIds.columns)
    }

    override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
            // Hands a loaded module list on to every rule set; other results are ignored
            searchRepository.collect { result ->
                when (result) {
                    is SearchResult2.Success -> {
                        // All four rule sets receive the same list reference, one after another.
                        pageStartListeners.setModuleList(result.moduleList)
                        pageFinishListeners.setModuleList(result.moduleList)
                        errorListeners.setModuleList(result.moduleList)
                        redirectListeners.setModuleList(result.moduleList)
                    }
                    is SearchResult2.FailureNoModule -> Unit
                    is SearchResult2.SuccessNoModule -> Unit
                    is SearchResult2.Failure -> Unit
                }
            }
        }
    }

    fun resetAuthentication() {
        webViewAuthenticationController.detachView()
    }

    fun refreshSearchCount() {
        lifecycleScope.launch {
            // Suspends until the request returns an outcome; lifecycleScope cancels it if the
            // fragment is destroyed first.
            val outcome = ixveTraSearch.launch(RefreshRequests.RefreshInput(true))
            when (outcome) {
                // A Refreshing outcome leaves the LiveData as it was, so observers keep the
                // previous value.
                RefreshRequests.RefreshOutcome.Refreshing -> Unit
                is RefreshRequests.RefreshOutcome.Refreshed -> {
                    // Setting the value directly works because lifecycleScope runs on the main
                    // dispatcher.
                    liveData.value = outcome.structure.hasResults()
                }
            }
        }
    }

    fun navigateSearch() {
        lifecycleScope.launch {
            // Whatever launch returns is discarded.
            caseToNavigateSearch.launch(ContentRequests.SourceInput(BrowseScreen.BROWSE))
        }
    }

    fun attachWebView(view: WebView) {
        webViewAuthenticationController.attachView(view)
    }
}
