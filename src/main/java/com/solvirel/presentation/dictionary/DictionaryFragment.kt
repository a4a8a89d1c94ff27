/*
 * Displays a dictionary definition as HTML in a web view and sends link taps back to
 * DefinitionViewModel. onViewCreated binds the views, installs the web view client and toolbar,
 * asks the view model to load, then observes its definition LiveData. Each published HTML string
 * is loaded against the bundled dictionary asset folder. Back presses go to the view model first.
 * The screen is popped only when the view model cannot go back, or when a definition arrives
 * without HTML.
 */
package com.solvirel.presentation.dictionary

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.ReaderToolbarBinding
import app.databinding.WebContentBinding
import app.dictionary.DefinitionViewModel
import app.fragments.addBackPressedCallback
import app.fragments.popBackStack
import app.fragments.triggerOnBackPressed
import app.resources.AppResourceIds
import app.resources.ResTypeD
import app.view.util.ViewUtils
import com.fullstory.instrumentation.InstrumentInjector
import com.solvirel.app.SolvirelApp
import com.solvirel.app.ui.Toaster

/**
 * Shows dictionary definitions in a web view. The view model resolves what to load and
 * the HTML it publishes is rendered here.
 */
class DictionaryFragment : Fragment(ResTypeD.layoutDictionary) {

    companion object {

        const val MAX_ENTRIES = 8
    }

    private val viewModel: DefinitionViewModel by viewModels()

    private var contentBinding: WebContentBinding? = null

    private var toolbarBinding: ReaderToolbarBinding? = null

    /**
     * Enabled from the start, so it intercepts back presses while registered. A true result from
     * goBack means the view model handled the press in its own history, and the screen stays.
     */
    private val backCallback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {

            if (!viewModel.goBack()) {
                releaseResources()
            }

        }
    }

    private fun observeDefinitions() {
        // LiveData replays its latest value to a new observer, so a definition published before
        // this call is still rendered.
        viewModel.definition.observe(viewLifecycleOwner) {
            renderHtml(it.html)
        }
    }

    private fun renderHtml(html: String?) {
        // Once the fragment is detached from its activity, late emissions are ignored.
        if (activity == null) return

        if (html != null) {

            contentBinding?.webView?.let {
                InstrumentInjector.trackWebView(it)
                // Relative links and resources in the HTML resolve against the bundled dictionary
                // assets; no history URL is given.
                it.loadDataWithBaseURL(
                    "file:///android_asset/dictionary/",
                    html,
                    "text/html",
                    "UTF-8",
                    null
                )
            }

        } else {

            // A null HTML string counts as a failed load: an error toast is shown and the screen
            // is closed.
            Toaster.toastResource(AppResourceIds.dictionaryLoadError, 0)
            releaseResources()
        }

    }

    private fun setupToolbar() {

        toolbarBinding?.readerToolbar?.let {

            it.title = getString(AppResourceIds.dictionaryTitle)
            // The navigation icon goes through the same back dispatch as the system button, so it
            // also reaches backCallback.
            it.setOnNavigationIconClickListener {
                triggerOnBackPressed()
            }
        }

    }

    private fun setupWebView() {
        contentBinding?.webView?.let {
            InstrumentInjector.setWebViewClient(it, object : WebViewClient() {

                /**
                 * Apply the locale and remove the loading spinner as we're done loading the web content.
                 */
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    SolvirelApp.getInstance().applyLocale(activity)
                    contentBinding?.loadingBinding?.root?.let { root ->
                        ViewUtils.hide(root)
                    }

                }

                /**
                 * If the url uses the solvirel scheme, pass its xref query parameter along to the view model
                 * and return true. Else let the view model navigate to the url and return true.
                 */
                override fun shouldOverrideUrlLoading(view: WebView?, webRequest: WebResourceRequest): Boolean {
                    val u: Uri? = webRequest.url
                    u?.let {
                        // For example, a solvirel URL with xref=run loads the cross reference for
                        // run. If there is no xref parameter, nothing loads, but the request is
                        // still consumed.
                        if ("solvirel" == it.scheme) {
                            val baseWord = it.getQueryParameter("xref")
                            baseWord?.let {
                                viewModel.loadCrossReference(it)
                            }
                            return true
                        } else {
                            // The web view never loads other links itself; the view model decides
                            // what to do with the URL.
                            viewModel.navigateToUrl(u.toString())
                            return true
                        }
                    }

                    // Reached only for a null URL.
                    return false
                }
            })
        }
    }

    private fun load() {
        viewModel.loadDefinition()
    }

    private fun releaseResources() {
        // Removing the callback stops it intercepting later back presses. Clearing the bindings
        // turns the safe calls in renderHtml and the web view client into no-ops before the pop.
        backCallback.remove()
        contentBinding = null
        toolbarBinding = null
        popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentBinding = null
        toolbarBinding = null
    }

    /**
     * Binds the views, registers the back callback and starts loading the definition.
     **/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val readerToolbar = ReaderToolbarBinding.bind(view)
        toolbarBinding = readerToolbar
        // The web content is bound from the toolbar binding's header root, so the toolbar binding
        // must come first.
        contentBinding = WebContentBinding.bind(readerToolbar.headerBinding.root)

        addBackPressedCallback(backCallback)

        // The client is installed before load, so link handling and spinner hiding apply to the
        // first page rendered.
        setupWebView()
        setupToolbar()
        load()

        observeDefinitions()

    }

}
